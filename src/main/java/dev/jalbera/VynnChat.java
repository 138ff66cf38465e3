/*
 * Starts the chat plugin: onEnable loads the configuration, looks up LuckPerms through the
 * services manager, binds four commands and registers nine listeners, and onDisable writes the
 * configuration back. Commands and listeners share state through this plugin object, mainly the
 * ConfigManager and the MuteChatCommand whose mute flag ChatListener reads. The instance and
 * config are set first because the later steps pass this plugin to objects that read its
 * configuration.
 */
package dev.jalbera;

import dev.jalbera.commands.MuteChatCommand;
import dev.jalbera.commands.VynnCommand;
import dev.jalbera.config.ConfigManager;
import dev.jalbera.listener.AntiBotListener;
import dev.jalbera.listener.BannedCommands;
import dev.jalbera.listener.ChatListener;
import dev.jalbera.listener.EnderChestListener;
import dev.jalbera.listener.FormatEvent;
import dev.jalbera.listener.InventoryListener;
import dev.jalbera.listener.TabCompleteListener;
import dev.jalbera.manager.Replacer;
import dev.jalbera.manager.WelcomeManager;

import net.luckperms.api.LuckPerms;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class VynnChat extends JavaPlugin {
    private ConfigManager configManager;
    private MuteChatCommand muteChatCommand;
    /**
     * Set first in onEnable, so getInstance returns null until the plugin is enabled.
     */
    private static VynnChat instance;
    private LuckPerms luckPerms;

    @Override
    public void onEnable() {
        instance = this;
        configManager = new ConfigManager(this);
        configManager.loadConfig();

        // Get the LuckPerms instance
        luckPerms = getServer().getServicesManager().load(LuckPerms.class);

        // Register commands
        muteChatCommand = new MuteChatCommand(this);
        getCommand("vynnchat").setExecutor(new VynnCommand(this));
        // The same MuteChatCommand object is the /mutechat executor and what getMuteChatCommand
        // returns, so the flag it toggles is the one ChatListener checks.
        getCommand("mutechat").setExecutor(muteChatCommand);
        // A new InventoryListener is built for each call only to use showInventory and is not
        // registered. Returning false when the sender is not a player or gave no name lets Bukkit
        // show the usage; an unknown or offline name gets a plain reply and returns true.
        getCommand("showinventory").setExecutor((sender, command, label, args) -> {
            if (sender instanceof Player && args.length > 0) {
                Player viewer = (Player) sender;
                Player target = getServer().getPlayerExact(args[0]);
                if (target != null) {
                    new InventoryListener(this).showInventory(viewer, target);
                } else {
                    viewer.sendMessage("Player not found.");
                }
                return true;
            }
            return false;
        });

        // Same flow as showinventory, but opens the target's ender chest; this is the command that
        // the clickable [enderchest] chat text runs.
        getCommand("showenderchest").setExecutor((sender, command, label, args) -> {
            if (sender instanceof Player && args.length > 0) {
                Player viewer = (Player) sender;
                Player target = getServer().getPlayerExact(args[0]);
                if (target != null) {
                    new EnderChestListener(this).showEnderChest(viewer, target);
                } else {
                    viewer.sendMessage("Player not found.");
                }
                return true;
            }
            return false;
        });

        getServer().getPluginManager().registerEvents(new FormatEvent(this, luckPerms), this);
        getServer().getPluginManager().registerEvents(new ChatListener(this), this);
        getServer().getPluginManager().registerEvents(new AntiBotListener(this), this);
        getServer().getPluginManager().registerEvents(new BannedCommands(this), this);
        getServer().getPluginManager().registerEvents(new TabCompleteListener(this), this);
        getServer().getPluginManager().registerEvents(new Replacer(this), this);
        // These two are registered so their chat-token and click-blocking handlers run; the show
        // commands above use separate instances.
        getServer().getPluginManager().registerEvents(new EnderChestListener(this), this);
        getServer().getPluginManager().registerEvents(new InventoryListener(this), this);
        getServer().getPluginManager().registerEvents(new WelcomeManager(this, configManager), this);
    }

    @Override
    public void onDisable() {
        configManager.saveConfig();
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public MuteChatCommand getMuteChatCommand() {
        return muteChatCommand;
    }

    public static VynnChat getInstance() {
        return instance;
    }
}
