package com.solvarel.alertbr;

import org.bukkit.entity.Player;

public class TitlesAPI {

    // Shows a title and subtitle on the player's screen; the times are in ticks.
    public static void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }
}
