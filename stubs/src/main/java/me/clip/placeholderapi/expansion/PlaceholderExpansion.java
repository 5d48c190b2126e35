/* Stand-in for PlaceholderAPI (not served here): a plug-in's placeholders. */
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public PlaceholderExpansion() {
    }

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    public boolean register() {
        // Skips the canRegister check real PlaceholderAPI runs first.
        return PlaceholderAPI.registerExpansion(this);
    }
}
