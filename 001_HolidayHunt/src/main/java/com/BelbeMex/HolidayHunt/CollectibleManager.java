/*
 * Keeps each player's found collectibles in a YAML file under the plugin's PlayerData folder.
 * There is one file per player UUID, holding a FoundCollectibles list of location strings.
 * findCollectible is the main path: it makes sure the file exists and turns away a player who has
 * finished or a location already in the list. Otherwise it fires CollectibleFoundEvent, appends
 * and saves the location, then sends messages, sounds, particles and console commands taken from
 * the plugin config. The count methods reread the files on every call, and getValues returns a
 * pair of strings chosen by the holiday mode.
 */
package com.BelbeMex.HolidayHunt;

import com.BelbeMex.HolidayHunt.events.CollectibleFoundEvent;
import com.BelbeMex.HolidayHunt.events.CollectibleRewardEvent;
import com.BelbeMex.HolidayHunt.utils.LocationUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * This is the class that holds the collectible data.
 */
@SuppressWarnings("deprecation")
public class CollectibleManager {
    /**
     * Supplies both the data folder and the config that every method reads.
     */
    private HolidayHunt plugin;

    /**
     * A failure to create or write the folder is only logged; construction still completes and
     * later file operations fail one by one.
     */
    public CollectibleManager(HolidayHunt plugin) {
        this.plugin = plugin;
        File dataFolder = new File(plugin.getDataFolder(), "PlayerData");
        if (!dataFolder.exists()) {
            if (dataFolder.mkdirs()) {
                Bukkit.getLogger().info("Player data folder created!");
            } else {
                Bukkit.getLogger().warning("Could not create PlayerData folder! Please create it manually!");
            }
        }
        if (!dataFolder.canWrite()) {
            Bukkit.getLogger().warning("Cannot write to PlayerData folder! Please fix your permissions!");
        }
        // Writes config.yml only when it is absent, so the config reads made by the plugin after
        // construction find a file.
        plugin.saveDefaultConfig();
    }

    /**
     * Returns true when the file already exists or was just created, and false on any creation
     * failure; both public callers treat false as having no data.
     */
    private boolean createPlayerData(Player p, File playerData) {
        if (!playerData.exists()) {
            try {
                if (playerData.createNewFile()) {
                    Bukkit.getLogger().info("Player data generated for " + p.getName() + "!");
                    return true;
                } else {
                    Bukkit.getLogger().warning("Could not create player data for " + p.getName() + "!");
                }
            } catch (IOException e) {
                Bukkit.getLogger().warning("Could not create player data for " + p.getName() + ": " + e.getMessage());
                return false;
            }
            return false;
        }
        return true;
    }

    public int getPlayerCollectibles(Player p) {
        // Merely asking for a count creates an empty file, which getPlayers will then count as a
        // player.
        File playerDataFile = new File(plugin.getDataFolder(), "PlayerData/" + p.getUniqueId().toString() + ".yml");
        if (createPlayerData(p, playerDataFile)) {
            FileConfiguration playerData = YamlConfiguration.loadConfiguration(playerDataFile);
            // A new empty file has no FoundCollectibles key, and getStringList then gives an empty
            // list, so the result is 0.
            return playerData.getStringList("FoundCollectibles").size();
        }
        return 0;
    }

    public void findCollectible(Player p, Location loc) {
        File playerDataFile = new File(plugin.getDataFolder(), "PlayerData/" + p.getUniqueId().toString() + ".yml");
        if (createPlayerData(p, playerDataFile)) {
            FileConfiguration config = plugin.getConfig();
            // getInt gives 0 when the key is missing, and then every call takes the
            // already-completed branch below.
            int totalCollectibles = config.getInt("totalCollectibles");
            // Duplicates are found by exact equality of this string, so the same block must always
            // produce the same text.
            String collectibleLocation = LocationUtil.toString(loc);
            FileConfiguration playerData = YamlConfiguration.loadConfiguration(playerDataFile);
            List<String> foundCollectibles = playerData.getStringList("FoundCollectibles");
            // Checked before the duplicate test, so a finished player gets the completed message
            // even at a new location.
            if (foundCollectibles.size() >= totalCollectibles) {
                HolidayHunt.Message(p, ChatColor.translateAlternateColorCodes('&', config.getString("Messages.alreadyCompleted").replace("%total%", totalCollectibles + "")));
                return;
            }
            if (foundCollectibles.size() > 0) {
                for (String foundCollectible : foundCollectibles) {
                    if (foundCollectible.equals(collectibleLocation)) {
                        // For example, with 3 of 10 found the text shows 3 for %found% and 10 for
                        // %total%.
                        HolidayHunt.Message(p, ChatColor.translateAlternateColorCodes('&', config.getString("Messages.alreadyFound").replace("%found%", foundCollectibles.size() + "").replace("%total%", totalCollectibles + "")));
                        // The config value must be the exact name of a Sound constant, or valueOf
                        // throws.
                        p.playSound(p.getLocation(), Sound.valueOf(config.getString("Sounds.alreadyFound")), 1f, 1f);
                        p.spawnParticle(Particle.valueOf(config.getString("Particles.alreadyFound")), loc.add(0.5, 0, 0.5), 3);
                        return;
                    }
                }
            }
            //fire event
            Bukkit.getPluginManager().callEvent(new CollectibleFoundEvent(p, loc));
            // The event above is fired before the list is saved, so listeners see the collectible
            // as not yet recorded on disk.
            foundCollectibles.add(collectibleLocation);
            playerData.set("FoundCollectibles", foundCollectibles);
            try {
                playerData.save(playerDataFile);
            } catch (IOException e) {
                // A failed save is only logged; the messages and commands below still run from the
                // in-memory list.
                Bukkit.getLogger().warning(ChatColor.RED + "Could not save player data for " + p.getName() + ": " + e.getMessage());
            }
            // Equality makes the reward happen once: with a total of 10 and 9 found, a new find
            // gives size 10 here, and any later call stops at the check above.
            if (foundCollectibles.size() == totalCollectibles) {
                //level completed, use reward commands
                Bukkit.getPluginManager().callEvent(new CollectibleRewardEvent(p));
                HolidayHunt.Message(p, ChatColor.translateAlternateColorCodes('&', config.getString("Messages.complete").replace("%total%", totalCollectibles + "")));
                p.playSound(p.getLocation(), Sound.valueOf(config.getString("Sounds.complete")), 1f, 1f);
                // Reward commands run as the console, before the found commands below, with
                // %player%, %found% and %total% filled in.
                for (String command : config.getStringList("Commands.rewardCommands")) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", p.getName()).replace("%found%", foundCollectibles.size() + "").replace("%total%", totalCollectibles + ""));
                }
            } else {
                HolidayHunt.Message(p, ChatColor.translateAlternateColorCodes('&', config.getString("Messages.found").replace("%found%", foundCollectibles.size() + "").replace("%total%", totalCollectibles + "")));
            }
            // Runs on both branches, so a completing find plays the complete sound and then this
            // one.
            p.playSound(p.getLocation(), Sound.valueOf(config.getString("Sounds.found")), 1f, 1f);
            // Location.add changes loc itself, moving it half a block on x and z before the
            // particles are spawned there.
            p.spawnParticle(Particle.valueOf(config.getString("Particles.found")), loc.add(0.5, 0, 0.5), 1);
            // Found commands run on every new find, including the completing one.
            for (String command : config.getStringList("Commands.foundCommands")) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", p.getName()).replace("%found%", foundCollectibles.size() + "").replace("%total%", totalCollectibles + ""));
            }
        }
    }

    /**
     * Counts files whose name ends in .yml in any letter case, one per player who has a data file.
     */
    public int getPlayers() {
        int count = 0;
        File dataFolder = new File(plugin.getDataFolder(), "PlayerData");
        //noinspection ConstantConditions
        for (String file : dataFolder.list()) {
            if (file.toLowerCase().endsWith(".yml")) {
                count++;
            }
        }
        return count;
    }

    public int getCompletedPlayers() {
        int count = 0;
        File dataFolder = new File(plugin.getDataFolder(), "PlayerData");
        int totalCollectibles = plugin.getConfig().getInt("totalCollectibles");
        //noinspection ConstantConditions
        for (File file : dataFolder.listFiles()) {
            FileConfiguration playerData = YamlConfiguration.loadConfiguration(file);
            List<String> foundCollectibles = playerData.getStringList("FoundCollectibles");
            if (foundCollectibles.size() >= totalCollectibles) {
                count++;
            }
        }
        return count;
    }

    /**
     * Each fixed mode returns a built-in identifier and encoded string; CUSTOM reads both from the
     * config, and only the identifier has a default, so a missing Custom.texture gives null.
     */
    public String[] getValues() {
        switch (plugin.holidayMode) {
            case HALLOWEEN:
                return new String[]{"ce688eb5-c649-4138-9cf9-2746713aaf3e", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOTEzMjQ1NzA2YWRhYThhZjhhZGM4YmZmZjVjYzIyMDU1ODhmYzI4ODg0MjdlNzExMjQ2Yjc1OWE3MWFkOTI2In19fQ=="};
            case CHRISTMAS:
                return new String[]{"dca29a3a-76d3-4979-88a2-2da034b99212", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNmNlZjlhYTE0ZTg4NDc3M2VhYzEzNGE0ZWU4OTcyMDYzZjQ2NmRlNjc4MzYzY2Y3YjFhMjFhODViNyJ9fX0="};
            case EASTER:
                return new String[]{"573f5b35-e9ea-4ed1-aa9e-6fc027d75952", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDAwMTRjZTA3NGVhNmU3MTkyODdlNzRhNzk2MTVkNTkyOWZjNmZmNDJhYzgxYTdlMWU0NWEwMDVmNzY0MjE3OSJ9fX0="};
            case CUSTOM:
                FileConfiguration config = plugin.getConfig();
                return new String[]{config.getString("Custom.uuid", "e14bc770-c007-4504-8119-94c3b3ed64a4"), config.getString("Custom.texture")};
            default:
                return new String[]{"", ""};
        }
    }
}
