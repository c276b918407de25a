/*
 * Stubborn kit removes knockback from hits on its wearer. acceptsPlayerDamage accepts only a
 * player wearing the kit who is not jammed. onPlayerDamage replaces the entity hit with a plain
 * damage call.
 */
package me.prisavel.kitpvp.kit.common;

import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

@Kit.Info(name = "Stubborn", hasAbilityItem = false, item = Material.COBBLE_WALL, description = "Take no knockback!")
public class Stubborn extends KitSkeleton {
	
	@Override
	public void onPlayerDamage(EntityDamageByEntityEvent e) {
		// Cancelling drops the attack along with its knockback. The same amount is then applied
		// again with no attacker as its source.
		e.setCancelled(true);
		((Player) e.getEntity()).damage(e.getDamage());
	}
	
	@Override
	public boolean acceptsPlayerDamage(EntityDamageByEntityEvent e) {
		if(!(e.getEntity() instanceof Player))
			return false;
		
		return (KPlayer.getKPlayer(e.getEntity().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName()) && !Jammer.isJammed((Player) e.getEntity()));
	}	
}
