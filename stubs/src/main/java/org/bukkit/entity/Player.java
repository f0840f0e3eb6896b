// Stand-in for the Bukkit API: an online player; what it gets is printed.
package org.bukkit.entity;

import java.util.Set;
import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    public Player(String name, Set<String> permissions) {
        super(name, permissions);
    }

    public String getDisplayName() {
        return getName();
    }

    /**
     * Returns an empty Location, unlike Bukkit's player position.
     */
    public Location getLocation() {
        return new Location();
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        System.out.println("[" + getName() + " title] " + title + " | " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + getName() + " sound] " + sound);
    }
}
