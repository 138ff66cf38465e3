/*
 * Runs chat lines and commands through the test server as players and checks the newest line a
 * player received. The tests cover chat muting, word and link filtering, placeholders, group
 * formats, text replacement and the hold on players who have not moved. Every test but the last
 * joins players through join, which also moves them.
 */
package dev.jalbera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ChatTest extends PluginTest {

    @Test
    void mutedChatCancelsLinesWithoutBypass() {
        // Admin has the mute bypass, so Admin's own line still reaches Alice while the chat is
        // muted.
        join("Admin", "vynnchat.mutechat", "vynnchat.bypass.mutechat");
        Player alice = join("Alice");
        server.run("say Admin /mutechat");
        server.run("say Alice hello");
        assertEquals("<red>The chat is muted.", last(alice));
        server.run("say Admin still here");
        assertTrue(last(alice).endsWith("» </dark_gray>still here"));
    }

    @Test
    void blockedWordsAreStarredInAnyCase() {
        Player alice = join("Alice");
        join("Staff", "vynnchat.bypass.words");
        server.run("say Alice you IDIOT");
        // A five-letter word becomes four stars, so the replacement does not follow the word's
        // length.
        assertTrue(last(alice).endsWith("you ****"));
        assertTrue(alice.received.contains("sound ENTITY_VILLAGER_NO"));
        // Letters split by spaces are still caught.
        server.run("say Alice you i d i o t");
        assertTrue(last(alice).endsWith("you ****"));
        server.run("say Staff you IDIOT");
        assertTrue(last(alice).endsWith("you IDIOT"));
    }

    @Test
    void linksAreStarred() {
        Player alice = join("Alice");
        join("Staff", "vynnchat.bypass.links");
        // The whole link, path included, is starred.
        server.run("say Alice see example.com/page");
        assertTrue(last(alice).endsWith("see ****"));
        assertTrue(alice.received.contains("sound BLOCK_NOTE_BLOCK_BASS"));
        server.run("say Staff see example.com/page");
        assertTrue(last(alice).endsWith("see example.com/page"));
    }

    @Test
    void placeholdersAndPermissionPlaceholders() {
        Player alice = join("Alice", "vynnchat.placeholder.me");
        join("Bob");
        server.run("say Alice :heart: [me]");
        assertTrue(last(alice).endsWith("<red>❤</red> <gold>Alice"));
        // Without vynnchat.placeholder.me, Bob's [me] stays as typed.
        server.run("say Bob [me]");
        assertTrue(last(alice).endsWith("» </dark_gray>[me]"));
    }

    @Test
    void chatFormatFollowsTheLuckPermsGroup() {
        Player alice = join("Alice");
        server.run("say Alice hi");
        // The default group gives a gray name and the Rank line Default; the admin group then adds
        // a red [Admin] prefix.
        assertEquals("<hover:show_text:'<gray>Player: <white>Alice</white></gray><br><gray>Rank: <white>Default</white></gray><br>'>"
                + "<gray>Alice</gray> <dark_gray>» </dark_gray>hi", last(alice));
        server.run("group Alice admin");
        server.run("say Alice hi");
        assertTrue(last(alice).startsWith("<hover:show_text:'<gray>Player: <white>Alice</white></gray><br><gray>Rank: <red>Admin</red></gray><br>'>"
                + "<red>[Admin] Alice</red>"));
        server.run("group Alice vip");
        server.run("say Alice hello");
        assertTrue(last(alice).endsWith("hello"));
    }

    @Test
    void replacerRewritesSearchTexts() {
        Player alice = join("Alice");
        // The replacer turns gg into good game.
        server.run("say Alice gg all");
        assertTrue(last(alice).endsWith("good game all"));
    }

    @Test
    void antiBotHoldsPlayersUntilTheyMove() {
        // Joined without moving, so Alice is held; Helper is not moved either but has the antibot
        // bypass.
        server.run("join Alice");
        server.run("join Helper vynnchat.antibot.bypass");
        Player alice = server.getPlayerExact("Alice");
        server.run("say Alice hi");
        server.run("say Alice /vynnchat");
        // The chat line and the command are refused the same way: the move-first notice followed
        // by the villager sound.
        assertEquals(List.of(MOVE_FIRST, "sound ENTITY_VILLAGER_NO", MOVE_FIRST, "sound ENTITY_VILLAGER_NO"),
                alice.received.subList(alice.received.size() - 4, alice.received.size()));
        server.run("say Helper hi");
        assertTrue(last(alice).endsWith("» </dark_gray>hi"));
        server.run("move Alice");
        server.run("say Alice /vynnchat");
        assertTrue(last(alice).endsWith("----------------------------------------+"));
    }
}
