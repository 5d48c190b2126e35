/*
 * Listens for clicks on player heads and for player joins. A right or left click with the main
 * hand on a floor or wall head whose owner id equals the id from collectibleManager.getValues() is
 * passed to CollectibleManager.findCollectible with the head's location, after an optional
 * permission check from the config. On join, players with the admin permission get a clickable
 * download link when the update checker reports a newer version.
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
    /**
     * Block materials used to recognise heads, picked once in the constructor according to legacy
     * mode.
     */
    private Material skullMaterial;
    private Material wallSkullMaterial;

    public EventListener(HolidayHunt plugin, CollectibleManager collectibleManager) {
        this.plugin = plugin;
        this.collectibleManager = collectibleManager;
        if(HolidayHunt.isLegacyMode()){
            // Legacy servers use the single SKULL material for both floor and wall heads, so both
            // fields hold the same value.
            skullMaterial = Material.valueOf("SKULL");
            wallSkullMaterial = Material.valueOf("SKULL");
        } else {
            skullMaterial = Material.PLAYER_HEAD;
            wallSkullMaterial = Material.PLAYER_WALL_HEAD;
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e){

        Player p = e.getPlayer();
        Block block = e.getClickedBlock();

        // Check if block is a skull
        if(block != null && e.getHand() == EquipmentSlot.HAND && (block.getType() == skullMaterial || block.getType() == wallSkullMaterial)
                && block.getState() instanceof Skull){

            // Get skull's owner UUID
            Skull skull = (Skull) block.getState();
            // Heads without an owning player cannot be collectibles and are ignored.
            if(skull.getOwningPlayer() != null){
                UUID skullUuid = skull.getOwningPlayer().getUniqueId();

                String[] data = plugin.collectibleManager.getValues();

                // Check if skull is a collectible
                if(!(data[0].isEmpty()) && skullUuid.toString().equals(data[0])){
                    // Only a click on a collectible head meets the permission check.
                    if(plugin.getConfig().getBoolean("Settings.needPermission", false) && !p.hasPermission("holidayhunt.use")) {
                        HolidayHunt.Message(p, plugin.getConfig().getString("Messages.needPermission", ""));
                        return;
                    }
                    // Counting, storage and any follow-up for the find are left to
                    // CollectibleManager.
                    collectibleManager.findCollectible(p, block.getLocation());
                }
            }

        }

    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e){

        // The notice depends on the update checker's flag as it stands when the player joins.
        if(plugin.updateChecker.updateAvailable) {
            if (e.getPlayer().hasPermission("HolidayHunt.admin")) {
                TextComponent message = new TextComponent(TextComponent.fromLegacyText(HolidayHunt.PREFIX + ChatColor.GREEN + " HolidayHunt has a newer version available! Click here to download!"));
                message.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/holidayhunt.97167/"));
                e.getPlayer().spigot().sendMessage(message);
            }
        }

    }

}
