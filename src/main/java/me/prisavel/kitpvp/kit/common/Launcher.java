/*
 * Launcher kit places a temporary pad of blocks under its user that flings anyone standing on it.
 * onItemInteract swaps the blocks below the player, marks each with "launcher" metadata and gives
 * their old states to the block change queue, with a callback that clears the marks. onPlayerMove
 * launches any grounded player whose block below carries the mark, whatever kit that player has.
 */
package me.prisavel.kitpvp.kit.common;

import java.util.HashMap;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;
import me.prisavel.kitpvp.utils.ItemUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

@Kit.Info(name = "Launcher", item = Material.SLIME_BLOCK, description = "Spawn a launch platform!")
public class Launcher extends KitSkeleton {
	
	@ConfigValue(path = "Kits.Launcher.launch multiplier")
	public double launchMultiplier = 2.5D;

	@ConfigValue(path = "Kits.Launcher.despawn time")
	public long despawnTime = 300L;

	@ConfigValue(path = "Kits.Launcher.delay")
	public double delay = 60.0D;

	@ConfigValue(path = "Kits.Launcher.affected")
	public String affected = "&aBoom!!!";
	
	@ConfigValue(path = "Kits.Launcher.launch pad size")
	public int launchPadSize = 3;
	
	@ConfigValue(path = "Kits.Launcher.launch pad material")
	public String padMaterial = "19";
	
	@ConfigValue(path = "Kits.Launcher.vertical")
	public int vertical = 3;
	
	@Override
	public void onPlayerMove(PlayerMoveEvent e) {
		// The block one below the feet is the layer the pad replaces.
		Location loc = e.getPlayer().getLocation().subtract(0, 1, 0);
		if(!loc.getBlock().hasMetadata("launcher"))
			return;
		
		// Velocity is the unit look direction plus vertical upward, all scaled by
		// launchMultiplier. Looking level along (0,0,-1) with the defaults gives (0,3,-1) times
		// 2.5, or (0,7.5,-2.5).
		e.getPlayer().setVelocity(e.getPlayer().getEyeLocation().getDirection().normalize().add(new Vector(0, this.vertical, 0)).multiply(this.launchMultiplier));
		e.getPlayer().sendMessage(this.affected);
	}
	
	@Override
	public boolean acceptsPlayerMove(PlayerMoveEvent e) {
		// There is no kit or jam check here, so the pad launches every player, but only while they
		// are on the ground.
		return e.getPlayer().isOnGround();
	}
	
	@Override
	public void onItemInteract(PlayerInteractEvent e) {
		// Using the item in mid-air does nothing and starts no cooldown.
		if(!e.getPlayer().isOnGround())
			return;
		
		HashMap<Block, BlockState> launchers = new HashMap<>();
		Location center = e.getPlayer().getLocation().subtract(0, 1, 0);
		// Integer halving makes a square from -size/2 to size/2. Size 3 covers -1 to 1, which is 9
		// blocks; an even size such as 4 spans -2 to 2, which is 25 blocks.
		for (int x = -(this.launchPadSize / 2); x <= this.launchPadSize / 2; x++) {
			for (int z = -(this.launchPadSize / 2); z <= this.launchPadSize / 2; z++) {
				// add() moves center itself, so it is moved back after each block
				Location off = center.add(x, 0, z);
				// Sign blocks keep their type and get no mark, since they are not recorded and the
				// despawn callback would never clear it.
				if (!((off.getBlock().getType() == Material.SIGN) || (off.getBlock().getType() == Material.SIGN_POST)
						|| (off.getBlock().getType() == Material.WALL_SIGN))) {
					off.getBlock().setMetadata("launcher", new FixedMetadataValue(KitPvP.instance, true));
					ItemStack item = ItemUtils.getMaterial(this.padMaterial);
					// The state is read before the type change so that the map keeps the block as
					// it was.
					BlockState state = off.getBlock().getState();
					// Physics is off, so the new type and data are set without updating
					// neighbouring blocks.
					off.getBlock().setTypeIdAndData(item.getTypeId(), item.getData().getData(), false);
					launchers.put(off.getBlock(), state);
				}
				center.subtract(x, 0, z);
			}
		}
		e.getPlayer().sendMessage(this.getAbilityUseMessage());
		// The map and the callback are passed together. The callback itself only removes the
		// launcher marks from the recorded blocks.
		KitPvP.instance.blockChangeQueue.addBlockPush(launchers, this.despawnTime, () -> {
			for(Block block : launchers.keySet())
				block.removeMetadata("launcher", KitPvP.instance);
		});
		// The cooldown starts only after the pad is placed, so a mid-air use costs nothing.
		this.putCooldown(e.getPlayer().getUniqueId(), delay);
		e.setCancelled(true);
	}

	@Override
	public boolean acceptsItemInteract(PlayerInteractEvent e) {
		if (e.getItem() == null)
			return false;

		// This check reads the item in hand instead of e.getItem(). A player on cooldown with this
		// kit and item only gets the remaining-time message.
		if (this.hasCooldown(e.getPlayer()) && e.getPlayer().getItemInHand().isSimilar(this.getAbilityItem())
				&& KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())) {
			e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown
					.replace("$delay", (this.getLeft(e.getPlayer()) + "")).replace("$ability", this.getKitName()));
			return false;
		}

		return (KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())
				&& e.getPlayer().getItemInHand().isSimilar(this.getAbilityItem())
				&& !this.hasCooldown(e.getPlayer()) && !Jammer.isJammed(e.getPlayer()));
	}

}
