/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): who runs a command. */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
