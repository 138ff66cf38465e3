// Stand-in for Paper's Location: a place a sound is played at; the stand-in keeps no world.
package org.bukkit;

public class Location {
}
