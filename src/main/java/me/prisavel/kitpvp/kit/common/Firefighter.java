/*
 * Firefighter kit gives its wearer Strength while they are burning, checked on every move. The GUI
 * item is tinted red.
 */
package me.prisavel.kitpvp.kit.common;

import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@Kit.Info(name = "Firefighter", hasAbilityItem = false, item = Material.LEATHER_HELMET, description = "While you are on fire you will become extremely strong.")
public class Firefighter extends KitSkeleton {
	
	@Override
	public void onPlayerMove(PlayerMoveEvent e) {
		// Amplifier 2 is Strength III, and it lasts as many ticks as the player still burns, so 80
		// fire ticks give 80 ticks of Strength. Because of the hasPotionEffect check, a longer
		// burn that starts later does not extend the effect until it ends.
		if(e.getPlayer().getFireTicks() > 0 && !e.getPlayer().hasPotionEffect(PotionEffectType.INCREASE_DAMAGE))
			e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, e.getPlayer().getFireTicks(), 2));
	}
	
	@Override
	public boolean acceptsPlayerMove(PlayerMoveEvent e) {
		return (KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName()) && !Jammer.isJammed(e.getPlayer()));
	}
	
	@Override
	public ItemStack getGUIItem(KPlayer kPlayer) {
		ItemStack item = super.getGUIItem(kPlayer);
		// The cast expects the base item's meta to be leather armour meta, as for the
		// LEATHER_HELMET named in Info.
		LeatherArmorMeta armor = (LeatherArmorMeta) item.getItemMeta();
		// This sets pure red: full red, no green, no blue.
		armor.setColor(Color.fromRGB(255, 0, 0));
		item.setItemMeta(armor);
		return item;
	}
	
}
