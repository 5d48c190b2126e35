/*
 * Plugin entry point that checks the server version and the config before wiring anything else. It
 * rejects 1.8 and 1.9, creates CollectibleManager, and flags legacy mode. A legacy setup still
 * using SQUID_INK for the alreadyFound particle is refused, and so is an invalid holidayMode. Only
 * after all of these checks pass are the update checker, the optional PlaceholderAPI hook, the
 * command executor, the event listener and a metrics pie chart created. The static PREFIX and
 * legacyMode are shared with the listener and the Message helper.
 */
package com.BelbeMex.HolidayHunt;

import com.BelbeMex.HolidayHunt.commands.HolidayHuntCommand;
import com.BelbeMex.HolidayHunt.hooks.Metrics;
import com.BelbeMex.HolidayHunt.hooks.PAPIHook;
import com.BelbeMex.HolidayHunt.listeners.EventListener;
import com.BelbeMex.HolidayHunt.utils.ChatUtil;
import com.BelbeMex.HolidayHunt.utils.UpdateChecker;
import com.BelbeMex.HolidayHunt.utils.VersionUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class HolidayHunt extends JavaPlugin {
    /**
     * Stays empty until loadHolidayMode succeeds, so any message sent before that carries no
     * prefix.
     */
    public static String PREFIX = "";
    /**
     * Read by the EventListener constructor, so it must already be set when that listener is
     * built.
     */
    private static boolean legacyMode = false;
    public UpdateChecker updateChecker;
    public CollectibleManager collectibleManager;
    public HolidayMode holidayMode;

    @Override
    public void onEnable() {
        // Plugin startup logic
        // Only a prefix is compared. For example, "1.8.8-R0.1-SNAPSHOT" is rejected, while "1.10"
        // and "1.19" pass.
        String version = Bukkit.getBukkitVersion();
        if(version.startsWith("1.8") || version.startsWith("1.9")) {
            getLogger().warning(ChatColor.RED+"Unfortunately HolidayHunt is not supported in this version! Please use at least version 1.10!");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        collectibleManager = new CollectibleManager(this);

        // This must run before the EventListener is created further down, because the listener
        // picks its skull materials from legacyMode at construction.
        if(VersionUtil.isLegacy()) {
            legacyMode = true;
            getLogger().warning("You are running HolidayHunt with an older version of Minecraft. Please note that this might have some problems. Please report them in the discord!");
            String particleCheck = getConfig().getString("Particles.alreadyFound");
            // The comparison ignores case, and a missing or empty key lets startup continue.
            if(particleCheck != null && !particleCheck.isEmpty() && particleCheck.equalsIgnoreCase("SQUID_INK")) {
                getLogger().warning(ChatColor.RED+"You are using legacy mode of HolidayHunt! Please configure your particles and sounds inside the config.yml file! Plugin will be disabled!");
                Bukkit.getPluginManager().disablePlugin(this);
                return;
            }
        }
        // This sets PREFIX, with %mode% filled in, and holidayMode, which the metrics chart below
        // reads.
        if(!loadHolidayMode()) {
            getLogger().warning(ChatColor.RED+"Invalid holiday mode in config.yml! Please check your config! Plugin will be disabled!");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        // The old key only triggers warnings; startup carries on.
        if(getConfig().contains("rewardCommands")) {
            getLogger().warning(ChatColor.RED+"================");
            getLogger().warning(ChatColor.RED+"You updated from an old version! Please update your config by removing it, or renaming the command variables manually. If you need help, join our discord!");
            getLogger().warning(ChatColor.RED+"You can find the default config on Spigot.");
            getLogger().warning(ChatColor.RED+"================");
        }
        updateChecker = new UpdateChecker(this);

        // PAPIHook copies collectibleManager in its constructor, so the hook has to be created
        // after the manager assignment above.
        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") !=null)
        {new PAPIHook(this).register();
        getLogger().info("Hooked into PlaceholderAPI!");}
        getCommand("HolidayHunt").setExecutor(new HolidayHuntCommand(this));

        getServer().getPluginManager().registerEvents(new EventListener(this, collectibleManager), this);
        Metrics metrics = new Metrics(this, 13363);
        // The lambda reads holidayMode each time metrics collects data, not at registration.
        metrics.addCustomChart(new Metrics.SimplePie("holiday_mode", () -> {
            return holidayMode.name();
        }));


    }

    public static boolean isLegacyMode() {
        return legacyMode;
    }

    /**
     * An empty message sends nothing, so config messages that default to "" stay silent. Hex codes
     * are translated before '&' codes.
     */
    public static void Message(Player p, String message) {
        if (!message.isEmpty())
            p.sendMessage(PREFIX + ChatColor.translateAlternateColorCodes('&', ChatUtil.translateHexColorCodes(message)));
    }

    /**
     * The config value must match a constant name exactly, case included. If valueOf rejects it,
     * the method returns false and leaves holidayMode and PREFIX as they were.
     */
    public boolean loadHolidayMode() {
        try {
            this.holidayMode = HolidayMode.valueOf(this.getConfig().getString("holidayMode"));
            // The mode name is capitalised with the rest lowercased, e.g. ABC_DEF becomes
            // "Abc_def". The prefix is read again here, so a reload fills in the new mode.
            PREFIX = ChatColor.translateAlternateColorCodes('&', ChatUtil.translateHexColorCodes(getConfig().getString("Messages.prefix", "&c&lHOLIDAY &2\u00bb &a"))).replace("%mode%", this.holidayMode.name().substring(0, 1).toUpperCase() + this.holidayMode.name().substring(1).toLowerCase());
            getLogger().info("HolidayHunt loaded with mode " + this.holidayMode.name() + "!");
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
