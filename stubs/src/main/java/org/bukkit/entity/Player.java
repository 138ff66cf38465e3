// Stand-in for Paper's Player: an online player with an inventory and an ender chest; sounds, titles and opened inventories are printed.
package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.title.Title;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Inventory enderChest = new Inventory(InventoryType.ENDER_CHEST, InventoryType.ENDER_CHEST.getDefaultSize(), "Ender Chest");
    private InventoryView openInventory;

    public Player(String name, UUID uniqueId, Set<String> permissions) {
        super(name, permissions);
        this.uniqueId = uniqueId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return new Location();
    }

    /**
     * Only the sound is recorded; the location, volume and pitch are ignored.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("sound " + sound);
    }

    @Override
    public void showTitle(Title title) {
        receive("title " + MiniMessage.miniMessage().serialize(title.title()) + " | " + MiniMessage.miniMessage().serialize(title.subtitle()));
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    /**
     * Opens with no open or close events, unlike Bukkit.
     */
    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        receive("inventory \"" + openInventory.getTitle() + "\" " + inventory);
        return openInventory;
    }

    /**
     * Gives null until openInventory is called, whereas Bukkit always returns a view.
     */
    public InventoryView getOpenInventory() {
        return openInventory;
    }
}
