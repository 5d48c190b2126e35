/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): a block; stand-in server: standin.StandInBlock. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Material getType();

    BlockState getState();

    Location getLocation();
}
