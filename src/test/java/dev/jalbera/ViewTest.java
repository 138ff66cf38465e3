/*
 * Checks that sharing [inventory] or [enderchest] in chat becomes a click that runs the matching
 * show command, and that the view it opens copies the owner's items and cancels clicks.
 */
package dev.jalbera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ViewTest extends PluginTest {

    @Test
    void inventoryShareOpensALockedView() {
        join("Bob", "vynnchat.inventory");
        Player alice = join("Alice");
        server.run("give Bob 0 DIAMOND_SWORD");
        // Slot 39 is the helmet, the last of armour slots 36 to 39.
        server.run("give Bob 39 DIAMOND_HELMET");
        server.run("say Bob my [inventory]");
        assertTrue(last(alice).endsWith("my <#f76739><click:run_command:'/showinventory Bob'>"
                + "<hover:show_text:\"<#f76739>Click to view Bob's Inventory\">[Click to view]"));
        server.run("say Alice /showinventory Bob");
        String view = last(alice);
        // The view has 54 slots: 0 to 35 copy the main slots, 36 to 44 and 50 to 53 are panes, and
        // 45 to 48 hold the armour from boots to helmet, with a barrier for each empty piece and
        // at 49.
        assertTrue(view.startsWith("inventory \"» Inventory of Bob\" 0=DIAMOND_SWORD 36=ORANGE_STAINED_GLASS_PANE"));
        assertTrue(view.contains(" 44=ORANGE_STAINED_GLASS_PANE 45=BARRIER 46=BARRIER 47=BARRIER 48=DIAMOND_HELMET 49=BARRIER 50=ORANGE_STAINED_GLASS_PANE"));
        assertTrue(view.endsWith(" 53=ORANGE_STAINED_GLASS_PANE"));
        server.run("click Alice 0");
        assertEquals("click 0 cancelled", last(alice));
        server.run("say Alice /showinventory Nobody");
        assertEquals("Player not found.", last(alice));
    }

    @Test
    void enderChestShareOpensALockedView() {
        join("Bob", "vynnchat.enderchest");
        Player alice = join("Alice");
        server.run("ender Bob 2 ENDER_PEARL");
        server.run("say Bob my [enderchest]");
        assertTrue(last(alice).contains("<click:run_command:'/showenderchest Bob'><hover:show_text:\"<#f76739>Click to view Bob's EnderChest\">"));
        server.run("say Alice /showenderchest Bob");
        // Unlike the inventory view, the ender chest view holds only its items, with no panes.
        assertEquals("inventory \"» EnderChest of Bob\" 2=ENDER_PEARL", last(alice));
        server.run("click Alice 2");
        assertEquals("click 2 cancelled", last(alice));
    }
}
