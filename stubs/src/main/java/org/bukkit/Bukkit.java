// Stand-in for the Bukkit API: the server's online players and its chat broadcast.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;

public class Bukkit {

    static final List<Player> players = new ArrayList<>();

    public static void broadcastMessage(String message) {
        for (Player player : players) {
            player.sendMessage(message);
        }
        System.out.println(message);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return players;
    }
}
