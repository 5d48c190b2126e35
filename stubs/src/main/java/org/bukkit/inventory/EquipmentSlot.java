/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): the hand that clicked. */
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND,
    OFF_HAND
}
