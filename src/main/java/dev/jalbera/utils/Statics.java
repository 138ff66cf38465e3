/*
 * Holds one shared MiniMessage parser for turning tag strings into components.
 */
package dev.jalbera.utils;

import net.kyori.adventure.text.minimessage.MiniMessage;

public class Statics {
    public static MiniMessage mm = MiniMessage.miniMessage();
}
