/*
 * Handles the poke command: a player names an online player, who then hears a configured sound and
 * sees a title, with optional chat lines to both sides. Checks run in a fixed order (the sender
 * must be a player, then hold the permission, then give an argument), and each failure sends its
 * own config message and stops.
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

public class Poke implements CommandExecutor {

	/**
	 * Resolves the running plugin instance for config access, which works because this executor is
	 * created in onEnable.
	 */
	Plugin plugin = Main.getPlugin(Main.class);

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		//Return err message if sender isn't a player.
	    if (!(sender instanceof Player)) {
	        sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Poke.ConsoleOnly"));	
	        return true;
	    }

	    //Get the sending player
		final Player player = (Player) sender;
		

		// The label is the name the sender typed, so this check applies only when it equals poke.
		if (label.equalsIgnoreCase("poke") && !sender.hasPermission(plugin.getConfig().getString("Poke.Permission"))) {
			if (plugin.getConfig().getBoolean("Poke.EnableNoPermPokeSound")) {
				player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("Poke.NoPermSound").toUpperCase()), 50, 50);
			}
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Poke.NoPerm")));
			return true;
		}
			
		if (args.length == 0) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Poke.NoArgs")));
			return true;
		}
			
		// Null when no online player matches the given name.
		final Player target = Bukkit.getPlayer(args[0]);
			
		if (args.length > 0) {
			
			if (target != null) {
			
			target.playSound(target.getLocation(), Sound.valueOf(plugin.getConfig().getString("Poke.Sound").toUpperCase()), 50, 50);
			// The title fades in over 10 ticks, stays for 50 and fades out over 10; the subtitle
			// replaces only %sender%.
			target.sendTitle(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Poke.Title").replace("%sender%", player.getDisplayName()).replace("%target%", target.getDisplayName())), ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Poke.SubTitle").replace("%sender%", player.getDisplayName())), 10, 50, 10);
			
			if (plugin.getConfig().getBoolean("Enable.EnableTargetMessage")) {
				target.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Poke.TargetMessage").replace("%sender%", player.getDisplayName()).replace("%target%", target.getDisplayName())));
			}
			
			if (plugin.getConfig().getBoolean("Enable.EnableSelfMessage")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Poke.Confirm").replace("%target%", target.getDisplayName()).replace("%sender%", player.getDisplayName())));
				}
			return true;
			}
			// Reached only when the target is null; %offline% takes the typed name, and returning
			// false also prints the usage text.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Poke.NoPlayer").replace("%offline%",args[0])));
			return false;
		}
		return false;
	}
}
