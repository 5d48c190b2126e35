/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): a player known to the server. */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();

    String getName();
}
