// Stand-in for Paper's Inventory: numbered slots of items, printed as slot=MATERIAL pairs.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.StringJoiner;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final InventoryType type;
    private final ItemStack[] contents;
    final String title;

    public Inventory(InventoryType type, int size, String title) {
        this.type = type;
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public InventoryType getType() {
        return type;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    /**
     * An array longer than the inventory fails here with an index exception from System.arraycopy,
     * unlike Bukkit, whose setContents throws IllegalArgumentException.
     */
    public void setContents(ItemStack[] items) {
        Arrays.fill(contents, null);
        System.arraycopy(items, 0, contents, 0, items.length);
    }

    @Override
    public String toString() {
        StringJoiner pairs = new StringJoiner(" ");
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) {
                pairs.add(slot + "=" + contents[slot].getType());
            }
        }
        return pairs.toString();
    }
}
