// Stand-in for Paper's PlayerInventory: slots 0-35, armour in 36-39 (boots to helmet), off-hand in 40.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(InventoryType.PLAYER, InventoryType.PLAYER.getDefaultSize(), "Inventory");
    }

    public ItemStack[] getArmorContents() {
        return Arrays.copyOfRange(getContents(), 36, 40);
    }

    public ItemStack getItemInOffHand() {
        return getItem(40);
    }
}
