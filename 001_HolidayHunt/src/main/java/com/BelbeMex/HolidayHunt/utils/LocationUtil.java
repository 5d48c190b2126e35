package com.BelbeMex.HolidayHunt.utils;

import org.bukkit.Location;

public final class LocationUtil {

    /**
     * The key a find is stored and matched under: the world's name and the block's x, y and z.
     */
    public static String toString(Location loc) {
        return loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
    }
}
