/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): plug-ins and events; stand-in server: standin.StandInServer. */
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    Plugin getPlugin(String name);

    void disablePlugin(Plugin plugin);

    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(Event event);
}
