/*
 * Phoenix kit sets nearby players on fire when its wearer moves while sneaking. acceptsPlayerMove
 * lets onPlayerMove run only for a wearer who is not jammed and not on cooldown. onPlayerMove then
 * ignites every other player in the same world within radius and starts the cooldown.
 */
package me.prisavel.kitpvp.kit.common;

import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

@Kit.Info(name = "Phoenix", hasAbilityItem = false, item = Material.MONSTER_EGG, data = 61, description = "Shift to catch all nearby players on fire.")
public class Phoenix extends KitSkeleton {
	
	@ConfigValue(path = "Kits.Phoenix.delay")
	public double delay = 6.0D;
	
	@ConfigValue(path = "Kits.Phoenix.radius")
	public double radius = 4.0D;
	
	@ConfigValue(path = "Kits.Phoenix.time on fire")
	public int timeOnFire = 100;
	
	@ConfigValue(path = "Kits.Phoenix.affected")
	public String affected = "&a$player has used their &cPhoenix&a ability on you!";
	
	@Override
	public void onPlayerMove(PlayerMoveEvent e) {
		// A move without sneaking ignites no one and starts no cooldown.
		if (e.getPlayer().isSneaking()) {
			// Squared distances avoid a square root. Radius 4 gives 16, so a player 3 blocks away
			// (9) is hit and one 5 away (25) is not.
			double radiusSq = this.radius * this.radius;
			for (Player player : Bukkit.getOnlinePlayers()) {
				// The world check must come before distanceSquared, which throws across worlds.
				if (player != e.getPlayer() && player.getWorld() == e.getPlayer().getWorld() && (e.getPlayer().getLocation().distanceSquared(player.getLocation()) <= radiusSq)) {
					// timeOnFire counts ticks, so 100 is five seconds at 20 ticks per second, and
					// it replaces any burn time the player already had.
					player.setFireTicks(this.timeOnFire);
					player.sendMessage(this.affected.replace("$player", e.getPlayer().getName()));
				}
			}
			
			e.getPlayer().sendMessage(this.getAbilityUseMessage().replace("$ability", this.getKitName()));
			// The cooldown starts even when no player was in range.
			this.putCooldown(e.getPlayer(), this.delay);
		}
	}
	
	@Override 
	public boolean acceptsPlayerMove(PlayerMoveEvent e) {
		return (KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())
				&& !this.hasCooldown(e.getPlayer())
				&& !Jammer.isJammed(e.getPlayer()));
	}
	
}
