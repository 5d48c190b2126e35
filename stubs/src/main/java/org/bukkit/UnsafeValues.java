/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): the server's item NBT access; stand-in server: standin.StandInServer. */
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public interface UnsafeValues {
    ItemStack modifyItemStack(ItemStack stack, String arguments);
}
