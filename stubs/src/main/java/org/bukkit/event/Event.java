/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): an event that listeners receive. */
package org.bukkit.event;

public abstract class Event {
    public Event() {
    }

    public abstract HandlerList getHandlers();
}
