/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): a command that plugin.yml declares; the stand-in server creates it
 * and keeps which plug-in owns it. */
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    protected PluginCommand(String name, Plugin owner) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
