/*
 * Removes commands from the list a player's client is sent for tab completion, driven by the
 * plugin config. The list of hidden commands is read once, when the listener is built, while the
 * on/off and block-all flags are read again on every event.
 */
package dev.jalbera.listener;

import dev.jalbera.VynnChat;

import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandSendEvent;

public class TabCompleteListener implements Listener {
    private final VynnChat plugin;
    private final List<String> noTabCompleteCommands;

    public TabCompleteListener(VynnChat plugin) {
        this.plugin = plugin;
        // This list is captured once, while the flags below are looked up per event.
        this.noTabCompleteCommands = plugin.getConfigManager().getConfig().getStringList("BannedCommands.NoTabCompleteCommands");
    }

    @EventHandler
    void onPlayerCommandSend(PlayerCommandSendEvent event) {
        if (!plugin.getConfigManager().getConfig().getBoolean("BannedCommands.Enabled")) {
            return;
        }

        // Either permission skips all filtering, so such players see the full command list.
        if (event.getPlayer().hasPermission("vynnchat.bypass.tab") || event.getPlayer().hasPermission("vynnchat.admin")) {
            return;
        }

        if (plugin.getConfigManager().getConfig().getBoolean("BannedCommands.BlockAllTabCompleteCommands")) {
            // Hide namespaced commands such as "plugin:command"
            event.getCommands().removeIf(command -> command.contains(":"));
        }
        // This runs whether or not block-all is set; matching is by exact string, so entries must
        // equal the sent command names.
        event.getCommands().removeAll(noTabCompleteCommands);
    }
}
