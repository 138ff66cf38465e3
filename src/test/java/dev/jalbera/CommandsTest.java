/*
 * Checks the plugin's commands as players and the console see them: help output and reload rights,
 * toggling the chat mute, banned commands, and the command list sent for tab completion. Config
 * edits are written to the plugin's config.yml in the temporary plugins folder, and a reload shows
 * up as a changed message.
 */
package dev.jalbera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandsTest extends PluginTest {

    @Test
    void helpShowsTheVersionAndReloadNeedsPermission() throws IOException {
        Player alice = join("Alice");
        server.run("say Alice /vynnchat help");
        String version = VynnChat.getInstance().getDescription().getVersion();
        assertTrue(alice.received.stream().anyMatch(line -> line.contains(version + " (Latest)")));

        Path config = pluginsFolder.toPath().resolve("VynnChat/config.yml");
        // Edits the move-first message on disk; Bob joins without moving, so each line he sends
        // shows which text is loaded.
        Files.writeString(config, Files.readString(config).replace("Please move before", "Reloaded: move before"));
        server.run("join Bob");
        Player bob = server.getPlayerExact("Bob");
        server.run("say Alice /vynnchat reload");
        // The refused reload leaves the old text in force for Bob.
        assertEquals(NO_PERMISSION, last(alice));
        server.run("say Bob hi");
        assertTrue(bob.received.contains(MOVE_FIRST));
        // The console may reload, and Bob's next line gets the edited message.
        server.run("console vynnchat reload");
        server.run("say Bob hi");
        assertTrue(bob.received.contains("<red>Reloaded: move before you chat or use commands."));
    }

    @Test
    void muteChatTogglesAndAlertsEveryone() {
        Player admin = join("Admin", "vynnchat.mutechat");
        Player alice = join("Alice");
        server.run("say Admin /mutechat");
        assertTrue(last(alice).endsWith("<gray>Admin has muted the chat."));
        server.run("say Admin /mutechat");
        assertTrue(last(alice).endsWith("<gray>Admin has unmuted the chat."));
        assertTrue(last(admin).endsWith("<gray>Admin has unmuted the chat."));
        server.run("say Alice /mutechat");
        assertEquals(NO_PERMISSION, last(alice));
        // A refused /mutechat broadcasts nothing, so the admin's last line is unchanged.
        assertTrue(last(admin).endsWith("<gray>Admin has unmuted the chat."));
        server.run("console mutechat");
        assertTrue(last(alice).endsWith(" has muted the chat."));
    }

    @Test
    void bannedCommandsAreBlockedInAnyCaseUnlessBypassed() {
        Player alice = join("Alice");
        Player staff = join("Staff", "vynnchat.bypass.commands");
        server.run("say Alice /PLUGINS");
        assertEquals("<red>You can't use this command.", last(alice));
        // A namespaced form of a banned command is blocked too.
        server.run("say Alice /bukkit:plugins");
        assertEquals("<red>You can't use this command.", last(alice));
        server.run("say Staff /plugins");
        assertEquals("Plugins (1): VynnChat", last(staff));
    }

    @Test
    void tabListHidesListedAndNamespacedCommands() {
        Player alice = join("Alice");
        Player staff = join("Staff", "vynnchat.bypass.tab");
        // Without vynnchat.bypass.tab, Alice's list keeps only the plugin's own commands, dropping
        // plugins, version and bukkit:plugins.
        assertTrue(alice.received.contains("commands [vynnchat, mutechat, showinventory, showenderchest]"));
        assertTrue(staff.received.stream().anyMatch(line -> line.startsWith("commands [plugins, version, bukkit:plugins")));
    }
}
