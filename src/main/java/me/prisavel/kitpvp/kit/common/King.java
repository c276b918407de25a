/*
 * King kit turns its ability item into two baby zombie guards that spawn at the player and are
 * removed later. acceptsItemInteract checks the kit, the item, the cooldown and jam state, and
 * tells a player still on cooldown how long is left. onItemInteract then spawns and tags the
 * zombies, starts the cooldown and schedules their removal.
 */
package me.prisavel.kitpvp.kit.common;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@Kit.Info(name = "King", item = Material.GOLD_HELMET, description = "You are the king and two zombies follow you around and attack for you!")
public class King extends KitSkeleton {
	
	@ConfigValue(path = "Kits.King.delay")
	public double delay = 30.0D;
	
	@ConfigValue(path = "Kits.King.despawn delay")
	public long despawnDelay = 300;
	
	@ConfigValue(path = "Kits.King.zombie name")
	public String name = "&a$player's Protector";
	
	@ConfigValue(path = "Kits.King.zombie health")
	public double health = 20.0D;
	
	@Override
	public void onItemInteract(PlayerInteractEvent e) {
		// The array is final so the Runnable below can capture it and later remove exactly these
		// two zombies.
		final Zombie[] zombies = new Zombie[2];
		for(int i = 0; i < 2; i++) {
			zombies[i] = (Zombie) e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.ZOMBIE);
			zombies[i].setCustomName(this.name.replace("$player", e.getPlayer().getName()));
			// The metadata key holds the owner's name, so each player's zombies can be told apart;
			// the stored value is false.
			zombies[i].setMetadata("king-" + e.getPlayer().getName(), new FixedMetadataValue(KitPvP.instance, false));
			zombies[i].setMaxHealth(this.health);
			zombies[i].setHealth(this.health);
			// Speed with amplifier 2 for Integer.MAX_VALUE ticks keeps the zombies fast for as
			// long as they exist.
			zombies[i].addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 2));
			zombies[i].setBaby(true);
		}
		
		this.putCooldown(e.getPlayer(), this.delay);
		// The removal task runs on the main thread after despawnDelay server ticks, so the default
		// 300 is fifteen seconds at 20 ticks per second.
		Bukkit.getScheduler().scheduleSyncDelayedTask(KitPvP.instance, new Runnable() {
			public void run() {
				for(Zombie zombie : zombies) {
					zombie.remove();
				}
			}
		}, this.despawnDelay);
	}
	
	@Override
	public boolean acceptsItemInteract(PlayerInteractEvent e) {
		if(e.getItem() == null)
			return false;
		
		// A player on cooldown who uses the right item with this kit gets the time left and is
		// refused. The jam check in the final return comes after this branch.
		if(this.hasCooldown(e.getPlayer()) && e.getItem().isSimilar(this.getAbilityItem())
				&& KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())) {
			e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", (this.getLeft(e.getPlayer()) + "")).replace("$ability", this.getKitName()));
			return false;
		}
		
		return (!this.hasCooldown(e.getPlayer().getUniqueId())
				&& KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())
				&& e.getItem().isSimilar(this.getAbilityItem()) && !Jammer.isJammed(e.getPlayer()));
	}
}
