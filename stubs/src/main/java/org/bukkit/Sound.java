/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): the sounds the bundled config.yml names. */
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP,
    ENTITY_VILLAGER_NO,
    UI_TOAST_CHALLENGE_COMPLETE
}
