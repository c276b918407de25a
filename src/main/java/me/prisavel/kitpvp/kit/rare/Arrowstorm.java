/*
 * Arrow Storm kit: using its ability item fires a burst of critical arrows, one per scheduler
 * period, and tags each with "arrowstorm" metadata. acceptsItemInteract lets the use through only
 * when the player holds the ability item, has this kit selected, is off cooldown and is not
 * jammed. onItemInteract then sets the cooldown and starts a repeating sync task that launches the
 * arrows and then cancels itself. The metadata tag lets acceptsProjectileHit pick out this kit's
 * arrows, so onProjectileHit removes only those when they land.
 */
package me.prisavel.kitpvp.kit.rare;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.metadata.FixedMetadataValue;

@Kit.Info(
    name = "Arrow Storm", 
    rarity = Kit.Type.RARE, 
    description = "Have the ability to shoot a swarm of arrows dealing damage to enemies it hits.",
    item = Material.ARROW
)
public class Arrowstorm extends KitSkeleton {

    /**
     * Arrows fired per activation; the task cancels itself once this many have been launched.
     */
    @ConfigValue(path = "Kits.Arrowstorm.arrows spawned")
    public int arrowsSpawned = 7;
    
    /**
     * Scheduler period between arrows, in server ticks; with the defaults the 7 arrows go out at
     * ticks 0, 3, … 18.
     */
    @ConfigValue(path = "Kits.Arrowstorm.delay between each arrow spawn")
    public int delayBetweenArrow = 3;
    
    @ConfigValue(path = "Kits.Arrowstorm.delay")
    public int delay = 30;
    
    @ConfigValue(path = "Kits.Arrowstorm.arrow launch force")
    public double launchForce = 3.5;
    
    @Override
    public void onProjectileHit(ProjectileHitEvent e) {
        e.getEntity().remove();
    }
    @Override
    public boolean acceptsProjectileHit(ProjectileHitEvent e) {
        return e.getEntity().hasMetadata("arrowstorm"); 
    }
    
    @Override
    public void onItemInteract(PlayerInteractEvent e) {
        e.getPlayer().sendMessage(getAbilityUseMessage());
        putCooldown(e.getPlayer().getUniqueId(), delay);
        final int[] counter = new int[] { 0 }; // mutable holder usable inside the task
        final int[] taskId = new int[] { 0 }; // mutable holder usable inside the task
        // There is no initial delay, and the returned task id is stored in the holder so the task
        // can cancel itself.
        taskId[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(KitPvP.instance, new Runnable() {
           
            @Override
            public void run() {
                // The second check comes after the increment, so the run that fires the last arrow
                // also cancels the task; with arrowsSpawned at 0 or below, the first run fires
                // nothing and cancels.
                if (counter[0] < arrowsSpawned) { // keep up with how many arrows have spawned
                    counter[0]++; // keep up with how many arrows have spawned
                    // The unit look vector is scaled by launchForce, so each arrow starts at
                    // launchForce blocks per tick along the player's aim.
                    Arrow arrow = e.getPlayer().launchProjectile(Arrow.class, e.getPlayer().getEyeLocation().getDirection().normalize().multiply(launchForce)); // fire the arrow
                    arrow.setCritical(true); // make it critical
                    arrow.setMetadata("arrowstorm", new FixedMetadataValue(KitPvP.instance, true)); // arrowstorm identifier
                } if (counter[0] >= arrowsSpawned) Bukkit.getScheduler().cancelTask(taskId[0]); // stop the task
            }
        }, 0, delayBetweenArrow);
    }
    
    @Override
    public boolean acceptsItemInteract(PlayerInteractEvent e) {
        // An interaction with an empty hand has no item, and this return keeps isSimilar from
        // being called on null.
        if (e.getItem() == null) return false;
        
        // A player who would otherwise trigger the ability but is still on cooldown is told the
        // time left, and the event is rejected.
        if (hasCooldown(e.getPlayer()) && e.getItem().isSimilar(getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName())) {
            e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", getLeft(e.getPlayer())+"").replace("$ability", getKitName() ));    
            return false;
        }
        
        // isJammed is checked last because it messages the player, so short-circuiting keeps that
        // message for real attempts only.
        return e.getItem().isSimilar(getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName()) && !hasCooldown(e.getPlayer().getUniqueId()) && !Jammer.isJammed(e.getPlayer());
    }
}
