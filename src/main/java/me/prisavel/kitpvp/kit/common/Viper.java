/*
 * Poisons, by chance, a player who hits someone using the Viper kit. acceptsPlayerDamage narrows
 * the events to player-on-player hits where the victim has this kit and is not jammed. Only then
 * does onPlayerDamage roll the chance and poison the attacker.
 */
package me.prisavel.kitpvp.kit.common;

import java.util.Random;

import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@Kit.Info(
		name = "Viper",
		hasAbilityItem = false,
		item = Material.SPIDER_EYE,
		description = "When you hit an enemy you have a % chance to poison them."
		)
public class Viper extends KitSkeleton {
	
	/**
	 * Compared against Random.nextDouble(), which lies in [0, 1). The default of 0.1 gives about a
	 * 10% chance, and any value of 1 or more fires on every hit.
	 */
	@ConfigValue(path = "Kits.Viper.posion rate")
	public double percentage = 0.1;
	
	/**
	 * Poison length in ticks; 100 ticks is 5 seconds at 20 ticks per second.
	 */
	@ConfigValue(path = "Kits.Viper.duration")
	public int duration = 100;
	
	@ConfigValue(path = "Kits.Viper.affected")
	public String affect = "&a$player has bit you back, and posioned you!";
	
	private Random random = new Random();

	@Override
	public void onPlayerDamage(EntityDamageByEntityEvent e) {
		// An attacker who is already poisoned is skipped, so the effect is never restarted. The
		// Player cast relies on acceptsPlayerDamage having checked the damager.
		if(random.nextDouble() <= percentage && !((Player)e.getDamager()).hasPotionEffect(PotionEffectType.POISON)) {
			e.getDamager().sendMessage(affect.replace("$player", e.getEntity().getName()));
			((Player)e.getDamager()).addPotionEffect(new PotionEffect(PotionEffectType.POISON, duration, 1));
			e.getEntity().sendMessage(getAbilityUseMessage());
		}
	}

	@Override
	public boolean acceptsPlayerDamage(EntityDamageByEntityEvent e) {
		// The instanceof checks come first, so the casts and the KPlayer lookup only run when both
		// sides are players.
		return e.getEntity() instanceof Player && e.getDamager() instanceof Player &&
				KPlayer.getKPlayer(e.getEntity().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName()) && !Jammer.isJammed((Player)e.getEntity()); 
	}
	
}
