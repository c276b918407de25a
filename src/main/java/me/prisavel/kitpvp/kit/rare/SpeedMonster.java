/*
 * Speed Monster is a passive kit with no ability item. init gives a permanent speed effect at
 * amplifier 1, and each kill made by a player with this kit raises the killer's speed amplifier by
 * one, up to maxSpeed. acceptsDeath filters deaths by the killer's kit and jam state, and onDeath
 * reads the current amplifier through getLevel before replacing the effect.
 */
package me.prisavel.kitpvp.kit.rare;

import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@Kit.Info(
    name = "Speed Monster", 
    description = "Start with speed 1 and gain 1 extra speed level from each kill.",
    rarity = Kit.Type.RARE,
    item = Material.POTION,
    hasAbilityItem = false
)
public class SpeedMonster extends KitSkeleton {
    
    /**
     * Highest amplifier reachable: at level 3 a kill sets 4, and at level 4 nothing changes.
     */
    @ConfigValue(path = "Kits.SpeedMonster.max speed")
    public int maxSpeed = 4;
    
    @Override
    public void onDeath(PlayerDeathEvent e) {
        Player player = e.getEntity().getKiller();
        int level = getLevel(player);
        if (level < maxSpeed) {
            // The old speed effect is removed before the stronger one is added.
            player.removePotionEffect(PotionEffectType.SPEED);
            // Integer.MAX_VALUE ticks keeps the effect for as long as the player lives, and true
            // forces it on.
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, (level + 1)), true);
            player.sendMessage(getAbilityUseMessage());
        }
    }
    
    @Override
    public void init(Player player) {
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1));
    }
    
    /**
     * Returns the active speed amplifier, or 0 when none, so a player without speed is stepped to
     * 1.
     */
    private int getLevel(Player player) {
    	System.out.println(player.getActivePotionEffects().size());
    	for (PotionEffect effect : player.getActivePotionEffects()) {
            // Effect types are matched by name.
            if (effect.getType().getName().equalsIgnoreCase(PotionEffectType.SPEED.getName())) return effect.getAmplifier();
        } return 0;
    }
    
    @Override
    public boolean acceptsDeath(PlayerDeathEvent e) {
        return e.getEntity().getKiller() != null && e.getEntity().getKiller() instanceof Player && KPlayer.getKPlayer(e.getEntity().getKiller().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName()) && !Jammer.isJammed(e.getEntity().getKiller());
    }
    
    @Override
    public ItemStack getGUIItem(KPlayer kPlayer) {
        // The menu icon is a potion carrying a 1-tick speed effect, so it shows as a speed potion.
        ItemStack item = getBase(kPlayer);
        
        PotionMeta meta = (PotionMeta)item.getItemMeta();
        meta.addCustomEffect(new PotionEffect(PotionEffectType.SPEED, 1, 1), true);
        item.setItemMeta(meta);
        
        return item;
    }
}
