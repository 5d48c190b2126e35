/*
 * Serves plugin data to PlaceholderAPI under the identifier "HolidayHunt". It answers "found",
 * "total", "mode" and "completed", case-insensitively, on each request. The manager reference is
 * copied at construction, so the hook must be built after the plugin's collectibleManager is set.
 */
package com.BelbeMex.HolidayHunt.hooks;

import com.BelbeMex.HolidayHunt.CollectibleManager;
import com.BelbeMex.HolidayHunt.HolidayHunt;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class PAPIHook extends PlaceholderExpansion {
    private HolidayHunt plugin;
    private CollectibleManager collectibleManager;

    public PAPIHook(HolidayHunt plugin) {        this.plugin = plugin;
        collectibleManager = plugin.collectibleManager;}

    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public String getIdentifier() {
        return "HolidayHunt";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }
    @Override
    public String onPlaceholderRequest(Player p, String identifier) {
        // With no player, every identifier returns an empty string, including "total", which does
        // not depend on a player.
        if (p == null) {

            return "";
        } else if(identifier.equalsIgnoreCase("found")) {

            return String.valueOf(collectibleManager.getPlayerCollectibles(p));

        } else if (identifier.equalsIgnoreCase("total")){
            // This is the configured number, not a count of placed collectibles.
            return String.valueOf(plugin.getConfig().getInt("totalCollectibles"));
        } else if(identifier.equalsIgnoreCase("mode")) {
            String holidayMode = plugin.holidayMode.name();
            // Uses the same casing as the prefix, so ABC_DEF is shown as "Abc_def".
            return holidayMode.substring(0,1).toUpperCase() + holidayMode.substring(1).toLowerCase();

        } else if(identifier.equalsIgnoreCase("completed")) {
            return String.valueOf(plugin.collectibleManager.getCompletedPlayers()); } else

        {return null;}
    }
}
