/*
 * Pulls a Grappler kit holder toward the hook of their fishing rod when they reel in without
 * catching anything. getAbilityItem turns the configured item into a fishing rod. acceptsFish
 * compares the held item against that rod, along with the kit, cooldown and jammer checks. onFish
 * then applies the launch and starts the cooldown.
 */
package me.prisavel.kitpvp.kit.epic;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;

@Kit.Info(
		name = "Grappler",
		description = "Shoot out your own grappler that you can be pulled towards by clicking it.",
		rarity = Kit.Type.EPIC,
		item = Material.LEASH
		)
public class Grappler extends KitSkeleton {
	
	/**
	 * Cooldown length passed to putCooldown after each launch.
	 */
	@ConfigValue(path = "Kits.Grappler.delay")
	public double delay = 15;
	
	@ConfigValue(path = "Kits.Grappler.launch force")
	public double launchForce = 2.5;

	@Override
	public void onFish(PlayerFishEvent e) {
		// Only FAILED_ATTEMPT launches the player; casting, catching a fish or hooking an entity
		// does nothing.
		if(e.getState() == PlayerFishEvent.State.FAILED_ATTEMPT) {
			Location to = e.getHook().getLocation().add(0, 0.5, 0);
			// subtract changes to in place, so to and difference are the same Location. Example: a
			// player at (0, 64, 0) and a hook at (3, 64, 4) give to = (3, 64.5, 4) and a
			// difference of (3, 0.5, 4). Its length is about 5.02, and normalizing and scaling
			// give about (1.49, 0.25, 1.99).
			Location difference = to.subtract(e.getPlayer().getLocation());
			// The pull points from the player to the hook. After normalizing, the launch speed
			// always equals launchForce (2.5 by default), whatever the distance.
			e.getPlayer().setVelocity(difference.toVector().normalize().multiply(launchForce));
			this.putCooldown(e.getPlayer().getUniqueId(), delay);
			e.getPlayer().sendMessage(getAbilityUseMessage());
		}
	}

	@Override
	public boolean acceptsFish(PlayerFishEvent e) {
		if(e.getPlayer().getItemInHand() == null) return false;
		// Clicking the rod during cooldown reports the time left and refuses the cast, as in the
		// other kits.
		if(this.hasCooldown(e.getPlayer()) && e.getPlayer().getItemInHand().isSimilar(this.getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())) {
			e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", getLeft(e.getPlayer()) + "").replace("$ability", getKitName()));
			return false;
		}
		return KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName()) && 
				!this.hasCooldown(e.getPlayer()) && e.getPlayer().getItemInHand().isSimilar(this.getAbilityItem()) && !Jammer.isJammed(e.getPlayer());
	}
	
	// The ability item is a fishing rod carrying the configured item's meta
	@Override
	public ItemStack getAbilityItem() {
		ItemStack item = super.getAbilityItem();
		// isSimilar compares type and meta, so only a fishing rod whose meta matches the
		// configured item counts as the ability item.
		ItemStack clone = new ItemStack(Material.FISHING_ROD);
		clone.setItemMeta(item.getItemMeta());
		return clone;
	}

}
