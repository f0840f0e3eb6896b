// Stand-in for the Bukkit API: the console, which has every permission, or a player.
package org.bukkit.command;

import java.util.Set;

public class CommandSender {
    private final String name;
    private final Set<String> permissions;

    public CommandSender(String name, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String name) {
        return permissions == null || permissions.contains(name);
    }

    public void sendMessage(String message) {
        System.out.println(message);
    }
}
