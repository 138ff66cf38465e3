/*
 * Handles the plugin's reload and help subcommands, sending replies written in MiniMessage tags
 * and parsed through the shared parser in Statics. The reload handler checks permissions before it
 * asks the config manager to reload. The two help methods send the same panel, with the version
 * taken from the plugin description.
 */
package dev.jalbera.utils;

import dev.jalbera.VynnChat;

import org.bukkit.command.CommandSender;

import static dev.jalbera.utils.Statics.mm;

public class CommandUtils {
    private final VynnChat plugin;

    public CommandUtils(VynnChat plugin) {
        this.plugin = plugin;
    }

    /**
     * A sender may reload only with either the reload or the admin permission.
     */
    public void reloadCommand(CommandSender sender) {
        // The negated OR means the request is refused only when the sender has neither permission.
        if (!(sender.hasPermission("vynnchat.reload") || sender.hasPermission("vynnchat.admin"))) {
            sender.sendMessage(mm.deserialize("<red>You don't have permissions to run this command."));
        } else {
            // The reload runs before the confirmation, so the success line is sent only if
            // reloadConfig returns without throwing.
            plugin.getConfigManager().reloadConfig();
            sender.sendMessage(mm.deserialize("<green>All files reloaded"));
        }
    }

    /**
     * No permission check here; any sender receives the panel.
     */
    public void helpCommand(CommandSender sender) {
        sender.sendMessage(mm.deserialize("<dark_gray><strikethrough>----------------------------------------+"));
        // The version string is joined into the MiniMessage input, so any tags inside it would be
        // parsed as formatting.
        sender.sendMessage(mm.deserialize(" <dark_gray>[</dark_gray><gradient:#ff4e16:#e47551><bold>VynnChat</bold></gradient><dark_gray>]</dark_gray> <white>-</white> <gray><italic>Running on</italic></gray> <color:#4FFF47>" + plugin.getDescription().getVersion() + " (Latest)</color:#4FFF47>"));
        // An empty input gives an empty component, which shows as a blank spacer line.
        sender.sendMessage(mm.deserialize(""));
        sender.sendMessage(mm.deserialize("  <white><underlined>Avaliable Commands:</underlined></white> <gray><> = Required, [] = Optional</gray>"));
        sender.sendMessage(mm.deserialize(""));
        sender.sendMessage(mm.deserialize("  <color:#4FFF47>•</color:#4FFF47> <gray>/vynnchat help</gray>"));
        sender.sendMessage(mm.deserialize("  <color:#4FFF47>•</color:#4FFF47> <gray>/vynnchat reload</gray>"));
        sender.sendMessage(mm.deserialize(""));
        // The click tag makes the bracketed label open a URL when clicked in chat; the closing
        // click tag ends the clickable part.
        sender.sendMessage(mm.deserialize("  <blue>•</blue> <gray>Resource Page</gray> <click:open_url:'https://support.example/invite'><yellow>[SpigotMC]</click>"));
        sender.sendMessage(mm.deserialize("  <red>•</red> <gray>Support Link</gray> <click:open_url:'https://support.example/invite'><blue>[Discord]</click>"));
        sender.sendMessage(mm.deserialize(""));
        sender.sendMessage(mm.deserialize("<dark_gray><strikethrough>----------------------------------------+"));
    }

    /**
     * Sends exactly the same lines as helpCommand; an edit to one panel does not reach the other.
     */
    public void helpMessage(CommandSender sender) {
        sender.sendMessage(mm.deserialize("<dark_gray><strikethrough>----------------------------------------+"));
        sender.sendMessage(mm.deserialize(" <dark_gray>[</dark_gray><gradient:#ff4e16:#e47551><bold>VynnChat</bold></gradient><dark_gray>]</dark_gray> <white>-</white> <gray><italic>Running on</italic></gray> <color:#4FFF47>" + plugin.getDescription().getVersion() + " (Latest)</color:#4FFF47>"));
        sender.sendMessage(mm.deserialize(""));
        sender.sendMessage(mm.deserialize("  <white><underlined>Avaliable Commands:</underlined></white> <gray><> = Required, [] = Optional</gray>"));
        sender.sendMessage(mm.deserialize(""));
        sender.sendMessage(mm.deserialize("  <color:#4FFF47>•</color:#4FFF47> <gray>/vynnchat help</gray>"));
        sender.sendMessage(mm.deserialize("  <color:#4FFF47>•</color:#4FFF47> <gray>/vynnchat reload</gray>"));
        sender.sendMessage(mm.deserialize(""));
        sender.sendMessage(mm.deserialize("  <blue>•</blue> <gray>Resource Page</gray> <click:open_url:'https://support.example/invite'><yellow>[SpigotMC]</click>"));
        sender.sendMessage(mm.deserialize("  <red>•</red> <gray>Support Link</gray> <click:open_url:'https://support.example/invite'><blue>[Discord]</click>"));
        sender.sendMessage(mm.deserialize(""));
        sender.sendMessage(mm.deserialize("<dark_gray><strikethrough>----------------------------------------+"));
    }
}
