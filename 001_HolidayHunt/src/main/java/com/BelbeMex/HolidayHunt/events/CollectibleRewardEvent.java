/*
 * Custom Bukkit event that carries only the player being rewarded. Like the found event, it
 * returns one static HandlerList from both the instance and the static accessor, so Bukkit can
 * register listeners for it.
 */
package com.BelbeMex.HolidayHunt.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class CollectibleRewardEvent extends Event {

    private static final HandlerList HANDLERS_LIST = new HandlerList();
    private Player player;

    public CollectibleRewardEvent(Player player) {
        this.player = player;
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

}
