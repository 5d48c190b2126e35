/* Stand-in server (no Spigot or Paper server can be had here): the world "world", whose blocks
 * are AIR until a player places a head. */
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;

public class StandInWorld implements World {
    private final Map<String, StandInBlock> blocks = new HashMap<>();

    @Override
    public String getName() {
        return "world";
    }

    @Override
    public StandInBlock getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new StandInBlock(this, x, y, z));
    }
}
