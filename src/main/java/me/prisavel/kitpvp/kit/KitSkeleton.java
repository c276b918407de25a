/*
 * Adds to Kit a set of event hooks, each a pair of a no-op handler and a predicate that returns
 * false, so a kit that overrides nothing claims no event. A subclass overrides the predicate to
 * claim an event type and the paired handler to act on it; both take the same event object.
 */
package me.prisavel.kitpvp.kit;

import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Event hooks a {@link Kit} may override. Each
 * "accepts" method decides whether the matching
 * "on" method should handle the event.
 *
 */
public abstract class KitSkeleton extends Kit {

    public void onItemInteract(PlayerInteractEvent e) { }

    /**
     * Returns false unless overridden, so onItemInteract stays inert for kits that do not opt in.
     */
    public boolean acceptsItemInteract(PlayerInteractEvent e) { return false;}


    public void onDeath(PlayerDeathEvent e) { }

    public boolean acceptsDeath(PlayerDeathEvent e) { return false;}


    public void onPlayerMove(PlayerMoveEvent e) {}

    public boolean acceptsPlayerMove(PlayerMoveEvent e) { return false; }


    public void onPlayerInteract(PlayerInteractEntityEvent e) {}

    /**
     * Shares its event type with acceptsPlayerEntityInteract, but the two pairs are separate
     * hooks, and overriding one does not enable the other.
     */
    public boolean acceptsPlayerInteract(PlayerInteractEntityEvent e) {return false;}


    public void onPlayerDamage(EntityDamageByEntityEvent e) {}


    public boolean acceptsPlayerDamage(EntityDamageByEntityEvent e) {
        return false;
    }


    public void onProjectileLaunch(ProjectileLaunchEvent e) {}
    public boolean acceptsProjectileLaunch(ProjectileLaunchEvent e) { return false; }


    public void onProjectileHit(ProjectileHitEvent e) {}
    public boolean acceptsProjectileHit(ProjectileHitEvent e) { return false; }

    public void onFish(PlayerFishEvent e) {}
    public boolean acceptsFish(PlayerFishEvent e) { return false; }

    public void onDamage(EntityDamageEvent e) {}
    /**
     * Takes any EntityDamageEvent, while acceptsPlayerDamage sees only damage caused by another
     * entity.
     */
    public boolean acceptsDamage(EntityDamageEvent e) { return false; }










    public void onBlockPlace(BlockPlaceEvent e) {}
    public boolean acceptsBlockPlace(BlockPlaceEvent e) { return false;}

    public void onPlayerEntityInteract(PlayerInteractEntityEvent e) {}
    public boolean acceptsPlayerEntityInteract(PlayerInteractEntityEvent e) { return false;}
}
