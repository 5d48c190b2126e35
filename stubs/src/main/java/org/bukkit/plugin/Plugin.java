/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): a plug-in. */
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    FileConfiguration getConfig();

    Logger getLogger();

    Server getServer();

    String getName();

    boolean isEnabled();
}
