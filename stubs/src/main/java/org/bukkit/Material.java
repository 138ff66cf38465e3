// Stand-in for Paper's Material: the few item types the stand-in server knows.
package org.bukkit;

public enum Material {
    AIR,
    BARRIER,
    DIAMOND,
    DIAMOND_HELMET,
    DIAMOND_SWORD,
    ENDER_PEARL,
    ORANGE_STAINED_GLASS_PANE,
    SHIELD
}
