/*
 * Passes the first response line of a resource's version lookup, or null for an empty body, to the
 * consumer on the asynchronous task's thread. An IOException is only logged, and then the consumer
 * is never called, so a failed lookup gives no answer.
 */
package me.Veltevik.EPoke;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.function.Consumer;

public class UpdateChecker {
    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    // Asks SpigotMC's update API, or the system property epoke.updateUrl, off the main thread.
    public void getLatestVersion(Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            // The resource id is appended straight to this base.
            String base = System.getProperty("epoke.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(base + resourceId).openStream()))) {
                consumer.accept(reader.readLine());
            } catch (IOException e) {
                plugin.getLogger().info("Cannot look for updates: " + e);
            }
        });
    }
}
