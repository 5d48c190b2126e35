/*
 * Polls the Spigot legacy update endpoint for this plugin's resource and compares the returned
 * text with the plugin's own declared version. Polling happens only when the config flag
 * "updateChecker" is true. When it is, the constructor schedules a repeating task through
 * SchedulerUtil with a first delay of 0 and a period of 72000. The outcome is stored in two public
 * fields, which EventListener reads when a player joins.
 */
package com.BelbeMex.HolidayHunt.utils;

import com.BelbeMex.HolidayHunt.HolidayHunt;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.util.Consumer;

public class UpdateChecker {
    private final HolidayHunt plugin;
    /**
     * Set to true on the first mismatch and never reset here. Later checks can only confirm it.
     */
    public boolean updateAvailable;
    public String newestVersion;
    public UpdateChecker(HolidayHunt plugin) {
        this.plugin = plugin;
        if(plugin.getConfig().getBoolean("updateChecker")) {
            SchedulerUtil.runRepeatingAsync(plugin, new Runnable() {
                public void run() {
                    getVersion(version -> {
                        newestVersion = version;
                        // This is a plain string inequality, so a remote version that is older or
                        // just formatted differently also counts as an update.
                        if (!plugin.getDescription().getVersion().equals(version)) {
                            updateAvailable = true;
                            Bukkit.getLogger().info("====================");
                            Bukkit.getLogger().info("New version of HolidayHunt available!");
                            Bukkit.getLogger().info("");
                            Bukkit.getLogger().info("New version: " + version);
                            Bukkit.getLogger().info("Your version: " + plugin.getDescription().getVersion());
                            Bukkit.getLogger().info("");
                            Bukkit.getLogger().info("You can download it here:");
                            Bukkit.getLogger().info("https://www.spigotmc.org/resources/holidayhunt.97167/");
                            Bukkit.getLogger().info("====================");
                        }
                    });
                }
            }, 0, 72000);
        }
    }

    /**
     * Does blocking network I/O on the calling thread. The constructor calls it only from inside
     * the task it schedules.
     */
    public void getVersion(final Consumer<String> consumer) {
        // Spigot API
        int resourceId = 97167;
        try (InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + resourceId).openStream();
             Scanner scanner = new Scanner(inputStream)) {
            // Only the first whitespace-delimited token of the response is used. On an empty body
            // the consumer is never called, so both fields keep their previous values.
            if (scanner.hasNext()) {
                consumer.accept(scanner.next());
            }
        } catch (IOException exception) {
            // A failed request is only logged, and the consumer is not called.
            this.plugin.getLogger().warning("[HolidayHunt] Unable to check for updates: " + exception.getMessage());
        }
    }
}
