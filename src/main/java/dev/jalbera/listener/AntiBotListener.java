/*
 * Blocks chat and commands from players who have not moved since joining, while AntiBot.Enabled is
 * true. Joining adds the player to a shared set and their first move event removes them. The chat
 * and command handlers cancel the event while the player is still in the set, unless they hold the
 * bypass permission, and can send a MiniMessage notice and play a sound.
 */
package dev.jalbera.listener;

import dev.jalbera.VynnChat;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class AntiBotListener implements Listener {

    private final VynnChat plugin;
    /**
     * A concurrent set because the chat handler can run off the main thread while join and move
     * events add and remove entries.
     */
    private final Set<Player> unmovedPlayers = ConcurrentHashMap.newKeySet();

    public AntiBotListener(VynnChat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // The flag is read on every event, so turning it off stops adding, removing and blocking
        // at once; players already in the set stay there.
        if (!plugin.getConfig().getBoolean("AntiBot.Enabled")) {
            return;
        }

        Player player = event.getPlayer();
        unmovedPlayers.add(player);
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        if (!plugin.getConfig().getBoolean("AntiBot.Enabled")) {
            return;
        }

        Player player = event.getPlayer();
        // Any PlayerMoveEvent clears the player; removing a player who is not in the set does
        // nothing.
        unmovedPlayers.remove(player);
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        if (!plugin.getConfig().getBoolean("AntiBot.Enabled")) {
            return;
        }

        Player player = event.getPlayer();

        if (unmovedPlayers.contains(player) && !player.hasPermission("vynnchat.antibot.bypass")) {
            event.setCancelled(true);
            if (plugin.getConfig().getBoolean("AntiBot.Message.Enabled")) {
                String message = plugin.getConfig().getString("AntiBot.Message.Message");
                player.sendMessage(MiniMessage.miniMessage().deserialize(message));
            }

            if (plugin.getConfig().getBoolean("AntiBot.Sound.Enabled")) {
                String soundName = plugin.getConfig().getString("AntiBot.Sound.Sound");
                // Sound.valueOf throws IllegalArgumentException if the configured name is not a
                // Sound constant, and the event has already been cancelled by then.
                Sound sound = Sound.valueOf(soundName);
                player.playSound(player.getLocation(), sound, 1.0f, 1.0f);
            }
        }
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        if (!plugin.getConfig().getBoolean("AntiBot.Enabled")) {
            return;
        }

        Player player = event.getPlayer();

        // Same check and feedback as for chat, applied to every command before it runs.
        if (unmovedPlayers.contains(player) && !player.hasPermission("vynnchat.antibot.bypass")) {
            event.setCancelled(true);
            if (plugin.getConfig().getBoolean("AntiBot.Message.Enabled")) {
                String message = plugin.getConfig().getString("AntiBot.Message.Message");
                player.sendMessage(MiniMessage.miniMessage().deserialize(message));
            }

            if (plugin.getConfig().getBoolean("AntiBot.Sound.Enabled")) {
                String soundName = plugin.getConfig().getString("AntiBot.Sound.Sound");
                Sound sound = Sound.valueOf(soundName);
                player.playSound(player.getLocation(), sound, 1.0f, 1.0f);
            }
        }
    }
}
