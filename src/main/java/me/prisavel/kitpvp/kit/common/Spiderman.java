/*
 * Spiderman kit fires a tagged snowball that surrounds whatever it hits with temporary cobwebs.
 * onItemInteract launches the snowball and starts the cooldown. onProjectileLaunch tags each
 * snowball a wearer throws. onPlayerDamage acts only on tagged snowballs, fills a box around the
 * hit entity with webs and queues the old block states.
 */
package me.prisavel.kitpvp.kit.common;

import java.util.HashMap;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.metadata.FixedMetadataValue;

@Kit.Info(name = "Spiderman", item = Material.WEB, description = "Shoot a snowball that will place web around the hit enemy.")
public class Spiderman extends KitSkeleton {
	
	@ConfigValue(path = "Kits.Spiderman.radius")
	public int size = 3;
	
	@ConfigValue(path = "Kits.Spiderman.height")
	public int height = 1;

	@ConfigValue(path = "Kits.Spiderman.delay")
	public double delay = 15.0D;
	
	@ConfigValue(path = "Kits.Spiderman.despawn")
	public long despawn = 60L;
	
	@ConfigValue(path = "Kits.Spiderman.snowball launch force")
	public double launchForce = 2.5;

	@Override
	public void onProjectileLaunch(ProjectileLaunchEvent e) {
		// acceptsProjectileLaunch has already checked that the shooter is a Player, so this cast
		// holds. Any snowball the wearer throws while on cooldown is cancelled. onItemInteract
		// sets the cooldown only after launching its own snowball.
		if(this.hasCooldown(((Player) e.getEntity().getShooter()).getUniqueId())) {
			e.setCancelled(true);
			return;
		}
		
		e.getEntity().setBounce(false);
		// acceptsPlayerDamage looks for this tag. Snowballs a wearer throws by hand while off
		// cooldown are tagged as well.
		e.getEntity().setMetadata("spiderman", new FixedMetadataValue(KitPvP.instance, true));
	}
	
	@Override
	public boolean acceptsProjectileLaunch(ProjectileLaunchEvent e) {
		// The instanceof test comes first, so the Player cast after it cannot fail.
		return (e.getEntity().getShooter() instanceof Player && KPlayer.getKPlayer(((Player) e.getEntity().getShooter()).getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName()) && e.getEntity().getType() == EntityType.SNOWBALL);
	}
	
	@Override
	public void onPlayerDamage(EntityDamageByEntityEvent e) {
		Location center = e.getEntity().getLocation();
		HashMap<Block, BlockState> changes = new HashMap<>();
		// Layers go upward from the hit entity's location, so height 1 fills only that layer.
		for (int y = 0; y < this.height; ++y) {
			// Size 3 gives offsets -1 to 1, a 3x3 square per layer, which is 9 webs at height 1.
			// An even size such as 4 spans -2 to 2.
			for (int x = -size / 2; x <= size / 2; x++) {
				for (int z = -size / 2; z <= size / 2; z++) {
					// center is moved in place by add(), so the subtract below must stay paired
					// with it or every later offset drifts.
					Location off = center.add(x, y, z);
					// The original state is captured before WEB is set, so the map records what
					// was there.
					BlockState state = off.getBlock().getState();
					off.getBlock().setType(Material.WEB);
					changes.put(off.getBlock(), state);
					center.subtract(x, y, z);
				}
			}
		}
		// The callback is empty because no marks need clearing, and despawn is passed to the queue
		// as the lifetime.
		KitPvP.instance.blockChangeQueue.addBlockPush(changes, this.despawn, () -> {});
	}
	
	@Override
	public boolean acceptsPlayerDamage(EntityDamageByEntityEvent e) {
		// There is no kit or jam check, so any tagged snowball that hits an entity makes webs,
		// even if the thrower has since changed kit.
		return (e.getDamager() instanceof Snowball && e.getDamager().hasMetadata("spiderman"));
	}

	@Override
	public void onItemInteract(PlayerInteractEvent e) {
		e.getPlayer().sendMessage(this.getAbilityUseMessage());
		// The snowball starts at launchForce times the unit look direction, which is 2.5 blocks
		// per tick with the default.
		e.getPlayer().launchProjectile(Snowball.class, e.getPlayer().getEyeLocation().getDirection().normalize().multiply(this.launchForce));
		this.putCooldown(e.getPlayer().getUniqueId(), this.delay);
	}

	@Override
	public boolean acceptsItemInteract(PlayerInteractEvent e) {
		if (e.getItem() == null)
			return false;

		if (this.hasCooldown(e.getPlayer()) && e.getItem().isSimilar(this.getAbilityItem())
				&& KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())) {
			e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown
					.replace("$delay", (this.getLeft(e.getPlayer()) + "")).replace("$ability", this.getKitName()));
			return false;
		}

		return (!this.hasCooldown(e.getPlayer().getUniqueId())
				&& KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())
				&& e.getItem().isSimilar(this.getAbilityItem()) && !Jammer.isJammed(e.getPlayer()));
	}
	
}
