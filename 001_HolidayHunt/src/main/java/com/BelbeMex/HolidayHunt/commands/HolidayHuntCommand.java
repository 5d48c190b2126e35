/*
 * Handles the admin command for players only: it rejects non-player senders, then players without
 * the admin permission, then dispatches on the first argument. "give" builds a player head from
 * the owner id and texture returned by collectibleManager.getValues(), so that EventListener later
 * recognises the head once it is placed. "stats" reads player counts inside a task started by
 * SchedulerUtil.runAsync. "reload" re-reads the config and the holiday mode, and "version"
 * compares the running version with updateChecker's result. Every branch returns true, so Bukkit
 * never prints its own usage text.
 */
package com.BelbeMex.HolidayHunt.commands;

import static com.BelbeMex.HolidayHunt.HolidayHunt.Message;

import com.BelbeMex.HolidayHunt.HolidayHunt;
import com.BelbeMex.HolidayHunt.HolidayMode;
import com.BelbeMex.HolidayHunt.utils.SchedulerUtil;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HolidayHuntCommand implements CommandExecutor{

    /**
     * Shared plugin instance, read for collectibleManager, holidayMode, updateChecker and the
     * config.
     */
    private HolidayHunt plugin;

    public HolidayHuntCommand(HolidayHunt plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args){

        if (sender instanceof Player) {

            Player p = (Player) sender;

            // The permission is checked before any argument is looked at, so unauthorised players
            // never reach a subcommand.
            if(!(p.hasPermission("holidayhunt.admin"))){
                p.sendMessage(ChatColor.RED + "You do not have permission to use this!");
                return true;
            }

            if(args.length > 0){

                // ========================================================================
                // ======================== HOLIDAYHUNT GIVE SUBCOMMAND ===================
                // ========================================================================
                if(args[0].equalsIgnoreCase("give")){

                    // data[0] is the skull owner id that EventListener compares against clicked
                    // heads, and data[1] is the texture value; an empty id is treated as an
                    // invalid holiday mode, and no item is built.
                    String[] data = plugin.collectibleManager.getValues();

                    if(data[0].isEmpty()){
                        Message(p, ChatColor.RED + "Invalid holiday mode!");
                        return true;
                    }

                    ItemStack collectible;
                    // Legacy servers have no PLAYER_HEAD, so SKULL_ITEM is looked up by name, with
                    // damage value 3 selecting the player-head variant.
                    if(HolidayHunt.isLegacyMode()){
                        collectible = new ItemStack(Material.valueOf("SKULL_ITEM"), 1, (short) 3);
                    } else {
                        collectible = new ItemStack(Material.PLAYER_HEAD);
                    }
                    // The SNBT string sets SkullOwner.Id to data[0], which is the exact value the
                    // interact listener matches once the head is placed, and sets the skin texture
                    // from data[1].
                    Bukkit.getUnsafe().modifyItemStack(collectible,
                            "{display:{Name:\"{\\\"text\\\":\\\"Collectible\\\"}\"},SkullOwner:{Id:\""
                                    + data[0] + "\",Properties:{textures:[{Value:\"" + data[1] + "\"}]}}}"
                    );

                    // The display name set here replaces the "Collectible" name from the SNBT,
                    // e.g. mode CUSTOM gives "CUSTOM Collectible".
                    ItemMeta collectibleMeta = collectible.getItemMeta();
                    collectibleMeta.setDisplayName(plugin.holidayMode.name() + " Collectible");
                    if(plugin.holidayMode == HolidayMode.CUSTOM){
                        collectibleMeta.setLore(Arrays.asList("§cThis head might not have a skin,","§cbut it should appear after it","§chas been placed down!"));
                    }
                    collectible.setItemMeta(collectibleMeta);

                    p.getInventory().addItem(collectible);

                    Message(p, ChatColor.GREEN + "You received a " + plugin.holidayMode.name() + " collectible!");

                // ========================================================================
                // ======================== HOLIDAYHUNT STATS SUBCOMMAND ==================
                // ========================================================================
                } else if(args[0].equalsIgnoreCase("stats")){

                    Message(p, ChatColor.GOLD + "HolidayHunt - Stats");

                    SchedulerUtil.runAsync(plugin, new Runnable() {
                        @Override
                        public void run() {
                            // Both counts are read inside the task, so the "Stats" heading sent
                            // above reaches the player before the numbers do.
                            int players = plugin.collectibleManager.getPlayers();
                            int completedPlayers = plugin.collectibleManager.getCompletedPlayers();
                            Message(p, ChatColor.RED + "Players: " + players);
                            // Integer percentage with a guard against zero players; e.g. 3
                            // completed of 8 players gives 300/8 = 37%.
                            Message(p, ChatColor.RED + "Completed Players: " + ChatColor.GOLD + completedPlayers + " (" + (players == 0 ? 0 : completedPlayers*100/players) + "%)");
                        }
                    });

                // ========================================================================
                // ======================== HOLIDAYHUNT RELOAD SUBCOMMAND =================
                // ========================================================================
                } else if(args[0].equalsIgnoreCase("reload")){
                    // The config is reloaded first so that loadHolidayMode reads the new values;
                    // if it returns false, the success message is skipped.
                    plugin.reloadConfig();
                    if(!(plugin.loadHolidayMode())){
                        Message(p, ChatColor.RED + "Config could not be reloaded: Invalid holiday mode!");
                        return true;
                    }
                    Message(p, ChatColor.GREEN + "HolidayHunt has been reloaded!");

                // ========================================================================
                // ======================== HOLIDAYHUNT VERSION SUBCOMMAND ================
                // ========================================================================
                } else if(args[0].equalsIgnoreCase("version")){

                    String currentVersion = plugin.getDescription().getVersion();
                    String newestVersion = plugin.updateChecker.newestVersion;
                    Message(p, ChatColor.GREEN + "You are running HolidayHunt version " + currentVersion);
                    // The warning needs both the update flag and a version string that differs
                    // from the running one.
                    if(plugin.updateChecker.updateAvailable && !(currentVersion.equals(newestVersion))){
                        Message(p,  ChatColor.RED + "You are not running the latest version! The latest version is " + newestVersion);
                        Message(p,  ChatColor.RED + "You can download the latest version here: https://www.spigotmc.org/resources/holidayhunt.97167/");
                    }

                // ========================================================================
                // ======================== INVALID SUBCOMMAND ============================
                // ========================================================================
                } else {
                    Message(p, ChatColor.RED + "Usage: /holidayhunt <give | reload | version>");
                }
            } else {
                // A missing argument and an unknown subcommand print the same usage line.
                Message(p, ChatColor.RED + "Usage: /holidayhunt <give | reload | version>");
            }

        } else {
            sender.sendMessage(ChatColor.RED + "Send this ingame!");
        }

        return true;
    }

}
