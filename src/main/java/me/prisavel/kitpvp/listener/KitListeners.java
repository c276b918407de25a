/*
 * Routes game events to kits and enforces a few arena-wide rules. Most handlers walk
 * kitManager.registered in order. Each KitSkeleton whose accepts method approves the event
 * receives it through the matching handler, and kits of other types are never called. The
 * remaining handlers apply fixed rules: first-time joiners get a common crate key, gadgets are
 * handed out on every join, armor slots are locked, hunger changes are blocked, item drops are
 * blocked while a kit value is recorded, death clears the kit, and mobs tagged for a player are
 * steered away from that player.
 */
package me.prisavel.kitpvp.listener;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class KitListeners implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {

        // Only players never seen before get the key, while the gadgets below are given on every
        // join.
        if (!KPlayer.hasJoinedBefore(e.getPlayer().getUniqueId())) {

            final KPlayer kPlayer = KPlayer.getKPlayer(e.getPlayer().getUniqueId());

            kPlayer.unlockerInfo.commonCrates++;

            e.getPlayer().sendMessage(KitPvP.messages.receivedCommonCrateKey);

        }

        KitPvP.instance.gadgets.giveGadgets(e.getPlayer());

    }

    @EventHandler
    public void onTarget(EntityTargetEvent e) {

        // A mob dropping its target fires this event with no target, which has no name to check.
        if (e.getTarget() == null) return;

        // mobs tagged with "king-<name>" are redirected away from that target
        if (e.getEntity().hasMetadata("king-" + e.getTarget().getName())) {

            Entity player = e.getTarget();

            // Each other nearby entity within 30 blocks overwrites the target, so the last one in
            // the list wins.
            for (Entity entity : e.getEntity().getNearbyEntities(30, 30, 30)) {

                if (!entity.equals(e.getEntity()) && !player.equals(entity)) {

                    e.setTarget(entity);
                }

            }

            // When no other entity is nearby the tagged player is still the target, so the
            // targeting is cancelled instead.
            if (e.getTarget().equals(player)) {
                e.setCancelled(true);
            }

        }

    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {

        // Clicks on any armor slot are refused, so worn armor cannot be moved through the
        // inventory.
        if (e.getSlotType().equals(InventoryType.SlotType.ARMOR)) {
            e.setCancelled(true);
        }

    }

    @EventHandler
    public void onFoodChange(FoodLevelChangeEvent e) {

        // Every hunger change is cancelled, so food never drops.
        e.setCancelled(true);
        e.setFoodLevel(20);

    }

    @EventHandler
    public void onItemInteract(PlayerInteractEvent e) {

        // Every accepting KitSkeleton gets the event, not just the first, so several kits can
        // react to one interaction.
        for (Kit kit : KitPvP.instance.kitManager.registered) {

            if (kit instanceof KitSkeleton) {

                KitSkeleton skeleton = (KitSkeleton) kit;

                if (skeleton.acceptsItemInteract(e)) {
                    skeleton.onItemInteract(e);
                }

            }

        }

    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {

        for (Kit kit : KitPvP.instance.kitManager.registered) {

            if (kit instanceof KitSkeleton) {

                KitSkeleton skeleton = (KitSkeleton) kit;

                if (skeleton.acceptsDeath(e)) {
                    skeleton.onDeath(e);
                }

            }

        }

        // The kit is cleared after the kit handlers, so their onDeath still sees the kit that was
        // in use.
        KPlayer.getKPlayer(e.getEntity().getUniqueId()).setCurrentKit("");

    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {

        for (Kit kit : KitPvP.instance.kitManager.registered) {

            if (kit instanceof KitSkeleton) {

                KitSkeleton skeleton = (KitSkeleton) kit;

                if (skeleton.acceptsPlayerMove(e)) {
                    skeleton.onPlayerMove(e);
                }

            }

        }

    }

    /**
     * Both this handler and onPlayerEntityInteract listen for PlayerInteractEntityEvent, so each
     * such event passes through both loops with different accept checks.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEntityEvent e) {

        for (Kit kit : KitPvP.instance.kitManager.registered) {

            if (kit instanceof KitSkeleton) {

                KitSkeleton skeleton = (KitSkeleton) kit;

                if (skeleton.acceptsPlayerInteract(e)) {
                    skeleton.onPlayerInteract(e);
                }

            }

        }

    }

    @EventHandler
    public void onPlayerEntityInteract(PlayerInteractEntityEvent e) {

        for (Kit kit : KitPvP.instance.kitManager.registered) {

            if (kit instanceof KitSkeleton) {

                KitSkeleton skeleton = (KitSkeleton) kit;

                if (skeleton.acceptsPlayerEntityInteract(e)) {
                    skeleton.onPlayerEntityInteract(e);
                }

            }

        }

    }

    @EventHandler
    public void onFish(PlayerFishEvent e) {

        for (Kit kit : KitPvP.instance.kitManager.registered) {

            if (kit instanceof KitSkeleton) {

                KitSkeleton skeleton = (KitSkeleton) kit;

                if (skeleton.acceptsFish(e)) {
                    skeleton.onFish(e);
                }

            }

        }

    }

    @EventHandler
    public void onDamage(EntityDamageEvent e) {

        for (Kit kit : KitPvP.instance.kitManager.registered) {

            if (kit instanceof KitSkeleton) {

                KitSkeleton skeleton = (KitSkeleton) kit;

                if (skeleton.acceptsDamage(e)) {
                    skeleton.onDamage(e);
                }

            }

        }

    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {

        for (Kit kit : KitPvP.instance.kitManager.registered) {

            if (kit instanceof KitSkeleton) {

                KitSkeleton skeleton = (KitSkeleton) kit;

                if (skeleton.acceptsBlockPlace(e)) {
                    skeleton.onBlockPlace(e);
                }

            }

        }

    }

    @EventHandler
    public void onPlayerDrop(PlayerDropItemEvent e) {

        // Only null counts as no kit, so the empty string written on death still cancels drops.
        if (KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit() != null) {
            e.setCancelled(true);
        }

    }

    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent e) {

        for (Kit kit : KitPvP.instance.kitManager.registered) {

            if (kit instanceof KitSkeleton) {

                KitSkeleton skeleton = (KitSkeleton) kit;

                if (skeleton.acceptsPlayerDamage(e)) {
                    skeleton.onPlayerDamage(e);
                }

            }

        }

    }

    @EventHandler
    public void onProjectileLaunch(ProjectileLaunchEvent e) {

        for (Kit kit : KitPvP.instance.kitManager.registered) {

            if (kit instanceof KitSkeleton) {

                KitSkeleton skeleton = (KitSkeleton) kit;

                if (skeleton.acceptsProjectileLaunch(e)) {
                    skeleton.onProjectileLaunch(e);
                }

            }

        }

    }

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent e) {

        for (Kit kit : KitPvP.instance.kitManager.registered) {

            if (kit instanceof KitSkeleton) {

                KitSkeleton skeleton = (KitSkeleton) kit;

                if (skeleton.acceptsProjectileHit(e)) {
                    skeleton.onProjectileHit(e);
                }

            }

        }

    }

}
