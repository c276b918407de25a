/*
 * Jammer kit has no ability of its own. Other kits call the static isJammed before letting an
 * ability fire, and it blocks the player when any other online player with Jammer selected stands
 * in the same world within the configured radius.
 */
package me.prisavel.kitpvp.kit.rare;

import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;

@Kit.Info(
    name = "Jammer", 
    rarity = Kit.Type.RARE, 
    description = "People in a set radius cant use their ability.",
    item = Material.LEVER
)
public class Jammer extends KitSkeleton {
    
    @ConfigValue(path = "Kits.Jammer.delay")
    public double delay = 30.0D;
    
    /**
     * Jam radius in blocks, compared squared; 4.0 means a squared distance of 16 or less.
     */
    @ConfigValue(path = "Kits.Jammer.radius")
    public double radius = 4.0D;
    
    @ConfigValue(path = "Kits.Jammer.cant use ability")
    public String cantUseAbility = "&aYou are currently jammed, so you can not use your ability!";
    
    /**
     * Reads radius and message from the Jammer instance given by getJammer. Sending cantUseAbility
     * is a side effect, so a true result always comes with a message.
     */
    public static boolean isJammed(Player player) {
        double radiusSq = (getJammer().radius * getJammer().radius);
        
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Skipping p == player means nobody jams themselves, and the same-world test comes
            // before distanceSquared, which Bukkit rejects across worlds.
            if (p != player && KPlayer.getKPlayer(p.getUniqueId()).getCurrentKit().equalsIgnoreCase("Jammer") && p.getWorld() == player.getWorld() && player.getLocation().distanceSquared(p.getLocation()) <= radiusSq) {
                player.sendMessage(getJammer().cantUseAbility);
                return true;
            }
        }
        return false;
    }
}
