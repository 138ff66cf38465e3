// Stand-in for Paper's CommandSender: a named receiver with permissions ("*" holds them all); what it receives is kept and printed.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Server;

public class CommandSender implements Audience {
    public final List<String> received = new ArrayList<>();
    private final String name;
    private final Set<String> permissions;

    public CommandSender(String name, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the listed nodes count, with "*" granting all. Bukkit has no "*" wildcard and uses a
     * node's default when it is unset.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains("*") || permissions.contains(permission);
    }

    public void sendMessage(String message) {
        receive(message);
    }

    @Override
    public void sendMessage(Component message) {
        receive(MiniMessage.miniMessage().serialize(message));
    }

    protected void receive(String line) {
        received.add(line);
        Server.OUT.println("[" + name + "] " + line);
    }
}
