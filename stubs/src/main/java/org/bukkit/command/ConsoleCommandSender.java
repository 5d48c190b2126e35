/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): the console; stand-in server: standin.StandInServer. */
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
