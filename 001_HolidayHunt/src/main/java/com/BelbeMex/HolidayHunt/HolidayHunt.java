/*
 * Plugin entry point. On enable it refuses unsupported server versions, creates the collectible
 * store, applies legacy-mode checks and loads the holiday mode and message prefix from config. Any
 * failed check disables the plugin and returns before anything is registered. Otherwise it warns
 * about an outdated config, starts the update checker, hooks PlaceholderAPI when present, and
 * registers the command, the event listener and a bStats chart. The static prefix and Message
 * helper are shared by all senders of player messages.
 */
package com.BelbeMex.HolidayHunt;

import com.BelbeMex.HolidayHunt.commands.HolidayHuntCommand;
import com.BelbeMex.HolidayHunt.hooks.PAPIHook;
import com.BelbeMex.HolidayHunt.listeners.EventListener;
import com.BelbeMex.HolidayHunt.utils.ChatUtil;
import com.BelbeMex.HolidayHunt.utils.UpdateChecker;
import com.BelbeMex.HolidayHunt.utils.VersionUtil;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class HolidayHunt extends JavaPlugin {
    /**
     * Set by loadHolidayMode and prepended by Message to every player message.
     */
    public static String PREFIX = "";
    /**
     * Static, so isLegacyMode can be read without a plugin reference; it is only set to true
     * during enable.
     */
    private static boolean legacyMode = false;
    public UpdateChecker updateChecker;
    public CollectibleManager collectibleManager;
    public HolidayMode holidayMode;

    public void onEnable() {
        // Only a prefix is compared, so "1.8.8-R0.1-SNAPSHOT" is refused while 1.18 and 1.19 pass.
        String version = Bukkit.getBukkitVersion();
        if (version.startsWith("1.8") || version.startsWith("1.9")) {
            getLogger().warning(ChatColor.RED + "Unfortunately HolidayHunt is not supported in this version! Please use at least version 1.10!");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        // Created before the config reads below because its constructor writes the default
        // config.yml when it is missing.
        collectibleManager = new CollectibleManager(this);
        if (VersionUtil.isLegacy()) {
            legacyMode = true;
            getLogger().warning("You are running HolidayHunt with an older version of Minecraft. Please note that this might have some problems. Please report them in the discord!");
            String particleCheck = getConfig().getString("Particles.alreadyFound");
            // Going by its warning text, this value is taken as a config not yet adjusted for
            // older versions, and enabling stops there.
            if (particleCheck != null && !particleCheck.isEmpty() && particleCheck.equalsIgnoreCase("SQUID_INK")) {
                getLogger().warning(ChatColor.RED + "You are using legacy mode of HolidayHunt! Please configure your particles and sounds inside the config.yml file! Plugin will be disabled!");
                Bukkit.getPluginManager().disablePlugin(this);
                return;
            }
        }
        if (!loadHolidayMode()) {
            getLogger().warning(ChatColor.RED + "Invalid holiday mode in config.yml! Please check your config! Plugin will be disabled!");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        // A top-level rewardCommands key only triggers a warning; enabling continues.
        if (getConfig().contains("rewardCommands")) {
            getLogger().warning(ChatColor.RED + "================");
            getLogger().warning(ChatColor.RED + "You updated from an old version! Please update your config by removing it, or renaming the command variables manually. If you need help, join our discord!");
            getLogger().warning(ChatColor.RED + "You can find the default config on Spigot.");
            getLogger().warning(ChatColor.RED + "================");
        }

        updateChecker = new UpdateChecker(this);

        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new PAPIHook(this).register();
            getLogger().info("Hooked into PlaceholderAPI!");
        }

        // getCommand returns a command only when HolidayHunt is declared in the plugin descriptor.
        getCommand("HolidayHunt").setExecutor(new HolidayHuntCommand(this));
        getServer().getPluginManager().registerEvents(new EventListener(this, collectibleManager), this);
        Metrics metrics = new Metrics(this, 13363);
        // The lambda reads holidayMode each time the chart is sent, so a later mode change is
        // reported.
        metrics.addCustomChart(new SimplePie("holiday_mode", () -> holidayMode.name()));
    }

    public static boolean isLegacyMode() {
        return legacyMode;
    }

    /**
     * An empty message sends nothing, so setting a configured message to empty text silences it.
     */
    public static void Message(Player p, String message) {
        if (!message.isEmpty()) {
            p.sendMessage(PREFIX + ChatColor.translateAlternateColorCodes('&', ChatUtil.translateHexColorCodes(message)));
        }
    }

    /**
     * The name must match a HolidayMode constant exactly, case included; otherwise valueOf throws,
     * false is returned and the previous mode and prefix stay in place.
     */
    public boolean loadHolidayMode() {
        try {
            holidayMode = HolidayMode.valueOf(getConfig().getString("holidayMode"));
            // The prefix is read here, so a reload brings its new text and the new mode into it;
            // the mode name is title-cased, e.g. CHRISTMAS becomes Christmas.
            PREFIX = ChatColor.translateAlternateColorCodes('&', ChatUtil.translateHexColorCodes(getConfig().getString("Messages.prefix", "&c&lHOLIDAY &2» &a")))
                    .replace("%mode%", holidayMode.name().substring(0, 1).toUpperCase() + holidayMode.name().substring(1).toLowerCase());
            getLogger().info("HolidayHunt loaded with mode " + holidayMode.name() + "!");
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
