/* Stand-in for the Bukkit/Spigot API (no Bukkit artifact is served here): a callback. */
package org.bukkit.util;

public interface Consumer<T> {
    void accept(T t);
}
