// Stand-in for Paper's Bukkit: the static calls the plugin makes, answered by the running stand-in server.
package org.bukkit;

import net.kyori.adventure.text.Component;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static int broadcast(Component message) {
        return server.broadcast(message);
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(InventoryType.CHEST, size, title);
    }

    public static Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new Inventory(type, type.getDefaultSize(), title);
    }
}
