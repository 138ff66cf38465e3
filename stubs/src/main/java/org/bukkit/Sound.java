// Stand-in for Paper's Sound: the few sounds the stand-in server knows.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_BASS,
    BLOCK_NOTE_BLOCK_PLING,
    ENTITY_PLAYER_LEVELUP,
    ENTITY_VILLAGER_NO
}
