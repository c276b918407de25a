/*
 * Kangaroo kit: using its ability item launches the player along their look direction with a fixed
 * upward component. acceptsItemInteract checks the held item, selected kit, cooldown and jam
 * state, and onItemInteract applies the velocity and starts the cooldown.
 */
package me.prisavel.kitpvp.kit.rare;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Material;
import org.bukkit.event.player.PlayerInteractEvent;

@Kit.Info(
    name = "Kangaroo", 
    rarity = Kit.Type.RARE, 
    description = "Get a rocket that will launch you in the way you are looking.",
    item = Material.FIREWORK
)
public class Kangaroo extends KitSkeleton {

    @ConfigValue(path = "Kits.Kangaroo.delay")
    public double delay = 10.0D;
    
    @ConfigValue(path = "Kits.Kangaroo.launch force")
    public double launchForce = 3.0D;
    
    /**
     * Replaces the Y part of the look vector before scaling; upward speed is always vertical ×
     * launchForce, 0.35 × 3.0 = 1.05 by default.
     */
    @ConfigValue(path = "Kits.Kangaroo.vertical")
    public double vertical = 0.35D;
    
    @Override
    public void onItemInteract(PlayerInteractEvent e) {
        // setY overwrites the look vector's vertical part, so looking down still launches upward;
        // looking level along x gives (1, 0.35, 0) × 3 = (3, 1.05, 0).
        e.getPlayer().setVelocity(e.getPlayer().getEyeLocation().getDirection().normalize().setY(vertical).multiply(launchForce));
        e.getPlayer().sendMessage(getAbilityUseMessage());
        putCooldown(e.getPlayer().getUniqueId(), delay);
    }
    
    @Override
    public boolean acceptsItemInteract(PlayerInteractEvent e) {
        // An empty-hand interaction carries no item and is rejected before isSimilar is called.
        if (e.getItem() == null) return false;
        
        // The on-cooldown case is split out so the player is told the remaining time.
        if (hasCooldown(e.getPlayer()) && e.getItem().isSimilar(getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName())) {
            e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", getLeft(e.getPlayer())+"").replace("$ability", getKitName() ));    
            return false;
        }
        
        // isJammed sits last so its message is sent only when every other condition holds.
        return e.getItem().isSimilar(getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName()) && !hasCooldown(e.getPlayer().getUniqueId()) && !Jammer.isJammed(e.getPlayer());
    }
}
