/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): the particles the bundled config.yml names. */
package org.bukkit;

public enum Particle {
    VILLAGER_HAPPY,
    SQUID_INK
}
