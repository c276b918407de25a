/*
 * Gives a fire-breath ability and immunity to fire. Using the item starts the cooldown and a
 * repeating task that runs once per second. Each run places an invisible armor stand at the block
 * the user looks at, damages and ignites nearby players around it, and shows flames. The task
 * stops after the configured number of bursts. Fire damage to a player with this kit is cancelled.
 */
package me.prisavel.kitpvp.kit.legendary;

import java.util.Set;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

@Kit.Info(name = "Dragon", description = "Breath and be immune to fire.", item = Material.FIREBALL, rarity = Kit.Type.LEGENDARY)
public class Dragon extends KitSkeleton {

    @ConfigValue(path = "Kits.Dragon.delay")
    public double delay = 120;

    @ConfigValue(path = "Kits.Dragon.fire range")
    public double fireRange = 5;

    @ConfigValue(path = "Kits.Dragon.uses")
    public int uses = 10;

    @ConfigValue(path = "Kits.Dragon.fire ticks")
    public int fireTicks = 30;

    @ConfigValue(path = "Kits.Dragon.damage")
    public double damage = 3.5;

    @Override
    public void onItemInteract(PlayerInteractEvent e) {

        this.putCooldown(e.getPlayer(), this.delay);

        new BukkitRunnable() {

            int used = 0;
            // The cast binds to fireRange before the division, so fireRange = 5 gives 5 / 2 = 2.
            // This value is both the sight range and the half-size of the damage box.
            int distance = (int) fireRange / 2;

            @Override
            public void run() {

                // A null set counts only air as see-through, so this is the first solid block in
                // sight within distance, or the last block at that range.
                Location fireLocation = e.getPlayer().getTargetBlock((Set<Material>) null, distance).getLocation();
                // The stand only anchors getNearbyEntities at that spot and is removed at the end
                // of the same run.
                ArmorStand armorStand = (ArmorStand) e.getPlayer().getWorld().spawnEntity(fireLocation, EntityType.ARMOR_STAND);
                armorStand.setVisible(false);

                for (Entity entity : armorStand.getNearbyEntities(distance, distance, distance)) {

                    // Only players other than the user take damage, and the user is passed as the
                    // damager.
                    if (entity instanceof Damageable && !entity.equals(e.getPlayer()) && !entity.equals(armorStand) && entity.getType().equals(EntityType.PLAYER)) {

                        ((Damageable) entity).damage(damage, e.getPlayer());
                        entity.setFireTicks(fireTicks);
                        e.getPlayer().getWorld().playEffect(entity.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);

                    }

                }

                e.getPlayer().getWorld().playEffect(fireLocation, Effect.MOBSPAWNER_FLAMES, 1);
                // A second flame goes half the user-to-target vector beyond the target. With the
                // user at x = 0 and the target at x = 2, it appears at x = 3.
                e.getPlayer().getWorld().playEffect(fireLocation.clone().add(fireLocation.clone().subtract(e.getPlayer().getLocation()).multiply(0.5)), Effect.MOBSPAWNER_FLAMES, 1);

                used++;
                armorStand.remove();

                // With uses = 10 and a 20-tick period starting at once, the bursts land over about
                // nine seconds.
                if (used == uses) this.cancel();

            }

        }.runTaskTimer(KitPvP.instance, 0L, 20L);

    }

    @Override
    public boolean acceptsItemInteract(PlayerInteractEvent e) {

        if (e.getItem() == null) return false;

        if (this.hasCooldown(e.getPlayer()) && e.getItem().isSimilar(this.getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())) {

            e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", this.getLeft(e.getPlayer()) + "").replace("$ability", this.getKitName()));
            return false;

        }

        return e.getItem().isSimilar(this.getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName()) && !this.hasCooldown(e.getPlayer().getUniqueId()) && !Jammer.isJammed(e.getPlayer());

    }

    @Override
    public void onDamage(EntityDamageEvent e) {

        // Only burning and standing in fire are cancelled; other damage, such as lava, still goes
        // through.
        if (e.getCause().equals(EntityDamageEvent.DamageCause.FIRE_TICK) || e.getCause().equals(EntityDamageEvent.DamageCause.FIRE)) {

            e.setDamage(0);
            e.setCancelled(true);

        }

    }

    @Override
    public boolean acceptsDamage(EntityDamageEvent e) {

        if (!(e.getEntity() instanceof Player)) return false;
        return KPlayer.getKPlayer(e.getEntity().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName());

    }

}
