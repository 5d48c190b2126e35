/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): a scheduled task. */
package org.bukkit.scheduler;

public interface BukkitTask {
}
