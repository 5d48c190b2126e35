/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): a command. */
package org.bukkit.command;

public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
