/* Stand-in server (no Spigot or Paper server can be had here): a block; a head block's state is a
 * Skull owned by the id of the head item placed there. */
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Skull;

public class StandInBlock implements Block {
    Material type = Material.AIR;
    UUID owner;
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    StandInBlock(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public BlockState getState() {
        final Material state = type;
        if (state == Material.AIR) {
            return () -> state;
        }
        final UUID id = owner;
        return new Skull() {
            @Override
            public Material getType() {
                return state;
            }

            @Override
            public OfflinePlayer getOwningPlayer() {
                return id == null ? null : new OfflinePlayer() {
                    @Override
                    public UUID getUniqueId() {
                        return id;
                    }

                    @Override
                    public String getName() {
                        return null;
                    }
                };
            }
        };
    }

    /**
     * A new Location each call, as Location.add changes the one it is given.
     */
    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }
}
