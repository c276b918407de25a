/*
 * Summons a pack of hostile wolves when a Hades kit holder clicks the ability item.
 * acceptsItemInteract first checks the kit, cooldown, item and jammer. onItemInteract then starts
 * the cooldown, spawns and buffs the wolves at the player's feet and schedules their removal. The
 * wolves therefore last a fixed time, whatever happens in combat.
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
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Wolf;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@Kit.Info(
		name = "Hades",
		description = "Click to summon a horde of wolves attacking the last person who hits you.",
		item = Material.BONE,
		rarity = Kit.Type.EPIC
		)
public class Hades extends KitSkeleton{
	
	@ConfigValue(path = "Kits.Hades.delay")
	public double delay = 45;
	
	/**
	 * Wolves per use; 0 spawns none, though the removal task is still scheduled.
	 */
	@ConfigValue(path = "Kits.Hades.wolf count")
	public int wolfCount = 3;
	
	/**
	 * Ticks before the wolves are removed; 600 is 30 seconds.
	 */
	@ConfigValue(path = "Kits.Hades.despawn")
	public long despawn = 600;
	
	/**
	 * $player is replaced with the summoner's name.
	 */
	@ConfigValue(path = "Kits.Hades.wolf name")
	public String wolfName = "&e$player's wolf";
	
	/**
	 * Potion amplifier, so 2 means Speed III; strengthLevel works the same way.
	 */
	@ConfigValue(path = "Kits.Hades.wolf speed level")
	public int speedLevel = 2;

	@ConfigValue(path = "Kits.Hades.wolf strength level")
	public int strengthLevel = 2;

	@Override
	public void onItemInteract(PlayerInteractEvent e) {
		// The cooldown starts at the moment of use, before any wolf is spawned.
		this.putCooldown(e.getPlayer(), delay);
		
		// The array keeps this use's wolves so the delayed task removes exactly this pack.
		Wolf[] wolves = new Wolf[wolfCount];
		for(int i = 0; i < wolfCount; i++) {
			wolves[i] = (Wolf)e.getPlayer().getLocation().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.WOLF);
			wolves[i].setOwner(e.getPlayer());
			wolves[i].setCustomName(this.wolfName.replace("$player", e.getPlayer().getName()));
			// Owner plus anger makes each wolf hostile while it stays tied to the summoner.
			wolves[i].setAngry(true);
			// Integer.MAX_VALUE ticks keeps the effects on for the wolf's whole life.
			wolves[i].addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, speedLevel));
			wolves[i].addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, Integer.MAX_VALUE, strengthLevel));
		}
		
		Bukkit.getScheduler().scheduleSyncDelayedTask(KitPvP.instance, () -> {
			for(Wolf wolf : wolves) {
				// remove is also called on wolves that have already died.
				wolf.remove();
			}
		}, despawn);
	}
	
	@Override
	public boolean acceptsItemInteract(PlayerInteractEvent e) {
		if(e.getItem() == null) return false;
		// A kit holder who clicks during cooldown is told the time left and the click is refused.
		if(this.hasCooldown(e.getPlayer()) && e.getItem().isSimilar(this.getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())) {
			e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", getLeft(e.getPlayer()) + "").replace("$ability", getKitName()));
			return false;
		}
		return KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName()) && !this.hasCooldown(e.getPlayer()) && e.getItem().isSimilar(this.getAbilityItem()) && !Jammer.isJammed(e.getPlayer());
	}

}
