/*
 * Traps a hit player in a small lava cell high above where they stood. A valid click fires a
 * snowball tagged with "prisoner" metadata. When that snowball hits a player, acceptsPlayerDamage
 * recognises the tag and onPlayerDamage builds the cell. It then hands the original blocks to the
 * plugin's block change queue with the despawn time and teleports the victim inside. The tag is
 * the only link between the two steps, so the hit handler never checks anyone's kit.
 */
package me.prisavel.kitpvp.kit.epic;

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
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

@Kit.Info(
		name = "Prisoner",
		description = "Send the hit enemy up in the air to a cell filled with lava.",
		item = Material.IRON_FENCE,
		rarity = Kit.Type.EPIC
		)
public class Prisoner extends KitSkeleton {
	
	/**
	 * Speed of the fired snowball, applied to the normalized eye direction.
	 */
	@ConfigValue(path = "Kits.Prisoner.launch force")
	public double launchForce = 2.75;
	
	@ConfigValue(path = "Kits.Prisoner.delay")
	public double delay = 60;
	
	/**
	 * Ticks passed to the block change queue along with the recorded block states.
	 */
	@ConfigValue(path = "Kits.Prisoner.despawn")
	public long despawn = 100;
	
	@ConfigValue(path = "Kits.Prisoner.affected")
	public String affect = "&aYou have sent &e$player&a to their own cell of lava!";
	
	// Horizontal offsets of the cell walls around the lava block
	private int[] xOffsets = new int[] {1, 0, -1, 0};
	/**
	 * Read pairwise with xOffsets, the four entries give east, south, west and north.
	 */
	private int[] zOffsets = new int[] {0, 1, 0, -1};
	
	@Override
	public void onPlayerDamage(EntityDamageByEntityEvent e) {
		Player hit = (Player) e.getEntity();
				
		// getLocation returns a copy, so raising it by 25 blocks moves only this base point, not
		// the player.
		Location base = hit.getLocation().add(new Vector(0, 25, 0));
		
		// Each key is a block and each value is its state from before the change. The seven
		// positions are distinct, so no entry overwrites another.
		HashMap<Block, BlockState> changes = new HashMap<>();
		
		
		for(int i = 0; i < xOffsets.length; i++) {
			// add changes base itself and returns it, so loc is base. The subtract below moves it
			// back before the next wall, which keeps every offset relative to the cell centre.
			Location loc = base.add(xOffsets[i], 0, zOffsets[i]);
			// The state must be read before setType, or the saved state would already be iron
			// fence.
			changes.put(loc.getBlock(), loc.getBlock().getState());
			loc.getBlock().setType(Material.IRON_FENCE);
			base.subtract(xOffsets[i], 0, zOffsets[i]);
		}
		
		// clone leaves base in place for the floor, roof and lava blocks.
		Location bottom = base.clone().add(0, -1, 0);
		changes.put(bottom.getBlock(), bottom.getBlock().getState());
		bottom.getBlock().setType(Material.IRON_FENCE);
		
		// The roof is two above the lava block, and the block at +1, level with the victim's head,
		// is left unchanged.
		Location top = base.clone().add(0, 2, 0);
		changes.put(top.getBlock(), top.getBlock().getState());
		top.getBlock().setType(Material.BARRIER);
		
		changes.put(base.getBlock(), base.getBlock().getState());
		base.getBlock().setType(Material.LAVA);		
		KitPvP.instance.blockChangeQueue.addBlockPush(changes, despawn, () -> {});
		// The victim is teleported to the exact base coordinates, not a block centre, and only
		// once the cell exists.
		e.getEntity().teleport(base);
		e.getEntity().setFireTicks(-5);
		e.getEntity().setFallDistance(-20);
		((Player) ((Snowball) e.getDamager()).getShooter()).sendMessage(affect.replace("$player", hit.getName()));
	}
	
	@Override
	public boolean acceptsPlayerDamage(EntityDamageByEntityEvent e) {
		// The metadata key separates Prisoner snowballs from any other snowball. The shooter cast
		// in onPlayerDamage depends on tagged snowballs only being launched by players in
		// onItemInteract.
		return e.getDamager() instanceof Snowball && e.getEntity() instanceof Player && e.getDamager().hasMetadata("prisoner");
	}
	
	@Override
	public void onItemInteract(PlayerInteractEvent e) {
		// Example: looking level along x gives a velocity of (2.75, 0, 0).
		e.getPlayer().launchProjectile(Snowball.class, e.getPlayer().getEyeLocation().getDirection().normalize().multiply(launchForce)).setMetadata("prisoner", new FixedMetadataValue(KitPvP.instance,true));
		putCooldown(e.getPlayer().getUniqueId(), delay);
		// Cancelling stops the click's normal effect, such as placing a held block.
		e.setCancelled(true);
	}
	
	@Override
	public boolean acceptsItemInteract(PlayerInteractEvent e) {
		if(e.getItem() == null) return false;
		// A kit holder who clicks during cooldown is told the time left and no snowball is fired.
		if(hasCooldown(e.getPlayer()) && e.getItem().isSimilar(getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName())) {
			e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", getLeft(e.getPlayer()) + "").replace("$ability", getKitName()));
			return false;
		}
		return e.getItem().isSimilar(getAbilityItem()) && !this.hasCooldown(e.getPlayer()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName()) && !Jammer.isJammed(e.getPlayer());
	}

}
