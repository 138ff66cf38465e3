/*
 * Filters chat in four handlers: one cancels messages while chat is muted, one masks blacklisted
 * words, one masks URL-like text, and one swaps configured literal tokens for MiniMessage
 * components. The first three work on the legacy string chat event and the token swap on the
 * component chat event. All of them read their switches and lists from the plugin configuration,
 * and permissions let players skip each filter.
 */
package dev.jalbera.listener;

import dev.jalbera.VynnChat;
import dev.jalbera.utils.Statics;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextReplacementConfig;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    private final VynnChat plugin;

    public ChatListener(VynnChat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        // Players with the mute bypass can always chat; others are sent MuteChat.Message with
        // placeholders filled, and their message is cancelled while the MuteChatCommand flag is
        // set.
        if (event.getPlayer().hasPermission("vynnchat.bypass.mutechat")) {
            return;
        }
        if (plugin.getMuteChatCommand().isChatMuted()) {
            String text = plugin.getConfigManager().getConfig().getString("MuteChat.Message");
            text = PlaceholderAPI.setPlaceholders(event.getPlayer(), text);
            event.getPlayer().sendMessage(Statics.mm.deserialize(text));
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        String message = e.getMessage();

        if (plugin.getConfigManager().getConfig().getBoolean("Word.Enabled")) {
            List<String> blacklistedWords = plugin.getConfigManager().getConfig().getStringList("Word.Words");
            // The bypass is checked only once the filter is enabled; holders of the bypass or
            // admin permission keep their message untouched.
            if (player.hasPermission("vynnchat.bypass.words") || player.hasPermission("vynnchat.admin")) {
                return;
            }

            String modifiedMessage = message;

            for (String word : blacklistedWords) {

                String lowercaseWord = word.toLowerCase();

                // Compare without case and whitespace so spaced-out words are caught too
                String processedMessage = modifiedMessage.toLowerCase().replaceAll("\\s", "");
                String processedWord = lowercaseWord.replaceAll("\\s", "");

                if (processedMessage.contains(processedWord)) {
                    // Builds a case-insensitive pattern from the word's letters, each quoted and
                    // joined by optional whitespace. For the word "bad" the pattern is
                    // (?i)\Qb\E\s*\Qa\E\s*\Qd\E, so "B a d" in the message becomes ****.
                    // modifiedMessage carries each replacement into the next word's check.
                    modifiedMessage = modifiedMessage.replaceAll("(?i)" + Arrays.stream(word.replaceAll("\\s", "").split("")).map(Pattern::quote).collect(Collectors.joining("\\s*")), "****");
                    // The sound plays once per matched word, so two blacklisted words play it
                    // twice.
                    sendBannedWordSound(player);
                }
            }

            e.setMessage(modifiedMessage);
        }
    }
    @EventHandler
    public void onEmojiChat(AsyncChatEvent event) {
        if (!plugin.getConfigManager().getConfig().getBoolean("Placeholder.Enabled")) {
            return;
        }

        Player player = event.getPlayer();
        Component message = event.message();

        // Each String value under Placeholder.Placeholders replaces every literal occurrence of
        // its key, and non-string values such as nested sections are skipped. Each replacement
        // runs on the result of the one before.
        for (Map.Entry<String, Object> entry : plugin.getConfig().getConfigurationSection("Placeholder.Placeholders").getValues(false).entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                String placeholderValue = (String) value;
                TextReplacementConfig replacement = TextReplacementConfig.builder()
                        .matchLiteral(key)
                        .replacement(Statics.mm.deserialize(placeholderValue))
                        .build();
                message = message.replaceText(replacement);
            }
        }

        // An entry applies only if the sender has its permission. Its parser text gets
        // PlaceholderAPI filling for the sender and MiniMessage parsing, and the result replaces
        // each literal occurrence of its prefix.
        for (String placeholder : plugin.getConfig().getConfigurationSection("Placeholder.Placeholders-with-permission").getKeys(false)) {
            String permission = plugin.getConfig().getString("Placeholder.Placeholders-with-permission." + placeholder + ".permission");
            String parser = plugin.getConfig().getString("Placeholder.Placeholders-with-permission." + placeholder + ".parser");
            String prefix = plugin.getConfig().getString("Placeholder.Placeholders-with-permission." + placeholder + ".prefix");


            if (player.hasPermission(permission)) {
                String parsedMessage = PlaceholderAPI.setPlaceholders(player, parser);

                TextReplacementConfig replacement = TextReplacementConfig.builder()
                        .matchLiteral(prefix)
                        .replacement(Statics.mm.deserialize(parsedMessage))
                        .build();

                message = message.replaceText(replacement);
            }
        }
        event.message(message);
    }



    @EventHandler
    public void onPlayerChatLink(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        String message = e.getMessage();

        if (plugin.getConfigManager().getConfig().getBoolean("Links.Enabled")) {
            // Matches an optional http, https or ftp scheme, a host, a dot, a lowercase ending of
            // 2 to 6 letters, then an optional path; "go to example.com/shop now" becomes "go to
            // **** now".
            String urlPattern = "((https?|ftp)://)?([\\w.-]+)\\.([a-z]{2,6})([/\\w.-]*)*\\/?";

            // String.matches needs the whole message to match, so the pattern is wrapped in .* to
            // find a URL anywhere in the message.
            if (!player.hasPermission("vynnchat.bypass.links") && message.matches(".*" + urlPattern + ".*")) {
                String modifiedMessage = message.replaceAll(urlPattern, "****");

                e.setMessage(modifiedMessage);

                sendLinkBlockedSound(player);
            }
        }
    }

    private void sendLinkBlockedSound(Player player) {
        if (plugin.getConfigManager().getConfig().getBoolean("Links.Sound.Enabled")) {
            String soundKey = plugin.getConfigManager().getConfig().getString("Links.Sound.Sound");
            player.playSound(player.getLocation(), Sound.valueOf(soundKey), 1.0f, 1.0f);
        }
    }
    private void sendBannedWordSound(Player player) {
        if (plugin.getConfigManager().getConfig().getBoolean("Word.Sound.Enabled")) {
            String soundKey = plugin.getConfigManager().getConfig().getString("Word.Sound.Sound");
            player.playSound(player.getLocation(), Sound.valueOf(soundKey), 1.0f, 1.0f);
        }
    }
}
