/*
 * Checks that a player who joins, before moving, first receives a welcome line ending with their
 * name, then the level-up sound, then a title whose part after the bar is their name.
 */
package dev.jalbera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class WelcomeTest extends PluginTest {

    @Test
    void joiningPlayerGetsLinesSoundAndTitle() {
        server.run("join Alice");
        List<String> received = server.getPlayerExact("Alice").received;
        assertTrue(received.get(0).endsWith("<gray>to the server, <white>Alice</white>!"));
        assertEquals("sound ENTITY_PLAYER_LEVELUP", received.get(1));
        assertTrue(received.get(2).startsWith("title <#ff4e16>W</#ff4e16>") && received.get(2).endsWith(" | <gray>Alice"));
    }
}
