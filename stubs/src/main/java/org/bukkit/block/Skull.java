/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): a head block's state. */
package org.bukkit.block;

import org.bukkit.OfflinePlayer;

public interface Skull extends BlockState {
    OfflinePlayer getOwningPlayer();
}
