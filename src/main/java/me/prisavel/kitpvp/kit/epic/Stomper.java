/*
 * Turns a Stomper kit holder's fall damage into area damage. Clicking the ability item launches
 * the player upward and starts the cooldown. When the kit holder later takes fall damage,
 * acceptsDamage lets onDamage pass a scaled copy of it to nearby players and halve what the faller
 * takes.
 */
package me.prisavel.kitpvp.kit.epic;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;

@Kit.Info(
		name = "Stomper",
		description = "Jump on someone from a height and deal damage, you also take less fall damage.",
		item = Material.ANVIL,
		rarity = Kit.Type.EPIC
		)
public class Stomper extends KitSkeleton {
	
	/**
	 * Radius in blocks, compared squared so no square root is needed; 3.75 gives 14.0625.
	 */
	@ConfigValue(path = "Kits.Stomper.affect radius")
	public double radius = 3.75;
	
	/**
	 * A multiplier on the fall damage, not a percentage: 1.25 turns 8 fall damage into 10 for each
	 * nearby player.
	 */
	@ConfigValue(path = "Kits.Stomper.damage percentage")
	public double damage = 1.25;
	
	@ConfigValue(path = "Kits.Stomper.affected")
	public String affect = "&aYou have been stomped on by &e$player&a!";
	
	@ConfigValue(path = "Kits.Stomper.vertical force")
	public double verticalForce = 2.0;
	
	@ConfigValue(path = "Kits.Stomper.delay")
	public double delay = 30;
	
	@Override
	public void onDamage(EntityDamageEvent e) {
		double radiusSq = radius * radius;
		for(Player player : Bukkit.getOnlinePlayers()) {
			// The world check must come before distanceSquared, which throws across worlds.
			if(player != e.getEntity() && player.getWorld() == e.getEntity().getWorld() && e.getEntity().getLocation().distanceSquared(player.getLocation()) <= radiusSq) {
				player.sendMessage(affect.replace("$player", e.getEntity().getName()));
				// The faller is passed as the damage source. The damage is read before the halving
				// below, so with 8 fall damage nearby players take 10 and the faller takes 4.
				player.damage(e.getDamage() * damage, e.getEntity());
			}
		}
		e.setDamage(e.getDamage() * 0.5);
	}

	@Override
	public boolean acceptsDamage(EntityDamageEvent e) {
		// Only FALL damage to the kit holder qualifies; this check has no cooldown or jammer
		// condition.
		return e.getEntity() instanceof Player && e.getCause() == EntityDamageEvent.DamageCause.FALL && KPlayer.getKPlayer(e.getEntity().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName());
	}
	
	@Override
	public void onItemInteract(PlayerInteractEvent e) {
		// setY replaces the vertical part without normalizing again. Looking level along x gives
		// (1, 2, 0), which is scaled by 1.2 to (1.2, 2.4, 0).
		e.getPlayer().setVelocity(e.getPlayer().getEyeLocation().getDirection().normalize().setY(verticalForce).multiply(1.2));
		e.getPlayer().sendMessage(getAbilityUseMessage());
		putCooldown(e.getPlayer().getUniqueId(), delay);
	}
	
	@Override
	public boolean acceptsItemInteract(PlayerInteractEvent e) {
		if(e.getItem() == null) return false;
		// A kit holder who clicks during cooldown is told the time left and is not launched.
		if(hasCooldown(e.getPlayer()) && e.getItem().isSimilar(getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName())) {
			e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", getLeft(e.getPlayer()) + "").replace("$ability", getKitName()));
			return false;
		}
		return KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName()) && !hasCooldown(e.getPlayer()) && e.getItem().isSimilar(getAbilityItem()) && !Jammer.isJammed(e.getPlayer());
	}
	
}
