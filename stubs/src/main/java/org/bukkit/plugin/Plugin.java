// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.util.logging.Logger;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Extends only CommandExecutor, not Bukkit's TabExecutor.
 */
public interface Plugin extends CommandExecutor {
    PluginDescriptionFile getDescription();

    YamlConfiguration getConfig();

    Logger getLogger();
}
