/*
 * Lets a player show their inventory in chat: the [inventory] token becomes clickable text that
 * runs /showinventory with the sender's name. That command opens a 54-slot read-only chest laid
 * out from that player's inventory. The preview is recognised by its title prefix, which the click
 * handler checks to cancel every click in it.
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
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryListener implements Listener {

    private final VynnChat plugin;

    public InventoryListener(VynnChat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerChat(AsyncChatEvent event) {
        Player player = event.getPlayer();
        Component message = event.message();

        // Without vynnchat.inventory the token stays as plain text.
        if (!player.hasPermission("vynnchat.inventory")) {
            return;
        }

        Component clickComponent = Component.text("[Click to view]")
                .color(TextColor.fromHexString("#f76739"))
                .hoverEvent(HoverEvent.showText(Statics.mm.deserialize("<color:#f76739>Click to view " + player.getName() + "'s Inventory")))
                .clickEvent(ClickEvent.runCommand("/showinventory " + player.getName()));

        TextReplacementConfig replacement = TextReplacementConfig.builder()
                .matchLiteral("[inventory]")
                .replacement(clickComponent)
                .build();

        Component finalMessage = message.replaceText(replacement);
        event.message(finalMessage);
    }

    public void showInventory(Player viewer, Player target) {
        Inventory tempInventory = Bukkit.createInventory(null, 54, "» Inventory of " + target.getName());
        ItemStack[] items = target.getInventory().getContents();
        // Slots 0 to 35 take the main contents; anything the copied array puts in slot 36 or above
        // is overwritten by the armor, off-hand and glass steps below.
        tempInventory.setContents(items);

        ItemStack[] armor = target.getInventory().getArmorContents();

        ItemStack barrier = new ItemStack(Material.BARRIER);
        ItemMeta barrierMeta = barrier.getItemMeta();
        if (barrierMeta != null) {
            barrierMeta.setDisplayName("§cNothing here");
            barrier.setItemMeta(barrierMeta);
        }

        // Armor goes into slot 45 onward in the order getArmorContents returns it, so four pieces
        // fill 45 to 48; empty pieces show the named barrier instead.
        for (int i = 0; i < armor.length; i++) {
            ItemStack armorPiece = armor[i];
            if (armorPiece == null || armorPiece.getType() == Material.AIR) {
                tempInventory.setItem(45 + i, barrier);
            } else {
                tempInventory.setItem(45 + i, armorPiece);
            }
        }

        ItemStack offHandItem = target.getInventory().getItemInOffHand();
        if (offHandItem == null || offHandItem.getType() == Material.AIR) {
            // Slot 49 shows the off-hand item, or the barrier if the off hand is empty.
            tempInventory.setItem(49, barrier);
        } else {
            tempInventory.setItem(49, offHandItem);
        }

        ItemStack orangeGlass = new ItemStack(Material.ORANGE_STAINED_GLASS_PANE);
        ItemMeta glassMeta = orangeGlass.getItemMeta();
        if (glassMeta != null) {
            glassMeta.setDisplayName(" ");
            orangeGlass.setItemMeta(glassMeta);
        }

        // Orange panes with a blank name fill 36 to 44 as a divider and 50 to 53 after the
        // off-hand slot, completing the bottom rows.
        for (int i = 36; i <= 44; i++) {
            tempInventory.setItem(i, orangeGlass);
        }

        for (int i = 50; i <= 53; i++) {
            tempInventory.setItem(i, orangeGlass);
        }

        viewer.openInventory(tempInventory);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // createInventory with a size gives a CHEST-type inventory, so this check plus the title
        // prefix singles out the preview; the title must match the one built in showInventory.
        if (event.getView().getTopInventory().getType() == InventoryType.CHEST) {
            String title = event.getView().getTitle();
            if (title.startsWith("» Inventory of ")) {
                event.setCancelled(true);
            }
        }
    }
}
