// Stand-in for Paper's CommandExecutor: runs a command; false makes the server send the usage.
package org.bukkit.command;

@FunctionalInterface
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
