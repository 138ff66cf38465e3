/*
 * Rewrites chat messages by plain text substitution, using "search:replacement" pairs from the
 * config. The constructor parses the pairs into a map once, and each chat event applies every pair
 * to the message in turn. Pairs run in HashMap order, so when one pair's output contains another
 * pair's search text, the result depends on that order.
 */
package dev.jalbera.manager;

import dev.jalbera.VynnChat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Replacer implements Listener {
    private final VynnChat plugin;
    private final Map<String, String> replacements;

    public Replacer(VynnChat plugin) {
        this.plugin = plugin;
        this.replacements = new HashMap<>();

        // If the feature is off when this object is built, the map stays empty, so later events
        // change nothing even when the flag is true.
        if (plugin.getConfigManager().getConfig().getBoolean("Replacer.Enabled")) {
            List<String> replacementList = plugin.getConfigManager().getConfig().getStringList("Replacer.Replacements");
            for (String replacement : replacementList) {
                // Entries are "search:replacement"
                String[] parts = replacement.split(":");
                // Entries with no colon or with extra colons are skipped; "a:b:c" splits into 3
                // parts, and "bad:" gives 1 because split drops trailing empty strings.
                if (parts.length == 2) {
                    // A repeated search key keeps the later entry's replacement.
                    replacements.put(parts[0], parts[1]);
                }
            }
        }
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {

        if (!plugin.getConfigManager().getConfig().getBoolean("Replacer.Enabled")) {
            return;
        }

        String message = event.getMessage();
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            // String.replace is literal, not regex, and swaps every occurrence; with "hi" to
            // "hello", "hi hi" becomes "hello hello".
            message = message.replace(entry.getKey(), entry.getValue());
        }
        event.setMessage(message);
    }
}
