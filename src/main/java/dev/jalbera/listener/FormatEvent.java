/*
 * Replaces chat rendering with a group-based format when Group-System.Enabled is true. For each
 * sender and viewer, render looks up the sender's LuckPerms primary group and reads that group's
 * prefix, suffix and hover lines from the configuration. It fills PlaceholderAPI placeholders for
 * the sender and joins prefix, suffix and message into one component with the hover text attached.
 */
package dev.jalbera.listener;

import dev.jalbera.VynnChat;

import io.papermc.paper.chat.ChatRenderer;
import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.cacheddata.CachedMetaData;
import net.luckperms.api.model.user.User;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;

public class FormatEvent implements Listener, ChatRenderer {
    private final VynnChat plugin;
    private final LuckPerms luckPerms;

    public FormatEvent(VynnChat plugin, LuckPerms luckPerms) {
        this.plugin = plugin;
        this.luckPerms = luckPerms;
    }

    @EventHandler
    public void onChat(AsyncChatEvent e) {
        if (plugin.getConfigManager().getConfig().getBoolean("Group-System.Enabled")) {
            e.renderer(this);
        }
    }

    @Override
    public @NotNull Component render(@NotNull Player source, @NotNull Component sourceDisplayName, @NotNull Component message, @NotNull Audience viewer) {
        String group = getHighestPriorityGroup(source);

        // Keys are built from the group name, so group "admin" reads Group-System.admin.Prefix; a
        // missing key gives an empty string and a missing Hover list gives no lines.
        String prefix = plugin.getConfigManager().getConfig().getString("Group-System." + group + ".Prefix", "");
        String suffix = plugin.getConfigManager().getConfig().getString("Group-System." + group + ".Suffix", "");
        List<String> hoverLines = plugin.getConfigManager().getConfig().getStringList("Group-System." + group + ".Hover");

        List<String> hoverLinesWithPlaceholders = new ArrayList<>();
        for (String line : hoverLines) {
            hoverLinesWithPlaceholders.add(PlaceholderAPI.setPlaceholders(source, line));
        }

        String formattedPrefix = PlaceholderAPI.setPlaceholders(source, prefix);
        String formattedSuffix = PlaceholderAPI.setPlaceholders(source, suffix);

        // The sourceDisplayName argument is not used, so the sender's name appears only if the
        // prefix or suffix supplies it; the hover covers the whole line.
        TextComponent.Builder formatComponent = Component.text()
                .append(MiniMessage.miniMessage().deserialize(formattedPrefix))
                .append(MiniMessage.miniMessage().deserialize(formattedSuffix))
                .append(message)
                .hoverEvent(HoverEvent.showText(getHoverText(hoverLinesWithPlaceholders)));

        return formatComponent.build();
    }

    private Component getHoverText(List<String> hoverLines) {
        Component hoverText = Component.empty();
        for (String line : hoverLines) {
            // Each line is followed by a newline, so the hover ends with an empty line; an empty
            // list gives an empty component.
            hoverText = hoverText.append(MiniMessage.miniMessage().deserialize(line)).append(Component.newline());
        }
        return hoverText;
    }

    private String getHighestPriorityGroup(Player player) {
        User user = luckPerms.getUserManager().getUser(player.getUniqueId());
        // Users that LuckPerms has not loaded fall back to the settings of the group named
        // default.
        if (user != null) {
            CachedMetaData metaData = user.getCachedData().getMetaData();
            return metaData.getPrimaryGroup();
        }
        return "default";
    }
}
