/*
 * Starts the plugin and gates startup. It stops on 1.8 or 1.9 servers, and in legacy mode it stops
 * when the config asks for SQUID_INK particles. It then resolves the holiday mode and chat prefix
 * from config, and only after that wires up the update checker, the optional PlaceholderAPI hook,
 * the command, the event listener and metrics. The static PREFIX and legacyMode fields carry that
 * startup state to Message and isLegacyMode, so loadHolidayMode must succeed before either gives
 * useful results.
 */
package com.BelbeMex.HolidayHunt;

import com.BelbeMex.HolidayHunt.commands.HolidayHuntCommand;
import com.BelbeMex.HolidayHunt.hooks.Metrics;
import com.BelbeMex.HolidayHunt.hooks.PAPIHook;
import com.BelbeMex.HolidayHunt.listeners.EventListener;
import com.BelbeMex.HolidayHunt.utils.UpdateChecker;
import com.BelbeMex.HolidayHunt.utils.VersionUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class HolidayHunt extends JavaPlugin {

    /**
     * Stays empty until loadHolidayMode succeeds, so a Message sent before then carries no prefix.
     */
    public static String PREFIX = "";
    public UpdateChecker updateChecker;
    public CollectibleManager collectibleManager;
    public HolidayMode holidayMode;
    /**
     * Static so isLegacyMode can be called without the plugin instance; it is only ever set to
     * true, here in onEnable.
     */
    private static boolean legacyMode = false;

    @Override
    public void onEnable() {

        // Check if server version is still supported
        String version = Bukkit.getBukkitVersion();
        // This is a prefix match on the Bukkit version string, so for example
        // "1.9.4-R0.1-SNAPSHOT" is rejected.
        if (version.startsWith("1.8") || version.startsWith("1.9")) {
            getLogger().warning(ChatColor.RED + "Unfortunately HolidayHunt is not supported in this version! Please use at least version 1.10!");
            Bukkit.getPluginManager().disablePlugin(this);
            // Returning right after disabling keeps anything from being registered on a disabled
            // plugin.
            return;
        }

        // Load collectibles
        collectibleManager = new CollectibleManager(this);

        if (VersionUtil.isLegacy()) {
            legacyMode = true;
            getLogger().warning("You are running HolidayHunt with an older version of Minecraft. Please note that this might have some problems. Please report them in the discord!");

            String particleCheck = this.getConfig().getString("Particles.alreadyFound");
            if (particleCheck != null && !particleCheck.isEmpty()) {
                // The check ignores case, so "squid_ink" also disables the plugin; an empty or
                // missing value passes.
                if (particleCheck.equalsIgnoreCase("SQUID_INK")) {
                    getLogger().warning(ChatColor.RED + "You are using legacy mode of HolidayHunt! Please configure your particles and sounds inside the config.yml file! Plugin will be disabled!");
                    Bukkit.getPluginManager().disablePlugin(this);
                    return;
                }
            }
        }

        // This must run before the metrics chart is created, because the chart's supplier reads
        // holidayMode.
        if (!loadHolidayMode()) {
            getLogger().warning(ChatColor.RED + "Invalid holiday mode in config.yml! Please check your config! Plugin will be disabled!");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        // Check if server was updated and config requires changes
        if (this.getConfig().contains("rewardCommands")) {
            // A leftover rewardCommands key only produces these warnings; startup still continues.
            getLogger().warning(ChatColor.RED + "================");
            getLogger().warning(ChatColor.RED + "You updated from an old version! Please update your config by removing it, or renaming the command variables manually. If you need help, join our discord!");
            getLogger().warning(ChatColor.RED + "You can find the default config on Spigot.");
            getLogger().warning(ChatColor.RED + "================");
        }

        // Load update checker
        updateChecker = new UpdateChecker(this);

        // Hook into PAPI if used
        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new PAPIHook(this).register();
            getLogger().info("Hooked into PlaceholderAPI!");
        }

        // Register commands
        this.getCommand("HolidayHunt").setExecutor(new HolidayHuntCommand(this));

        // Register listeners
        getServer().getPluginManager().registerEvents(new EventListener(this, collectibleManager), this);

        // Start metrics
        Metrics metrics = new Metrics(this, 13363);
        // The lambda reads holidayMode each time metrics asks for it, so a later successful
        // loadHolidayMode changes the reported value.
        metrics.addCustomChart(new Metrics.SimplePie("holiday_mode", () -> holidayMode.name()));
    }

    public static boolean isLegacyMode() {
        return legacyMode;
    }

    /**
     * An empty message sends nothing, and a null message throws on isEmpty.
     */
    public static void Message(Player player, String message) {
        if (!message.isEmpty()) {
            player.sendMessage(PREFIX + message);
        }
    }

    /**
     * Returns false when holidayMode names no HolidayMode constant; in that case the mode field
     * and PREFIX keep their earlier values.
     */
    public boolean loadHolidayMode() {
        try {
            this.holidayMode = HolidayMode.valueOf(this.getConfig().getString("holidayMode"));
            // Rebuilds the prefix from the config and fills the %mode% placeholder with the mode
            // name in capitalised form, so a name ABC shows as Abc, also after a reload.
            PREFIX = ChatColor.translateAlternateColorCodes('&', translateHexColorCodes(this.getConfig().getString("Messages.prefix", "&c&lHOLIDAY &2» &a"))).replace("%mode%", this.holidayMode.name().substring(0,1).toUpperCase() + this.holidayMode.name().substring(1).toLowerCase());
        } catch (IllegalArgumentException e) {
            return false;
        }

        // This line is reached only after both the mode and the prefix have been set.
        getLogger().info("HolidayHunt loaded with mode " + this.holidayMode.name() + "!");
        return true;
    }

    /**
     * Matches "&#" followed by exactly six hex digits, such as "&#FF8800".
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("&#([A-Fa-f0-9]{6})");
    private String translateHexColorCodes(final String message) {
        final char colorChar = ChatColor.COLOR_CHAR;
        final Matcher matcher = HEX_PATTERN.matcher(message);
        final StringBuffer buffer = new StringBuffer(message.length() + 32);

        while (matcher.find()) {
            final String group = matcher.group(1);
            // Each digit gets its own colour char after an "x" marker, so "&#FF8800Hi" becomes
            // "§x§F§F§8§8§0§0Hi". The replacement holds no "$" or "\", so appendReplacement copies
            // it as written.
            matcher.appendReplacement(buffer, colorChar + "x"
                    + colorChar + group.charAt(0) + colorChar + group.charAt(1)
                    + colorChar + group.charAt(2) + colorChar + group.charAt(3)
                    + colorChar + group.charAt(4) + colorChar + group.charAt(5));
        }

        // appendTail adds the text after the last match; with no match the whole message is
        // returned unchanged.
        return matcher.appendTail(buffer).toString();
    }
}
