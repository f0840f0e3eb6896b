/*
 * Handles pokeall: a player sends the configured sound, title and optional chat line to every
 * online player at once. The command must be enabled in the config and the sender must hold the
 * permission. Then one loop covers each online player, the sender included, and an optional
 * confirmation follows.
 */
package Me.Veltevik.EPoke;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PokeAll implements CommandExecutor{

	Plugin plugin = Main.getPlugin(Main.class);

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		//Return err message if sender isn't a player.
	    if (!(sender instanceof Player)) {
	        sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Poke.ConsoleOnly"));	
	        return true;
	    }

		// Checked before the permission, so when the feature is off even permitted players get the
		// disabled message; returning false adds the usage text.
		if (!plugin.getConfig().getBoolean("Enable.EnablePokeAllCommand")) {
			
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PokeAll.Disabled")));
			return false;
		}

	    //Get the sending player
		final Player player = (Player) sender;
		
		// Applies only when the typed label is pokeall.
		if (label.equalsIgnoreCase("pokeall") && !sender.hasPermission(plugin.getConfig().getString("PokeAll.Permission"))) {
			if (plugin.getConfig().getBoolean("PokeAll.EnableNoPermPokeAllSound")) {
				player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("PokeAll.NoPermSound").toUpperCase()), 50, 50);
			}
					
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PokeAll.NoPerm")));
			return true;
		}
			
		// Sound, title and message strings are read from the config again for each target, with
		// %target% set per player.
		for (Player target : Bukkit.getOnlinePlayers()) {
			target.playSound(target.getLocation(), Sound.valueOf(plugin.getConfig().getString("PokeAll.Sound").toUpperCase()), 50, 50);
			target.sendTitle(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PokeAll.Title").replace("%sender%", player.getDisplayName()).replace("%target%", target.getDisplayName())), ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PokeAll.SubTitle").replace("%sender%", player.getDisplayName())), 10, 50, 10);
			
			if (plugin.getConfig().getBoolean("Enable.EnablePokeAllTargetMessage")) {
				target.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PokeAll.TargetMessage").replace("%sender%", player.getDisplayName()).replace("%target%", target.getDisplayName())));
			
			}
		}
		if (plugin.getConfig().getBoolean("Enable.EnablePokeAllSelfMessage")) {
			// No placeholders are replaced in this confirmation.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("PokeAll.Confirm")));
		}
		return true;
		}
	}
