/*
 * Custom Bukkit event that carries the player and the location of a collectible they found. One
 * static HandlerList is returned by both getHandlers and getHandlerList, which is the pairing
 * Bukkit's event system needs to register and call listeners.
 */
package com.BelbeMex.HolidayHunt.events;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class CollectibleFoundEvent extends Event {

    private static final HandlerList HANDLERS_LIST = new HandlerList();
    private Player player;
    /**
     * Block location of the collectible head.
     */
    private Location loc;

    public CollectibleFoundEvent(Player player, Location loc) {
        this.player = player;
        this.loc = loc;
    }

    public @NotNull HandlerList getHandlers() {
        return HANDLERS_LIST;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS_LIST;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getLocation() {
        return loc;
    }

}
