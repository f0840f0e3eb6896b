/*
 * Greets one player, picked by a hard-coded account name, with a short colored banner when they
 * join. Every other player who joins gets no message.
 */
package me.Veltevik.EPoke;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class DevJoinEvent implements Listener {
    @EventHandler
    public void onDevJoin(PlayerJoinEvent e){
        Player player = e.getPlayer();
        // The name check is exact and case-sensitive, so a different capitalization gets no
        // banner.
        if (player.getName().equals("DevPlayer")) {
            player.sendMessage("");
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a---- &bDEV &a----"));
            player.sendMessage(ChatColor.GREEN + "Hey DevPlayer!");
            player.sendMessage(ChatColor.GREEN + "This server is using EPoke!");
            player.sendMessage("");
        }
        }
    }
