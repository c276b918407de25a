package me.prisavel.kitpvp.kit.epic;

import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;

import org.bukkit.Material;

/**
 * Passive kit: LevelListener doubles the coins of a kill made with it.
 */
@Kit.Info(name = "Greed", rarity = Kit.Type.EPIC, hasAbilityItem = false, item = Material.GOLD_INGOT, description = "Earn double coins from every kill.")
public class Greed extends KitSkeleton {

}
