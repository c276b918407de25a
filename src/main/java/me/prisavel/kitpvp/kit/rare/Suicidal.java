/*
 * Suicidal kit: using its TNT item plays a large explosion effect, damages every other player in
 * the same world within the radius, then kills the user. No cooldown is set, and
 * acceptsItemInteract checks only the held item, the selected kit and jam state.
 */
package me.prisavel.kitpvp.kit.rare;

import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;

@Kit.Info(
    name = "Suicidal", 
    rarity = Kit.Type.RARE, 
    description = "Causes an explosion that will kill you, but do massive amounts of damage to players around you.",
    item = Material.TNT
)
public class Suicidal extends KitSkeleton {
    
    @ConfigValue(path = "Kits.Suicidal.damage")
    public double damage = 9.5D;
    
    /**
     * Compared squared, so 5.5 blocks becomes 30.25.
     */
    @ConfigValue(path = "Kits.Suicidal.damage radius")
    public double radius = 5.5D;
    
    /**
     * Sent to each player who is hit, with $player replaced by the user's name.
     */
    @ConfigValue(path = "Kits.Suicidal.affected")
    public String affect = "&e$player&a has just bombed their self, and you got hurt :(";
    
    @Override
    public void onItemInteract(PlayerInteractEvent e) {
    	e.getPlayer().getWorld().playEffect(e.getPlayer().getLocation(), Effect.EXPLOSION_LARGE, 0);
    	double radiusSq = radius * radius;
    	for (Player player : Bukkit.getOnlinePlayers()) {
    		// The same-world test precedes distanceSquared, which Bukkit rejects across worlds.
    		if (player != e.getPlayer() && player.getWorld() == e.getPlayer().getWorld() && e.getPlayer().getLocation().distanceSquared(player.getLocation()) <= radiusSq) {
    			player.sendMessage(affect.replace("$player", e.getPlayer().getName()));
    			player.damage(damage);
    		}
    	}
        e.getPlayer().sendMessage(getAbilityUseMessage());
        // The user is killed only after the damage loop, so the loop still reads their position
        // while they are alive.
        e.getPlayer().setHealth(0.0D);
    }
    
    @Override
    public boolean acceptsItemInteract(PlayerInteractEvent e) {
    	// Empty-hand interactions are rejected before isSimilar is called.
    	if (e.getItem() == null) return false;
    	
        return e.getItem().isSimilar(this.getAbilityItem())
        		&& KPlayer.getKPlayer(e.getPlayer().getUniqueId())
                .getCurrentKit().equalsIgnoreCase(getKitName())
                && !Jammer.isJammed(e.getPlayer());
    }
    
}
