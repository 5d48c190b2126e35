/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): a player's inventory; stand-in server: standin.StandInPlayer. */
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
