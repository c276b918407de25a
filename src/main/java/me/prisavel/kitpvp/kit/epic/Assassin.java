/*
 * Gives an Assassin kit holder a timed sharpness boost. A valid click with the ability item
 * enchants whatever sits in hotbar slot 0, starts the cooldown and schedules the enchantment's
 * removal. acceptsItemInteract gates the click on kit, cooldown, item match and the jammer. It
 * also tells a player who clicks too early how much cooldown is left.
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
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

@Kit.Info(
		name = "Assassin",
		description = "Get a sword that deals a massive amount of damage, but only have 1 use.",
		item = Material.IRON_SWORD,
		rarity = Kit.Type.EPIC
		)
public class Assassin extends KitSkeleton{
	
	/**
	 * Ticks before the sharpness is stripped; the value is passed straight to the scheduler.
	 */
	@ConfigValue(path = "Kits.Assassin.lasts for")
	public long lastFor = 200;
	
	/**
	 * Cooldown length handed to putCooldown. It starts when the item is sharpened, not when the
	 * power wears off.
	 */
	@ConfigValue(path = "Kits.Assassin.delay")
	public double delay = 30;
	
	@ConfigValue(path = "Kits.Assassin.warn off")
	public String warnOff = "&aYour sword has lost its power!";
	
	/**
	 * addUnsafeEnchantment lets this go past the normal sharpness maximum of 5.
	 */
	@ConfigValue(path = "Kits.Assassin.sharpness level")
	public int sharpnessLevel = 10;
	
	@Override
	public void onItemInteract(PlayerInteractEvent e) {
		// Only hotbar slot 0 is enchanted, whatever item the player is holding; an empty slot 0 has
		// nothing to sharpen.
		if (e.getPlayer().getInventory().getItem(0) == null) return;
		e.getPlayer().sendMessage(getAbilityUseMessage());
		
		ItemStack item = e.getPlayer().getInventory().getItem(0);
		// The enchantment is added to the slot's ItemStack object, and the delayed task keeps a
		// reference to that same object.
		item.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, sharpnessLevel);
		this.putCooldown(e.getPlayer().getUniqueId(), delay);
		
		// After lastFor ticks (200 = 10 seconds) the sharpness is removed from the sharpened item,
		// wherever it was moved, if its type name contains "sword".
		Bukkit.getScheduler().scheduleSyncDelayedTask(KitPvP.instance, () -> {
			if(item.getType().toString().toLowerCase().contains("sword")) {
				e.getPlayer().sendMessage(warnOff);
				item.removeEnchantment(Enchantment.DAMAGE_ALL);
			}
		}, lastFor);
		
	}
		
	@Override
	public boolean acceptsItemInteract(PlayerInteractEvent e) {
		if(e.getItem() == null) return false;
		// A kit holder who clicks the ability item during cooldown gets the cooldown message and
		// the click is refused. In that message $delay is replaced by getLeft and $ability by the
		// kit name.
		if(this.hasCooldown(e.getPlayer()) && e.getItem().isSimilar(this.getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())) {
			e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", getLeft(e.getPlayer()) + "").replace("$ability", getKitName()));
			return false;
		}
		// Otherwise the click is accepted only if all four conditions hold; a jammed player is
		// refused without a message.
		return KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName()) && !this.hasCooldown(e.getPlayer()) && e.getItem().isSimilar(this.getAbilityItem()) && !Jammer.isJammed(e.getPlayer());
	}

}
