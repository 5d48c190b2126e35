/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): an item's name and lore; stand-in: standin.StandInMeta. */
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
    void setDisplayName(String name);

    String getDisplayName();

    void setLore(List<String> lore);

    List<String> getLore();
}
