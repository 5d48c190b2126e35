package com.BelbeMex.HolidayHunt.hooks;

import com.BelbeMex.HolidayHunt.CollectibleManager;
import com.BelbeMex.HolidayHunt.HolidayHunt;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

/**
 * Placeholders are exposed under the "HolidayHunt" identifier, e.g. %HolidayHunt_found%.
 */
public class PAPIHook extends PlaceholderExpansion {
    private HolidayHunt plugin;
    private CollectibleManager collectibleManager;

    public PAPIHook(HolidayHunt plugin) {        this.plugin = plugin;
        // The manager is captured once here, so this hook must be built after the plugin has
        // created it.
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
        // Requests without a player resolve to an empty string.
        if (p == null) {

            return "";
        } else if(identifier.equalsIgnoreCase("found")) {

            int playerHave = collectibleManager.getPlayerCollectibles(p);
            return String.valueOf(playerHave);

        } else if (identifier.equalsIgnoreCase("total")){
            // This reads the configured total rather than counting collectibles, and gives 0 when
            // the key is absent.
            int collectibles = plugin.getConfig().getInt("totalCollectibles");
            return String.valueOf(collectibles);
        } else if(identifier.equalsIgnoreCase("mode")) {
            String holidayMode = plugin.holidayMode.name();
            holidayMode = holidayMode.substring(0,1).toUpperCase() + holidayMode.substring(1).toLowerCase();
            return holidayMode;

        } else if(identifier.equalsIgnoreCase("completed")) {
            int completedPlayers = plugin.collectibleManager.getCompletedPlayers();
            // A null return tells PlaceholderAPI the identifier is unknown.
            return String.valueOf(completedPlayers); } else

        {return null;}
    }
}
