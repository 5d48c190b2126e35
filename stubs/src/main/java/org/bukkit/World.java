/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): a world; stand-in server: standin.StandInWorld. */
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);
}
