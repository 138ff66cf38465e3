// Stand-in for Paper's InventoryHolder: the owner type of a created inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
