// Stand-in for Paper's InventoryClickEvent: a click in a slot of the view a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends PlayerEvent {
    private final InventoryView view;

    public InventoryClickEvent(Player who, InventoryView view) {
        super(who);
        this.view = view;
    }

    public InventoryView getView() {
        return view;
    }
}
