/*
 * Switcher kit: using its snowball item throws a snowball tagged "switcher", and a player it hits
 * swaps places with the thrower. acceptsItemInteract checks item, cooldown, kit and jam state
 * before onItemInteract launches and tags the snowball. On the damage side, acceptsPlayerDamage
 * picks out tagged snowballs hitting players, and onPlayerDamage does the swap.
 */
package me.prisavel.kitpvp.kit.rare;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.metadata.FixedMetadataValue;

@Kit.Info(
    name = "Switcher", 
    rarity = Kit.Type.RARE, 
    description = "Switch locations with the person the snowball hits!",
    item = Material.SNOW_BALL
)
public class Switcher extends KitSkeleton {
    
    @ConfigValue(path = "Kits.Switcher.launch force")
    public double launchForce = 2.75D;
    
    @ConfigValue(path = "Kits.Switcher.delay")
    public double delay = 15.0D;
    
    @ConfigValue(path = "Kits.Switcher.affected")
    public String affect = "&aYou have swap locations with &e$player&a!";
    
    @Override
    public void onPlayerDamage(EntityDamageByEntityEvent e) {
        // The casts rely on acceptsPlayerDamage having checked for a snowball, and on tagged
        // snowballs only being launched from a Player in onItemInteract.
        Player shooter = (Player) ((Snowball) e.getDamager()).getShooter();
        // The shooter's spot is cloned before anyone moves, so it is still the old position after
        // the first teleport.
        Location pre = shooter.getLocation().clone();
        e.getEntity().sendMessage(affect.replace("$player", shooter.getName()));
        shooter.sendMessage(getAbilityUseMessage());
        // The shooter is moved first to the victim's current spot, then the victim is moved to the
        // saved one.
        shooter.teleport(e.getEntity().getLocation());
        e.getEntity().teleport(pre);
    }
    
    @Override
    public boolean acceptsPlayerDamage(EntityDamageByEntityEvent e) {
        // The metadata tag separates this kit's snowballs from ordinary thrown ones.
        return e.getDamager() instanceof Snowball
        		&& e.getEntity() instanceof Player 
        		&& e.getDamager().hasMetadata("switcher");
    }
    
    @Override
    public void onItemInteract(PlayerInteractEvent e) {
        // The look vector is scaled by launchForce, and the tag added here is what
        // acceptsPlayerDamage checks on impact.
        e.getPlayer().launchProjectile(Snowball.class, e.getPlayer().getEyeLocation().getDirection().normalize().multiply(launchForce)).setMetadata("switcher", new FixedMetadataValue(KitPvP.instance, true));
        putCooldown(e.getPlayer().getUniqueId(), delay);
        // Cancelling the interaction keeps the normal snowball throw from also happening.
        e.setCancelled(true);
    }
    
    @Override
    public boolean acceptsItemInteract(PlayerInteractEvent e) {
        if (e.getItem() == null) return false;
        
        // On cooldown, the player is told the time left and no snowball is thrown.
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
