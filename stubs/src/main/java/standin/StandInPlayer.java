/* Stand-in server (no Spigot or Paper server can be had here): a player, who stands at 0 64 0 of
 * "world"; an operator has every permission, anyone else none. What the player is sent is printed. */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player, PlayerInventory {
    final List<ItemStack> items = new ArrayList<>();
    private final StandInServer server;
    private final String name;
    private final boolean op;
    private final World world;

    StandInPlayer(StandInServer server, String name, boolean op, World world) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.world = world;
    }

    @Override
    public void sendMessage(String message) {
        server.out.println("[" + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Answers the op flag for every permission, while Bukkit checks the permission itself.
        return op;
    }

    /**
     * The id an offline-mode server gives the name.
     */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Location getLocation() {
        return new Location(world, 0, 64, 0);
    }

    @Override
    public PlayerInventory getInventory() {
        return this;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Prints the sound instead of playing it; location, volume and pitch are ignored.
        sendMessage("sound " + sound);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
        sendMessage("particle " + particle + " x" + count + " at " + location.getX() + " " + location.getY() + " " + location.getZ());
    }

    @Override
    public Player.Spigot spigot() {
        return new Player.Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                StandInPlayer.this.sendMessage(component.toLegacyText() + " (click: " + component.getClickEvent().getValue() + ")");
            }
        };
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        items.addAll(Arrays.asList(stacks));
        // Always empty: every stack is added whole, never merged or refused for lack of room.
        return new HashMap<>();
    }
}
