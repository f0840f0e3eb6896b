/*
 * Reads a resource's version on an asynchronous scheduler task and passes the response's first
 * line, or null for an empty body, to the consumer on that same thread; an IOException is only
 * logged, and then the consumer is not called.
 */
package Me.Veltevik.EPoke;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks SpigotMC's update API, or the system property epoke.updateUrl, for a resource's version.
 */
public class UpdateChecker {

	private final JavaPlugin plugin;
	private final int resourceId;

	public UpdateChecker(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	public void getVersion(final Consumer<String> consumer) {
		Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
			// The resource id is appended straight to this base.
			String base = System.getProperty("epoke.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=");
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(base + this.resourceId).openStream()))) {
				consumer.accept(reader.readLine());
			} catch (IOException exception) {
				this.plugin.getLogger().info("Cannot look for updates: " + exception);
			}
		});
	}
}
