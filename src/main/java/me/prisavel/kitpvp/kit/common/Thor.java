/*
 * Thor kit calls down cosmetic lightning at the block its user looks at and damages other players
 * near the user. acceptsItemInteract checks the kit, the item, the cooldown and jam state, and
 * tells a user still on cooldown how long is left. onItemInteract then shows the bolt, damages and
 * messages each player in range, and starts the cooldown.
 */
package me.prisavel.kitpvp.kit.common;

import java.util.Set;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;

@Kit.Info(name = "Thor", item = Material.WOOD_AXE, description = "Get an axe that you can click to call the lightning down to the ground damaging enemies around.")
public class Thor extends KitSkeleton {

	@ConfigValue(path = "Kits.Thor.delay")
	public double delay = 60.0D;

	@ConfigValue(path = "Kits.Thor.max range")
	public int range = 30;
	
	@ConfigValue(path = "Kits.Thor.affect radius")
	public int radius = 5;
	
	@ConfigValue(path = "Kits.Thor.damage")
	public double damage = 4.5D;
	
	@ConfigValue(path = "Kits.Thor.affected")
	public String affected = "&aZeus ($player) has summoned lightning upon you!";
	
	@SuppressWarnings("deprecation")
	@Override
	public void onItemInteract(PlayerInteractEvent e) {
		if(e.getPlayer().getItemInHand() != null) {
			if(e.getPlayer().getItemInHand().isSimilar(this.getAbilityItem())) {
				// A null set treats only air as see-through, and range caps the search at 30
				// blocks by default.
				Block block = e.getPlayer().getTargetBlock((Set) null, this.range);
				if(block == null)
					return;
				
				// The strike is visual only, so all damage comes from the loop below.
				block.getWorld().strikeLightningEffect(block.getLocation());
				double radiusSq = this.radius * this.radius;
				for(Player player : Bukkit.getOnlinePlayers()) {
					// The world check must come before distanceSquared, which throws across worlds.
					if(player != e.getPlayer() && player.getWorld() == e.getPlayer().getWorld() && (e.getPlayer().getLocation().distanceSquared(player.getLocation()) <= radiusSq)) {
						player.damage(this.damage);
						player.sendMessage(this.affected.replace("$player", e.getPlayer().getName()));
					}
				}
				
				// The cooldown starts only when a target block was found.
				this.putCooldown(e.getPlayer(), this.delay);
			}
		}
	}
	
	@Override
	public boolean acceptsItemInteract(PlayerInteractEvent e) {
		if (e.getItem() == null)
			return false;

		// A user on cooldown who uses the axe with this kit is told the time left and refused,
		// before the jam check runs.
		if (this.hasCooldown(e.getPlayer()) && e.getItem().isSimilar(this.getAbilityItem())
				&& KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())) {
			e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown
					.replace("$delay", (this.getLeft(e.getPlayer()) + "")).replace("$ability", this.getKitName()));
			return false;
		}

		return (KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())
				&& !this.hasCooldown(e.getPlayer()) 
				&& e.getItem().isSimilar(this.getAbilityItem())
				&& !Jammer.isJammed(e.getPlayer()));
	}
	
}
