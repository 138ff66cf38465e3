/*
 * Greets each joining player with up to three configurable effects, each read from the
 * Welcome-System config section. These are chat lines, a sound and a title. Chat and title text
 * first gets its PlaceholderAPI placeholders filled for that player, then is parsed as MiniMessage
 * markup. Config is re-read on every call, so a reloaded config applies to the next join.
 */
package dev.jalbera.manager;

import dev.jalbera.VynnChat;
import dev.jalbera.config.ConfigManager;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.title.Title;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class WelcomeManager implements Listener {

    private final VynnChat plugin;
    private final MiniMessage miniMessage;
    private final ConfigManager configManager;

    public WelcomeManager(VynnChat plugin, ConfigManager configManager) {
        this.plugin = plugin;
        this.configManager = configManager;
        this.miniMessage = MiniMessage.miniMessage();
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        sendWelcome(event.getPlayer());
    }

    public void sendWelcome(Player player) {
        /*
        1. IF it's enabled
        2. IF MESSAGE is enabled
            2.1. Send message
        3. IF sound is enabled
            3.1. Send sound
        4. IF title is enabled
            4.1. Send title
         */

        boolean welcomeEnabled = configManager.getConfig().getBoolean("Welcome-System.Enabled");

        // Master switch: when off, the message, sound and title flags are not consulted at all.
        if (!welcomeEnabled) {
            return;
        }

        if (configManager.getConfig().getBoolean("Welcome-System.Message.Enabled")) {
            List<String> rawMessage = configManager.getConfig().getStringList("Welcome-System.Message.Message");
            // Each list entry is sent as its own chat line, so a three-entry list yields three
            // messages; an empty list sends nothing.
            for(String text : rawMessage) {
                // Placeholders are filled before MiniMessage parsing, so values they insert can
                // themselves contain MiniMessage tags.
                String message = PlaceholderAPI.setPlaceholders(player, text);
                Component messageComponent = miniMessage.deserialize(message);
                player.sendMessage(messageComponent);
            }
        }

        if (configManager.getConfig().getBoolean("Welcome-System.Sound.Enabled")) {
            String soundName = configManager.getConfig().getString("Welcome-System.Sound.Sound");
            // The name must match a Sound constant exactly; an unknown or missing name throws
            // here, which also skips the title step below.
            Sound sound = Sound.valueOf(soundName);
            // Played at the player's own position with fixed volume and pitch of 1.0.
            player.playSound(player.getLocation(), sound, 1.0f, 1.0f);
        }

        if (configManager.getConfig().getBoolean("Welcome-System.Title.Enabled")) {
            String titleRaw = configManager.getConfig().getString("Welcome-System.Title.Title");
            String subtitleRaw = configManager.getConfig().getString("Welcome-System.Title.Subtitle");
            String title = PlaceholderAPI.setPlaceholders(player, titleRaw);
            String subtitle = PlaceholderAPI.setPlaceholders(player, subtitleRaw);

            // Uses the default fade-in, stay and fade-out times of Title.title.
            Title titleComponent = Title.title(miniMessage.deserialize(title), miniMessage.deserialize(subtitle));
            player.showTitle(titleComponent);
        }
    }
}
