/*
 * Completes the first argument to help and/or reload when it is a prefix of them, ignoring case
 * (RE gives reload, an empty argument gives both), and returns an empty list at every other
 * position.
 */
package Me.Veltevik.EPoke;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the first argument of /epoke to the sub-commands that Main handles.
 */
public class EPokeTab implements TabCompleter {

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {

		List<String> completions = new ArrayList<>();

		if (args.length == 1) {
			for (String sub : new String[] { "help", "reload" }) {
				if (sub.startsWith(args[0].toLowerCase())) {
					completions.add(sub);
				}
			}
		}
		return completions;
	}
}
