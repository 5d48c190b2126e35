/*
 * PlaceholderAPI expansion under the identifier "HolidayHunt" that turns placeholder names into
 * text. It reads the player's found count and the completed-player count from the plugin's
 * CollectibleManager, the total from the config, and the current holiday mode from the plugin.
 */
package com.BelbeMex.HolidayHunt.hooks;

import com.BelbeMex.HolidayHunt.CollectibleManager;
import com.BelbeMex.HolidayHunt.HolidayHunt;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class PAPIHook extends PlaceholderExpansion {

    private HolidayHunt plugin;
    private CollectibleManager collectibleManager;

    public PAPIHook(HolidayHunt plugin) {
        this.plugin = plugin;
        // The manager reference is captured once here, so the plugin must have set
        // collectibleManager before this hook is constructed.
        this.collectibleManager = plugin.collectibleManager;
    }

    @Override
    public String getAuthor() {
        return "PluginAuthor";
    }

    @Override
    public String getIdentifier() {
        return "HolidayHunt";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    /**
     * Handles found, total, mode and completed, matched case-insensitively. Returning null for any
     * other name leaves the placeholder unresolved.
     */
    @Override
    public String onPlaceholderRequest(Player p, String identifier){

        // Requests without a player resolve to an empty string rather than staying unresolved.
        if(p == null){
            return "";
        }

        if(identifier.equalsIgnoreCase("found")){
            return String.valueOf(collectibleManager.getPlayerCollectibles(p));
        } else if (identifier.equalsIgnoreCase("total")){
            // Read from the config on each request; getInt yields 0 when the key is absent.
            return String.valueOf(plugin.getConfig().getInt("totalCollectibles"));
        } else if (identifier.equalsIgnoreCase("mode")){
            String holidayMode = plugin.holidayMode.name();
            // Turns the enum name into title case, e.g. CUSTOM becomes "Custom".
            return holidayMode.substring(0, 1).toUpperCase() + holidayMode.substring(1).toLowerCase();
        } else if (identifier.equalsIgnoreCase("completed")) {
            return String.valueOf(collectibleManager.getCompletedPlayers());
        }

        return null;
    }

}
