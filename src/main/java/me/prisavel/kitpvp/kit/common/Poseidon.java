package me.prisavel.kitpvp.kit.common;

import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Material;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Passive kit that grants strength while the wearer stands in water.
 */
@Kit.Info(name = "Poseidon", hasAbilityItem = false, item = Material.WATER_BUCKET, description = "While you are in water you will become stronger.")
public class Poseidon extends KitSkeleton {

	@ConfigValue(path = "Kits.Poseidon.strength duration")
	public int duration = 100;

	@Override
	public void onPlayerMove(PlayerMoveEvent e) {
		// The block at the feet of the new position decides, and an active strength effect is left
		// to run out first.
		Material feet = e.getTo().getBlock().getType();
		if((feet == Material.WATER || feet == Material.STATIONARY_WATER) && !e.getPlayer().hasPotionEffect(PotionEffectType.INCREASE_DAMAGE))
			e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, duration, 1));
	}

	@Override
	public boolean acceptsPlayerMove(PlayerMoveEvent e) {
		return (KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName()) && !Jammer.isJammed(e.getPlayer()));
	}

}
