package dev.jalbera;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server with the plugin from the class path, in a fresh data folder. */
abstract class PluginTest {
    static final String MOVE_FIRST = "<red>Please move before you chat or use commands.";
    static final String NO_PERMISSION = "<red>You don't have permissions to run this command.";

    /**
     * Each test gets a new folder, so a config edited by one test never reaches another.
     */
    @TempDir
    File pluginsFolder;
    Server server;

    @BeforeEach
    void enable() throws Exception {
        server = new Server(pluginsFolder);
        server.load(getClass().getClassLoader());
    }

    /** A player who has joined and moved, so that AntiBot lets them chat. */
    Player join(String name, String... permissions) {
        server.run("join " + name + " " + String.join(" ", permissions));
        server.run("move " + name);
        return server.getPlayerExact(name);
    }

    static String last(Player player) {
        // Throws if the player has received nothing yet.
        return player.received.get(player.received.size() - 1);
    }
}
