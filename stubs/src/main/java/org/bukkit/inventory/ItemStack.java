/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): an item; its meta is standin.StandInMeta. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private final short damage;
    private StandInMeta meta = new StandInMeta();

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.damage = damage;
    }

    public Material getType() {
        return type;
    }

    /**
     * A copy: changes reach the item through setItemMeta.
     */
    public ItemMeta getItemMeta() {
        return meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = ((StandInMeta) itemMeta).copy();
        return true;
    }

    @Override
    public String toString() {
        return type + (damage != 0 ? ":" + damage : "") + " x" + amount + " " + meta;
    }
}
