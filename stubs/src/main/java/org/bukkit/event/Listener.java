/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): a class with @EventHandler methods. */
package org.bukkit.event;

public interface Listener {
}
