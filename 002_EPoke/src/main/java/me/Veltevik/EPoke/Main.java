/*
 * Runs the plugin's lifecycle and handles its two commands. On enable it starts bStats metrics,
 * registers the join listener and prints startup lines from the config to the console. It then
 * asks an update checker for the latest version and compares that with the plugin's own version.
 * The command handler serves "epoke", which shows credits, help or a reload, and "poke", which
 * sends an online target a sound, a chat line and a title. Nearly all text comes from config
 * strings: placeholders such as %prefix% are replaced, then "&" color codes are turned into chat
 * colors before sending.
 */
package me.Veltevik.EPoke;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    @Override
    public void onEnable() {
        int pluginId = 10585;
        // The id passed to Metrics is the one bStats uses to group this plugin's statistics.
        Metrics metrics = new Metrics(this, pluginId);
        metrics.addCustomChart(new SimplePie("chart_id", () -> "My value"));

        // Once registered, the listener sees every player join while the plugin is enabled.
        getServer().getPluginManager().registerEvents(new DevJoinEvent(),this);
        // Each console line is read from the config and color-translated one at a time, so the
        // order of these calls is the printed order.
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                getConfig().getString("Consolelog.startup")));
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                getConfig().getString("Consolelog.startup2")));
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                getConfig().getString("Consolelog.startup3")));
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                getConfig().getString("Consolelog.startuptip")));
        saveDefaultConfig();

        UpdateChecker updates = new UpdateChecker(this, 89235);
        // The callback gets a version string. Only a case-insensitive exact match counts as up to
        // date, so any other string prints the outdated banner.
        updates.getLatestVersion(version -> {
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {

                // %prefix% is replaced before color translation, so "&" codes inside the prefix
                // are also turned into colors.
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("Update.uptodate").replace("%prefix%", getConfig().getString("Prefix.prefix"))));
            } else {
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&c---------- &a+ &c----------"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&cEpoke is outdated!"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&7https://www.spigotmc.org/resources/epoke.89235/"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&c---------- &a+ &c----------"));
            }
        });
    }

    @Override
    public void onDisable() {
        // The shutdown lines mirror the startup ones and are read from the config held in memory.
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                getConfig().getString("Consolelog.shutdown")));
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                getConfig().getString("Consolelog.shutdown2")));
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                getConfig().getString("Consolelog.shutdown3")));
    }

    /**
     * The label is the alias that was typed. Returning true marks the command as handled.
     * Returning false, which happens for any label other than these two, makes Bukkit show the
     * command's usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (label.equalsIgnoreCase("epoke")) {

            // A sender without epoke.admin only ever sees the five credit lines and never reaches
            // help or reload.
            if (!sender.hasPermission("epoke.admin")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Credit.line1")));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Credit.line2")));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Credit.line3")));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Credit.line4")));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Credit.line5")));

                return true;
            }

            // Running the command with no arguments shows the five help lines.
            if(args.length == 0){
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Help.help1")));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Help.help2")));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Help.help3")));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Help.help4")));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Help.help5")));

                return true;
            }

else if (args.length > 0) {


    // The confirmation is sent before reloadConfig, so it uses the message and prefix loaded
    // before the reload. Any other first argument falls through to return true with no reply.
    if (args[0].equalsIgnoreCase("reload")){
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                getConfig().getString("Messages.reload")
                        .replace("%prefix%", getConfig().getString("Prefix.prefix"))));
        reloadConfig();
    }
    return true;
}

        }
        if (label.equalsIgnoreCase("poke")){
            // Without poke.use, only the no-permission message is sent.
            if (!sender.hasPermission("poke.use")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Poke.noperm").replace("%prefix%", getConfig().getString("Prefix.prefix"))));
                return true;
            }
            if (args.length == 0 && label.equalsIgnoreCase("poke")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Poke.noargs").replace("%prefix%", getConfig().getString("Prefix.prefix"))));
                return true;
            }
            if (label.equalsIgnoreCase("poke")) {

                // The target is looked up among online players by the first argument; any further
                // arguments are ignored.
                Player target = Bukkit.getPlayer(args[0]);
                // The named player is not online
                if (target == null) {
                    return true;
                }
                // Players are shown by display name; the console and other non-player senders fall
                // back to getName.
                String nickname = sender instanceof Player ? ((Player) sender).getDisplayName() : sender.getName();

                // Sound.valueOf needs an exact enum constant name, so the config value is
                // upper-cased first. An unknown name throws IllegalArgumentException and no poke
                // is sent.
                target.playSound(target.getLocation(), Sound.valueOf(getConfig().getString("Poke.sound").toUpperCase()), 10, 29);

                // %sender% gets the raw name and %nickname% the display name. When the console
                // pokes, both hold the console's name.
                target.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Poke.poke")
                                .replace("%sender%", sender.getName())
                                .replace("%nickname%", nickname)
                                .replace("%prefix%", getConfig().getString("Prefix.prefix"))));

                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Poke.selfmessage")
                                .replace("%prefix%", getConfig().getString("Prefix.prefix"))));

                // The title replaces only %sender%, while the subtitle also fills %nickname%. The
                // timings are in ticks: 10 to fade in (0.5 s), 100 to stay (5 s) and 10 to fade
                // out.
                target.sendTitle(ChatColor.translateAlternateColorCodes('&',getConfig().getString("Poke.title")
                        .replace("%sender%", sender.getName())), ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Poke.subtitle")
                                .replace("%sender%", sender.getName())
                                .replace("%nickname%", nickname)), 10,100,10);

                return true;
            }

        }
        // Only reached for a label that is neither "epoke" nor "poke".
        return false;
    }
}
