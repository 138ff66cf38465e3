/*
 * Toggles a server-wide chat mute flag that ChatListener reads to block chat; each call flips the
 * flag, tells the sender, and broadcasts the configured alert lines for the new state.
 */
package dev.jalbera.commands;

import dev.jalbera.VynnChat;
import dev.jalbera.utils.Statics;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MuteChatCommand implements CommandExecutor {

    private final VynnChat plugin;
    /**
     * Held only in memory, so the chat starts unmuted after each enable.
     */
    private boolean chatMuted = false;

    public MuteChatCommand(VynnChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Either permission is enough; a sender with neither gets an error and the state stays
        // unchanged.
        if (!sender.hasPermission("vynnchat.mutechat") && !sender.hasPermission("vynnchat.admin")) {
            sender.sendMessage(Statics.mm.deserialize("<red>You don't have permissions to run this command."));
            return true;
        }

        // Console senders give null here, and that null is passed as the player to PlaceholderAPI
        // below.
        Player player = sender instanceof Player ? (Player) sender : null;

        if (chatMuted) {
            chatMuted = false;
            sender.sendMessage(Statics.mm.deserialize("<gradient:#f3511c:#f76739><b>CHAT</b></gradient> <dark_gray>» <reset>You have unmuted the server chat!"));

            // Each string in MuteChat.UnMuted.Alert is broadcast as its own message after
            // placeholder filling and MiniMessage parsing; a missing or empty list broadcasts
            // nothing.
            for (String text : plugin.getConfigManager().getConfig().getStringList("MuteChat.UnMuted.Alert")) {
                text = PlaceholderAPI.setPlaceholders(player, text);
                Bukkit.broadcast(Statics.mm.deserialize(text));
            }
        } else {
            chatMuted = true;
            sender.sendMessage(Statics.mm.deserialize("<gradient:#f3511c:#f76739><b>CHAT</b></gradient> <dark_gray>» <reset>You have muted the server chat!"));

            for (String text : plugin.getConfigManager().getConfig().getStringList("MuteChat.Muted.Alert")) {
                text = PlaceholderAPI.setPlaceholders(player, text);
                Bukkit.broadcast(Statics.mm.deserialize(text));
            }
        }
        return true;
    }

    public boolean isChatMuted() {
        return chatMuted;
    }
}
