// Stand-in for the Bukkit API: a few sound names of a current server.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_LAND,
    BLOCK_NOTE_BLOCK_PLING,
    ENTITY_EXPERIENCE_ORB_PICKUP,
    ENTITY_PLAYER_LEVELUP
}
