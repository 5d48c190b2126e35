/*
 * Handles two player events. When a player right- or left-clicks a player head with the main hand,
 * the head owner's UUID is compared with the first value from CollectibleManager. On a match,
 * subject to an optional permission setting, the block's location goes to findCollectible. On
 * join, admins get a clickable download link once the update checker has flagged a version
 * mismatch. The skull materials are chosen once, in the constructor, from the static legacy flag.
 */
package com.BelbeMex.HolidayHunt.listeners;

import com.BelbeMex.HolidayHunt.CollectibleManager;
import com.BelbeMex.HolidayHunt.HolidayHunt;

import java.util.UUID;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;

public class EventListener implements Listener {
    private HolidayHunt plugin;
    private CollectibleManager collectibleManager;
    private Material skullMaterial;
    private Material wallSkullMaterial;

    public EventListener(HolidayHunt plugin, CollectibleManager collectibleManager) {
        this.plugin = plugin;
        this.collectibleManager = collectibleManager;
        // In legacy mode both fields hold SKULL, looked up by name at runtime, so floor and wall
        // heads match the same type.
        if(HolidayHunt.isLegacyMode()) {
            this.skullMaterial = Material.valueOf("SKULL");
            this.wallSkullMaterial = Material.valueOf("SKULL");
        } else {
            this.skullMaterial = Material.PLAYER_HEAD;
            this.wallSkullMaterial = Material.PLAYER_WALL_HEAD;
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        Block block = e.getClickedBlock();
        // The HAND check drops the off-hand copy of the event, so one click is not handled twice.
        // The state type is checked before the cast below.
        if (block != null && e.getHand() == EquipmentSlot.HAND && (block.getType() == skullMaterial || block.getType() == wallSkullMaterial) && block.getState() instanceof Skull) {
            Skull skull = (Skull) block.getState();
            // Heads without an owning player are ignored.
            if (skull.getOwningPlayer() != null) {
                UUID skullUuid = skull.getOwningPlayer().getUniqueId();
                // Only the first element is compared. When it is empty, no head can match and
                // clicks do nothing.
                String[] data = plugin.collectibleManager.getValues();
                // The match compares the UUID's string form with the stored text, so the stored
                // value has to use the same lowercase, hyphenated format.
                if(!data[0].isEmpty() && skullUuid.toString().equals(data[0])) {
                    // Only a click on a collectible head meets the permission check.
                    if(plugin.getConfig().getBoolean("Settings.needPermission", false) && !p.hasPermission("holidayhunt.use")) {
                        HolidayHunt.Message(p, plugin.getConfig().getString("Messages.needPermission", ""));
                        return;
                    }
                    collectibleManager.findCollectible(p, block.getLocation());
                }
            }
        }
    }
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        // The permission node checked is "HolidayHunt.admin". Players join without a message until
        // the first check has found a mismatch.
        if(plugin.updateChecker.updateAvailable && e.getPlayer().hasPermission("HolidayHunt.admin")) {
            // fromLegacyText converts the section-sign colour codes already applied to PREFIX into
            // component formatting.
            TextComponent message = new TextComponent(TextComponent.fromLegacyText(HolidayHunt.PREFIX+ChatColor.GREEN+" HolidayHunt has a newer version available! Click here to download!"));
            message.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/holidayhunt.97167/"));
            e.getPlayer().spigot().sendMessage(message);
        }
    }
}
