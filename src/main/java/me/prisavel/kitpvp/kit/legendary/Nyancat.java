/*
 * Turns a bow shot into a ride. The arrow launch is cancelled, and an ocelot takes over the
 * arrow's position and doubled speed with the shooter riding it. A repeating check removes the
 * ocelot once it lands. The ability item is an Infinity bow carrying the base item's meta, and one
 * arrow is given at kit start.
 */
package me.prisavel.kitpvp.kit.legendary;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

@Kit.Info(name = "Nyancat", description = "Use your bow to be carried to where it lands.", item = Material.INK_SACK, rarity = Kit.Type.LEGENDARY)
public class Nyancat extends KitSkeleton {

    @ConfigValue(path = "Kits.Nyancat.delay")
    public double delay = 45;

    @Override
    public void onProjectileLaunch(ProjectileLaunchEvent e) {

        // Cancelling keeps the arrow from flying on its own; the entity is still read below for
        // its position and speed.
        e.setCancelled(true);

        this.putCooldown(((Player) e.getEntity().getShooter()).getUniqueId(), this.delay);
        ((Player) e.getEntity().getShooter()).sendMessage(this.getAbilityUseMessage());

        Ocelot ocelot = (Ocelot) e.getEntity().getWorld().spawnEntity(e.getEntity().getLocation(), EntityType.OCELOT);
        e.getEntity().setPassenger(ocelot);
        e.getEntity().remove();

        // Doubling means an arrow moving 1.5 blocks per tick sends the ocelot off at 3.
        ocelot.setVelocity(e.getEntity().getVelocity().multiply(2));
        ocelot.setCatType(Ocelot.Type.SIAMESE_CAT);
        ocelot.setPassenger((Entity) e.getEntity().getShooter());
        // The casts rely on acceptsProjectileLaunch having required a Player shooter.
        ocelot.setOwner((AnimalTamer) e.getEntity().getShooter());

        new BukkitRunnable() {

            @Override
            public void run() {

                // Checked once per second. The ocelot, and with it the ride, is removed on the
                // first check that finds it on the ground or in a liquid; a dead one ends the check.
                if (ocelot.isOnGround() || ocelot.isDead() || ocelot.getLocation().getBlock().isLiquid()) {

                    ocelot.remove();
                    cancel();

                }

            }

        }.runTaskTimer(KitPvP.instance, 0L, 20L);

    }

    @Override
    public boolean acceptsProjectileLaunch(ProjectileLaunchEvent e) {

        if (e.getEntity().getShooter() == null || !(e.getEntity().getShooter() instanceof Player)) return false;

        Player player = (Player) e.getEntity().getShooter();

        // A shot from the ability bow while on cooldown is cancelled here, so no arrow flies, and
        // the remaining time is shown.
        if (this.hasCooldown(player) && player.getItemInHand().isSimilar(this.getAbilityItem()) && KPlayer.getKPlayer(player.getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())) {

            player.sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", this.getLeft(player) + "").replace("$ability", this.getKitName()));
            e.setCancelled(true);
            return false;

        }

        // The held bow must match getAbilityItem, meta included.
        return KPlayer.getKPlayer(player.getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName()) && player.getItemInHand().isSimilar(this.getAbilityItem()) && !this.hasCooldown(player.getUniqueId());

    }

    @Override
    public void init(Player player) {

        // Slot 9 is the first main-inventory slot above the hotbar. An Infinity bow still needs
        // one arrow present to shoot.
        player.getInventory().setItem(9, new ItemStack(Material.ARROW));

    }

    @Override
    public ItemStack getAbilityItem() {

        // Only the meta of the base item is kept. It moves onto a new bow with Infinity added
        // regardless of level limits.
        ItemStack item = super.getAbilityItem();
        ItemStack clone = new ItemStack(Material.BOW);
        ItemMeta meta = item.getItemMeta();
        meta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
        clone.setItemMeta(meta);
        return clone;

    }

    @Override
    public ItemStack getGUIItem(KPlayer kPlayer) {

        ItemStack item = this.getBase(kPlayer);
        // Keeps the base item's meta but shows it on an ink sack with data value 9.
        ItemStack clone = new ItemStack(Material.INK_SACK, 1, (short) 9);
        clone.setItemMeta(item.getItemMeta());
        return clone;

    }

}
