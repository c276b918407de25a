/*
 * Spawns a buffed iron golem that carries the Summoner kit holder and chases the nearest player.
 * After the usual click checks in acceptsItemInteract, onItemInteract spawns and mounts the golem
 * and starts the cooldown. It also starts a repeating task that retargets the golem every 2 ticks.
 * The task stops itself when the golem dies, and it kills the golem once the rider gets off.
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
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@Kit.Info(
		name = "Summoner",
		description = "Summon an iron golem that you ride, and it will attack the nearest enemy.",
		item = Material.IRON_BLOCK,
		rarity = Kit.Type.EPIC
		)
public class Summoner extends KitSkeleton{
	
	@ConfigValue(path = "Kits.Summoner.delay")
	public double delay = 120;
	
	/**
	 * Potion amplifier, so 2 means Speed III; strengthLevel works the same way.
	 */
	@ConfigValue(path = "Kits.Summoner.speed")
	public int speedLevel = 2;
	
	@ConfigValue(path = "Kits.Summoner.strength")
	public int strengthLevel = 2;

	@Override
	public void onItemInteract(PlayerInteractEvent e) {
		IronGolem golem = (IronGolem)e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.IRON_GOLEM);
		golem.setPassenger(e.getPlayer());
		// The golem is not marked as player-built.
		golem.setPlayerCreated(false);
		golem.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, speedLevel));
		golem.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, Integer.MAX_VALUE, strengthLevel));
		
		// Holds the task id so the repeating task can cancel itself
		int[] id = new int[] {0};
		
		this.putCooldown(e.getPlayer(), delay);
		// The id is stored after scheduling. The task runs on the main thread in a later tick, so
		// id[0] is set before its first run. It repeats every 2 ticks with no initial delay.
		id[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(KitPvP.instance, () -> {
			if(golem.isDead()) {
				Bukkit.getScheduler().cancelTask(id[0]);
			}else if(golem.getPassenger() == null) {
				golem.setHealth(0);
				Bukkit.getScheduler().cancelTask(id[0]);
			}else{
				Player closest = null;
				// Starting at Integer.MAX_VALUE lets the first matching player become the closest.
				double distance = Integer.MAX_VALUE;
				for(Player player : Bukkit.getOnlinePlayers()) {
					// A candidate must be in the rider's world and strictly closer than the best
					// so far. It must also not be the rider, and its current kit must not be the
					// empty string.
					if(player.getLocation().getWorld().equals(e.getPlayer().getWorld()) && player.getLocation().distance(e.getPlayer().getLocation()) < distance && !KPlayer.getKPlayer(player.getUniqueId()).getCurrentKit().equalsIgnoreCase("") && !player.equals(e.getPlayer())) {
						closest = player;
						distance = player.getLocation().distance(e.getPlayer().getLocation());
					}
					// setTarget runs on every pass of the loop, so the last call sets the overall
					// closest. If nobody qualifies, the target is set to null.
					golem.setTarget(closest);
				}
			}
		}, 0, 2);
	}
	
	@Override
	public boolean acceptsItemInteract(PlayerInteractEvent e) {
		if(e.getItem() == null) return false;
		// A kit holder who clicks during cooldown is told the time left and no golem is spawned.
		if(this.hasCooldown(e.getPlayer()) && e.getItem().isSimilar(this.getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())) {
			e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", getLeft(e.getPlayer()) + "").replace("$ability", getKitName()));
			return false;
		}
		return KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName()) && !this.hasCooldown(e.getPlayer()) && e.getItem().isSimilar(this.getAbilityItem()) && !Jammer.isJammed(e.getPlayer());
	}

}
