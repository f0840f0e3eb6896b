// The host example: loads one plug-in jar on the Bukkit stand-in and runs it on typed lines.
package stubs;

import java.io.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Host {
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            line(line);
        }
        stop();
        System.exit(0);
    }

    public static void load(File jar) throws Exception {
        Bukkit.setServer(new Server());
        plugin = (JavaPlugin) Bukkit.getPluginManager().loadPlugin(jar);
        plugin.setEnabled(true);
    }

    public static void line(String line) {
        Server server = Bukkit.getServer();
        String[] words = line.split(" ", -1);
        try {
            if (words[0].equals("join")) {
                server.join(new Player(words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length))));
            } else if (words[0].equals("tab")) {
                String label = words[2].substring(1);
                List<String> completions = server.getCommandMap().get(label)
                        .tabComplete(server.getPlayer(words[1]), label, Arrays.copyOfRange(words, 3, words.length));
                System.out.println("[" + words[1] + " tab] " + String.join(" ", completions));
            } else if (words.length > 1 && words[1].startsWith("/")) {
                server.dispatchCommand(server.getPlayer(words[0]), line.substring(words[0].length() + 2));
            } else {
                server.dispatchCommand(server.getConsoleSender(), line);
            }
        } catch (Exception e) {
            System.out.println("An internal error occurred: " + (e.getCause() == null ? e : e.getCause()));
        }
    }

    public static void stop() throws InterruptedException {
        Bukkit.getServer().shutdown();
        plugin.setEnabled(false);
    }
}
