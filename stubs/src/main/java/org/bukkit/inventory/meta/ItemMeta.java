// Stand-in for Paper's ItemMeta: an item's display name.
package org.bukkit.inventory.meta;

public class ItemMeta {
    private String displayName;

    public void setDisplayName(String name) {
        this.displayName = name;
    }
}
