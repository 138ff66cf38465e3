// Stand-in for Paper's InventoryType: the inventory kinds the plugin uses, with their sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27),
    ENDER_CHEST(27),
    PLAYER(41);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return size;
    }
}
