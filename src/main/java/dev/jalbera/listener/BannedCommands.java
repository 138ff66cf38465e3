/*
 * Cancels a player's command when its name matches, in any case, an entry of the
 * BannedCommands.Commands config list, and sends the player the BannedCommands.Message text
 * instead. Nothing is checked when BannedCommands.Enabled is not true, or when the player has the
 * commands bypass or the admin permission.
 */
package dev.jalbera.listener;

import dev.jalbera.VynnChat;
import dev.jalbera.utils.Statics;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class BannedCommands implements Listener {

    private final VynnChat plugin;

    public BannedCommands(VynnChat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        if (!plugin.getConfigManager().getConfig().getBoolean("BannedCommands.Enabled")) {
            return;
        }

        Player player = event.getPlayer();
        if (player.hasPermission("vynnchat.bypass.commands") || player.hasPermission("vynnchat.admin")) {
            return;
        }

        // The command's name: the first word, without the '/' and any "plugin:" label
        String command = event.getMessage().substring(1).split(" ")[0];
        // indexOf gives -1 when there is no colon, so the +1 keeps the whole name;
        // "bukkit:plugins" becomes "plugins".
        command = command.substring(command.indexOf(':') + 1);
        for (String banned : plugin.getConfigManager().getConfig().getStringList("BannedCommands.Commands")) {
            if (banned.equalsIgnoreCase(command)) {
                event.setCancelled(true);
                player.sendMessage(Statics.mm.deserialize(plugin.getConfigManager().getConfig().getString("BannedCommands.Message")));
                return;
            }
        }
    }
}
