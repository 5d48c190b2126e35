/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): the materials the plug-in uses, with the pre-1.13 head names. */
package org.bukkit;

public enum Material {
    AIR,
    PLAYER_HEAD,
    PLAYER_WALL_HEAD,
    SKULL,
    SKULL_ITEM
}
