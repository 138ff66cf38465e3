// Stand-in for the Paper server and the LuckPerms plugin: loads one plugin, runs joins, chat and commands in Paper's order, and reads the console.
package org.bukkit;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.luckperms.api.LuckPerms;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerCommandSendEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public static final PrintStream OUT = new PrintStream(System.out, true, StandardCharsets.UTF_8);
    private static final List<String> SERVER_COMMANDS = List.of("plugins", "version", "bukkit:plugins", "bukkit:version");

    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<UUID, String> groups = new HashMap<>();
    private final CommandSender console = new CommandSender("CONSOLE", Set.of("*"));
    private JavaPlugin plugin;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
        servicesManager.register(LuckPerms.class, luckPerms(LuckPerms.class, null));
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Server server = new Server(new File("plugins"));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        OUT.println("Console: join <name> [permission ...] | move <name> | say <name> <text or /command> | console <command> | group <name> <group>"
                + " | give <name> <slot> <MATERIAL> | ender <name> <slot> <MATERIAL> | click <name> <slot> | stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.run(line);
        }
        server.run("stop");
    }

    public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(new Yaml().load(in));
        }
        description.getCommands().forEach((name, command) -> commands.put(name, new PluginCommand(name, command == null ? null : (String) command.get("usage"))));
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        OUT.println("Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        return plugin;
    }

    /** Runs one console line; tests call it too. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "join" -> join(words[1], Set.of(Arrays.copyOfRange(words, 2, words.length)));
                case "move" -> pluginManager.callEvent(new PlayerMoveEvent(player(words[1])));
                case "say" -> say(player(words[1]), line.trim().split(" +", 3)[2]);
                case "console" -> command(console, line.trim().split(" +", 2)[1]);
                case "group" -> groups.put(uniqueId(words[1]), words[2]);
                case "give" -> player(words[1]).getInventory().setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3])));
                case "ender" -> player(words[1]).getEnderChest().setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3])));
                case "click" -> click(player(words[1]), Integer.parseInt(words[2]));
                case "stop" -> {
                    OUT.println("Disabling " + plugin.getDescription().getName());
                    plugin.onDisable();
                }
                default -> OUT.println("Unknown console line: " + line);
            }
        } catch (RuntimeException e) {
            OUT.println("Error: " + e);
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public int broadcast(Component message) {
        List<CommandSender> audience = audience();
        audience.forEach(receiver -> receiver.sendMessage(message));
        return audience.size();
    }

    private List<CommandSender> audience() {
        List<CommandSender> audience = new ArrayList<>(players.values());
        audience.add(console);
        return audience;
    }

    private Player player(String name) {
        return Objects.requireNonNull(getPlayerExact(name), "no player " + name);
    }

    private static UUID uniqueId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private void join(String name, Set<String> permissions) {
        Player player = new Player(name, uniqueId(name), permissions);
        players.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        List<String> sent = new ArrayList<>(SERVER_COMMANDS);
        String namespace = plugin.getDescription().getName().toLowerCase() + ":";
        commands.keySet().forEach(command -> sent.addAll(List.of(command, namespace + command)));
        player.sendMessage("commands " + pluginManager.callEvent(new PlayerCommandSendEvent(player, sent)).getCommands());
    }

    private void say(Player player, String text) {
        if (text.startsWith("/")) {
            command(player, text);
            return;
        }
        AsyncPlayerChatEvent legacy = pluginManager.callEvent(new AsyncPlayerChatEvent(player, text));
        if (legacy.isCancelled()) {
            return;
        }
        AsyncChatEvent chat = pluginManager.callEvent(new AsyncChatEvent(player, Component.text(legacy.getMessage())));
        if (chat.isCancelled()) {
            return;
        }
        // Every player and the console get the rendered line. The chat event's viewer set and the
        // legacy event's format and recipients are never read, although Paper uses them.
        for (CommandSender viewer : audience()) {
            viewer.sendMessage(chat.renderer().render(player, Component.text(player.getName()), chat.message(), viewer));
        }
    }

    private void command(CommandSender sender, String line) {
        // The command that runs is the original line, so a handler that changes the event's
        // message has no effect here, while Paper runs the changed text.
        if (sender instanceof Player player && pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, line)).isCancelled()) {
            return;
        }
        String[] words = line.replaceFirst("^/", "").split(" +");
        String label = words[0].toLowerCase();
        // Any prefix before a colon is dropped, so x:name reaches name; Paper only accepts the
        // plugin's own prefix.
        PluginCommand command = commands.get(label.substring(label.indexOf(':') + 1));
        if (SERVER_COMMANDS.contains(label)) {
            // The plugins and version commands get fixed replies here instead of Paper's real
            // plugin list and build details.
            sender.sendMessage(label.endsWith("plugins") ? "Plugins (1): " + plugin.getDescription().getName() : "This server runs the Paper stand-in");
        } else if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void click(Player player, int slot) {
        // The slot is only printed. The click event is given no slot, unlike Paper's event, which
        // carries the clicked slot.
        InventoryClickEvent click = pluginManager.callEvent(new InventoryClickEvent(player, player.getOpenInventory()));
        player.sendMessage("click " + slot + (click.isCancelled() ? " cancelled" : " allowed"));
    }

    private <T> T luckPerms(Class<T> type, UUID user) {
        // Every other call returns another proxy, so getUser answers for any UUID and
        // getPrimaryGroup falls back to default. Real LuckPerms returns null for a user that is
        // not loaded.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> method.getName().equals("getPrimaryGroup")
                ? groups.getOrDefault(user, "default")
                : luckPerms(method.getReturnType(), method.getName().equals("getUser") ? (UUID) args[0] : user)));
    }
}
