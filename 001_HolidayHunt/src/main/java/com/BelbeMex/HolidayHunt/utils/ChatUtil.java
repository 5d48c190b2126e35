/*
 * Rewrites every &#RRGGBB code in a message into Spigot's section-sign hex form and copies the
 * rest of the text unchanged.
 */
package com.BelbeMex.HolidayHunt.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;

public final class ChatUtil {

    private static final Pattern HEX_PATTERN = Pattern.compile("&#([A-Fa-f0-9]{6})");

    /**
     * Turns each &#RRGGBB into the §x§R§R§G§G§B§B form that Spigot reads as a hex colour.
     */
    public static String translateHexColorCodes(final String message) {
        final char colorChar = ChatColor.COLOR_CHAR;
        final Matcher matcher = HEX_PATTERN.matcher(message);
        final StringBuffer buffer = new StringBuffer(message.length() + 32);

        while (matcher.find()) {
            final String group = matcher.group(1);
            // The six hex digits cannot hold $ or a backslash, which appendReplacement would read
            // specially, and they keep their case: &#FF0000 gives §x§F§F§0§0§0§0.
            matcher.appendReplacement(buffer, colorChar + "x"
                    + colorChar + group.charAt(0) + colorChar + group.charAt(1)
                    + colorChar + group.charAt(2) + colorChar + group.charAt(3)
                    + colorChar + group.charAt(4) + colorChar + group.charAt(5));
        }

        return matcher.appendTail(buffer).toString();
    }
}
