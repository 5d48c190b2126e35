/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): an event type's handler list; the stand-in
 * server keeps the handlers itself. */
package org.bukkit.event;

public class HandlerList {
    public HandlerList() {
    }
}
