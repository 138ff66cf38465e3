/*
 * Dispatches a command by its first argument, compared in lower case, to the help or reload
 * handler of CommandUtils; any other argument, or none at all, gets the general help message.
 */
package dev.jalbera.commands;

import dev.jalbera.VynnChat;
import dev.jalbera.utils.CommandUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class VynnCommand implements CommandExecutor {

    private final CommandUtils commandUtils;

    public VynnCommand(VynnChat plugin) {
        this.commandUtils = new CommandUtils(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String subcommand = args.length > 0 ? args[0].toLowerCase() : "";
        if (subcommand.equals("help")) {
            commandUtils.helpCommand(sender);
        } else if (subcommand.equals("reload")) {
            commandUtils.reloadCommand(sender);
        } else {
            commandUtils.helpMessage(sender);
        }
        // Returning true every time keeps Bukkit from also sending the command's usage text,
        // because unrecognised input has already been answered above.
        return true;
    }
}
