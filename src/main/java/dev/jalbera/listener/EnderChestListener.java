/*
 * Lets a player show their ender chest in chat: the [enderchest] token becomes clickable text that
 * runs /showenderchest with the sender's name, which opens a read-only copy of that player's ender
 * chest for whoever clicks. The copy is marked by its title, and the click handler relies on that
 * title to cancel clicks.
 */
package dev.jalbera.listener;

import dev.jalbera.VynnChat;
import dev.jalbera.utils.Statics;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextReplacementConfig;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class EnderChestListener implements Listener {
    private final VynnChat plugin;

    public EnderChestListener(VynnChat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerChat(AsyncChatEvent event) {
        Player player = event.getPlayer();
        Component message = event.message();

        // Without vynnchat.enderchest the token stays as plain text.
        if (!player.hasPermission("vynnchat.enderchest")) {
            return;
        }

        Component clickComponent = Component.text("[Click to view]")
                .color(TextColor.fromHexString("#f76739"))
                .hoverEvent(HoverEvent.showText(Statics.mm.deserialize("<color:#f76739>Click to view " + player.getName() + "'s EnderChest")))
                .clickEvent(ClickEvent.runCommand("/showenderchest " + player.getName()));

        TextReplacementConfig replacement = TextReplacementConfig.builder()
                .matchLiteral("[enderchest]")
                .replacement(clickComponent)
                .build();

        Component finalMessage = message.replaceText(replacement);
        event.message(finalMessage);
    }

    public void showEnderChest(Player viewer, Player target) {
        // The inventory has no holder, so the title prefix is what onInventoryClick uses to tell
        // it from a real ender chest; both strings must change together.
        Inventory tempInventory = Bukkit.createInventory(null, InventoryType.ENDER_CHEST, "» EnderChest of " + target.getName());
        ItemStack[] items = target.getEnderChest().getContents();
        tempInventory.setContents(items);
        viewer.openInventory(tempInventory);
    }

    // Prevent the player from taking items out of the EnderChest
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Only views whose top inventory is an ender chest with the preview title are locked, and
        // any click in such a view is cancelled, including clicks in the viewer's own inventory
        // below it.
        if (event.getView().getTopInventory().getType() == InventoryType.ENDER_CHEST) {
            String title = event.getView().getTitle();
            if (title.startsWith("» EnderChest of ")) {
                event.setCancelled(true);
            }
        }
    }
}
