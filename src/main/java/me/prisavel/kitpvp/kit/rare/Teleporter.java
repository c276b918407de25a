/*
 * Teleporter kit: using its ability item moves the player onto the block they are looking at, up
 * to a set distance, keeping their facing. acceptsItemInteract checks item, cooldown, kit and jam
 * state, and onItemInteract finds the target block, teleports, then starts the cooldown.
 */
package me.prisavel.kitpvp.kit.rare;

import java.util.Set;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.player.PlayerInteractEvent;

@Kit.Info(
    name = "Teleporter", 
    rarity = Kit.Type.RARE, 
    item = Material.EYE_OF_ENDER,
    description = "Teleport to where ever you are looking!"
)
public class Teleporter extends KitSkeleton {
    
    @ConfigValue(path = "Kits.Teleporter.delay")
    public double delay = 60.0D;
    
    /**
     * Maximum ray distance in blocks passed to getTargetBlock.
     */
    @ConfigValue(path = "Kits.Teleporter.max distance")
    public int distance = 20;

    @Override
    public void onItemInteract(PlayerInteractEvent e) {
        // A null transparent set leaves air as the only block the ray passes through.
        Block block = e.getPlayer().getTargetBlock((Set<Material>) null, distance);
        // When no block is found the method returns before the cooldown, so the use is not
        // charged.
        if (block == null) return;
        
        // Yaw and pitch are copied so the player keeps facing the same way after the teleport.
        float yaw = e.getPlayer().getLocation().getYaw();
        float pitch = e.getPlayer().getLocation().getPitch();
        
        // The block location is its corner, so the player is set on top of the block, in its middle.
        Location loc = block.getLocation().clone().add(0.5, 1, 0.5);
        
        loc.setPitch(pitch);
        loc.setYaw(yaw);
        
        e.getPlayer().teleport(loc);
        e.getPlayer().sendMessage(getAbilityUseMessage());
        putCooldown(e.getPlayer(), delay);
    }
    
    @Override
    public boolean acceptsItemInteract(PlayerInteractEvent e) {
        if (e.getItem() == null) return false;
        
        // On cooldown, the player is told the time left and the teleport is skipped.
        if (hasCooldown(e.getPlayer()) && e.getItem().isSimilar(getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName())) {
            e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", getLeft(e.getPlayer())+"").replace("$ability", getKitName() ));    
            return false;
        }
        
        return e.getItem().isSimilar(getAbilityItem()) 
        		&& !hasCooldown(e.getPlayer()) 
        		&& KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName())
        		&& !Jammer.isJammed(e.getPlayer());
    }
}
