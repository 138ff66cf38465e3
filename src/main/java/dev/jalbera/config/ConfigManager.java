/*
 * Forwards config calls to the plugin: loadConfig writes the bundled default config only when no
 * file exists yet, and getConfig shows the state from the last reload.
 */
package dev.jalbera.config;

import dev.jalbera.VynnChat;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {
    private final VynnChat plugin;

    public ConfigManager(VynnChat plugin) {
        this.plugin = plugin;
    }

    public void loadConfig() {
        plugin.saveDefaultConfig();
    }

    public FileConfiguration getConfig() {
        return plugin.getConfig();
    }

    public void reloadConfig() {
        plugin.reloadConfig();
    }

    public void saveConfig() {
        plugin.saveConfig();
    }
}
