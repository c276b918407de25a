/*
 * Tank is a passive kit with no ability item. Each kill by a player with this kit raises
 * Protection on all of the killer's worn armor by one level, up to maxStrength. The boots' current
 * level is read as the level for the whole set.
 */
package me.prisavel.kitpvp.kit.rare;

import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

@Kit.Info(
    name = "Tank", 
    rarity = Kit.Type.RARE,
    item = Material.IRON_CHESTPLATE,
    description = "Start with protection 1 and gain 1 extra protection level from each kill.", 
    hasAbilityItem = false
)
public class Tank extends KitSkeleton {

    /**
     * Highest Protection level reached: at 2 a kill sets 3, and at 3 nothing changes.
     */
    @ConfigValue(path = "Kits.Tank.max strength")
    public int maxStrength = 3;
    
    @Override
    public void onDeath(PlayerDeathEvent e) {
        // Armor slot [0] is the boots in Bukkit's order. Its level stands for the whole set, so with
        // the boots lost or broken there is no level to raise; other empty slots are passed over.
        ItemStack boots = e.getEntity().getKiller().getInventory().getArmorContents()[0];
        if (boots == null || boots.getType() == Material.AIR) return;
        // A missing enchantment reads as 0, so the first kill sets level 1.
        int previous = boots.getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL);
        if (previous < maxStrength) {
            for (ItemStack armor : e.getEntity().getKiller().getInventory().getArmorContents()) {
                if (armor == null || armor.getType() == Material.AIR) continue;
                // The old enchantment is removed and the new one added unsafe, so every worn piece
                // gets exactly previous + 1 even past normal limits.
                armor.removeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL);
                armor.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, previous + 1);
            }
            e.getEntity().getKiller().sendMessage(getAbilityUseMessage());
        }
    }
    
    @Override
    public boolean acceptsDeath(PlayerDeathEvent e) {
        // getKiller is null when the death was not caused by a player, and such deaths are
        // ignored.
        if (e.getEntity().getKiller() == null) return false;
        
        return KPlayer.getKPlayer(e.getEntity().getKiller().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName()) && !Jammer.isJammed(e.getEntity().getKiller());
    }
}
