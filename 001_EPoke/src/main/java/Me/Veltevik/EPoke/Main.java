/*
 * Sets up the plugin: on enable it writes the default config, attaches executors for poke and
 * pokeall and a tab completer for epoke, registers itself for join events, logs the configured
 * startup lines and starts bStats metrics. Each player join runs an update check, and its callback
 * tells the player whether their version matches the fetched one. The class also handles the epoke
 * command, reading every message, permission and sound name from the config at call time, so a
 * reload takes effect without re-registering anything.
 */
package Me.Veltevik.EPoke;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Cached description; its version fills %plugin_version% in the console lines and the outdated
	 * notice.
	 */
	PluginDescriptionFile plugin = this.getDescription();

	@Override
	public void onEnable() {

		// Runs before any config read below, so a missing config file is first created from the
		// bundled default.
		saveDefaultConfig();

		getCommand("epoke").setTabCompleter(new EPokeTab());
		// Poke and PokeAll fetch this plugin instance in their field initializers, so they are
		// constructed here, once the plugin is enabled.
		getCommand("poke").setExecutor(new Poke());
		getCommand("pokeall").setExecutor(new PokeAll());

		// Enable plugin updater
		Bukkit.getPluginManager().registerEvents(this, this);

		// Send startup message to console

		for (String startup : getConfig().getStringList("ConsoleLog.Startup")) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', startup).replace("%plugin_version%", plugin.getVersion()));
		}

		// Start metrics
		int pluginId = 10585;
		Metrics metrics = new Metrics(this, pluginId);
		metrics.addCustomChart(new SimplePie("chart_id", () -> "10585"));

	}

	@Override
	public void onDisable() {

		// Send disable message to console

		for (String shutdown : getConfig().getStringList("ConsoleLog.Shutdown")) {

			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', shutdown).replace("%plugin_version%", plugin.getVersion()));
		}

	}

	@EventHandler
	void onPlayerJoin(PlayerJoinEvent event) {

		// Only an up-to-date result is gated by the config flag; a mismatch always shows the
		// outdated banner.
		new UpdateChecker(this, 89235).getVersion(version -> {

			if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
				if (getConfig().getBoolean("Enable.EnablePluginVersionNotification")) {
					Player player = event.getPlayer();

					player.sendMessage(ChatColor.GREEN + "You are running the latest version of " + ChatColor.RED + "EPoke! " + ChatColor.GRAY + "(" + version + ")");
				}
			} else {
				Player player = event.getPlayer();

				player.sendMessage(ChatColor.GRAY + "#######################");
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c+ &aEPoke &c+"));
				player.sendMessage(ChatColor.GREEN + "You are using an outdated plugin version!");
				player.sendMessage(ChatColor.RED + "Your version: " + plugin.getVersion());
				player.sendMessage(ChatColor.GREEN + "New version: " + version);
				player.sendMessage(ChatColor.GRAY + "#######################");
			}
		});
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (label.equalsIgnoreCase("epoke")) {

			if (!sender.hasPermission(getConfig().getString("EPoke.Permission"))) {
				final Player player = (Player) sender;
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("EPoke.NoPerm")));
				// The config name is upper-cased to match Sound constants, so
				// block_note_block_bass becomes BLOCK_NOTE_BLOCK_BASS; an unknown name makes
				// valueOf throw.
				player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("EPoke.NoPermSound").toUpperCase()), 50, 50);
				return true;
			}

			if (args.length == 0) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("EPoke.NoArgs")));
				return true;
			}

			if (args.length > 0) {

				if (args[0].equalsIgnoreCase("reload")) {

					if (getConfig().getBoolean("Enable.EnablePluginReloadCommand")) {
						// Sent before reloadConfig, so the text comes from the config as it was
						// before the reload.
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("EPoke.Reloaded")));
						reloadConfig();
						return true;

					} else {
						// No return here: control falls to the help check, and since reload is not
						// help the method ends with false.
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("EPoke.ReloadDisabled")));
					}
				}
				if (args.length > 0) {
					if (args[0].equalsIgnoreCase("help")) {
						for (String help : getConfig().getStringList("EPoke.Help")) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', help));
						}
						return true;
					}
				}
				// Returning false makes Bukkit also print the plugin.yml usage text.
				return false;
			}
		}
		return false;
	}
}
