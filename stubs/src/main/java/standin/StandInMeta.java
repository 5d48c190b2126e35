/* Stand-in server (no Spigot or Paper server can be had here): an item's meta, with the head's
 * owner id and texture that modifyItemStack writes. */
package standin;

import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;

public class StandInMeta implements ItemMeta, Cloneable {
    public String owner;
    public String texture;
    private String displayName;
    private List<String> lore;

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    @Override
    public List<String> getLore() {
        return lore;
    }

    public StandInMeta copy() {
        try {
            return (StandInMeta) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "\"" + displayName + "\" lore " + lore + " owner " + owner;
    }
}
