package com.BelbeMex.HolidayHunt.utils;

import org.bukkit.Bukkit;

public final class VersionUtil {

    /**
     * True below Minecraft 1.13, which renamed SKULL and SKULL_ITEM to PLAYER_HEAD, e.g. for
     * "1.12.2-R0.1-SNAPSHOT".
     */
    public static boolean isLegacy() {
        return Integer.parseInt(Bukkit.getBukkitVersion().split("[.-]")[1]) < 13;
    }
}
