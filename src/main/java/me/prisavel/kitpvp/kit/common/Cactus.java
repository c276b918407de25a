/*
 * Cactus kit reflects part of each melee hit back onto the attacking player. acceptsPlayerDamage
 * lets the effect run only when the victim is a player wearing this kit and is not jammed.
 * onPlayerDamage then hurts the attacker and sends a message to each side.
 */
package me.prisavel.kitpvp.kit.common;

import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

@Kit.Info(name = "Cactus", hasAbilityItem = false, item = Material.CACTUS, description = "Deal damage to enemies when you are being hit.")
public class Cactus extends KitSkeleton {
	
	@ConfigValue(path = "Kits.Cactus.damage percentage")
	public double percentage = 0.25D;
	
	@ConfigValue(path = "Kits.Cactus.affected")
	public String affected = "&a$player has pricked you!";
	
	@Override
	public void onPlayerDamage(EntityDamageByEntityEvent e) {
		// Only direct melee from a player is reflected, and the victim's own damage is left
		// unchanged. The attacker takes the incoming damage times percentage, so an 8.0 hit with
		// the default 0.25 sends 2.0 back.
		if(e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK && e.getDamager() instanceof Player) {
			((Player) e.getDamager()).damage(e.getDamage() * percentage);
			e.getDamager().sendMessage(affected.replace("$player", e.getEntity().getName()));
			e.getEntity().sendMessage(getAbilityUseMessage().replace("$ability", getKitName()));
		}		
	}
	
	@Override
	public boolean acceptsPlayerDamage(EntityDamageByEntityEvent e) {
		if(!(e.getEntity() instanceof Player))
			return false;
		
		// The kit name is compared ignoring case, and a jammed wearer reflects nothing.
		return (KPlayer.getKPlayer(e.getEntity().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName()) && !Jammer.isJammed((Player) e.getEntity()));
	}
}
