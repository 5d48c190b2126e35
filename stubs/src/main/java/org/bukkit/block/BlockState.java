/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): a block's state. */
package org.bukkit.block;

import org.bukkit.Material;

public interface BlockState {
    Material getType();
}
