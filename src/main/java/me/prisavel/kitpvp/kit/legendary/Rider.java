/*
 * Summons a saddled, tamed horse with the user already riding it, using the configured health and
 * jump strength. It then starts the cooldown and removes the horse after despawn ticks.
 */
package me.prisavel.kitpvp.kit.legendary;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

@Kit.Info(name = "Rider", description = "Summon your own personal horse.", item = Material.MONSTER_EGG, rarity = Kit.Type.LEGENDARY)
public class Rider extends KitSkeleton {

    @ConfigValue(path = "Kits.Rider.delay")
    public double delay = 120;

    /**
     * Ticks: 800 at 20 per second is 40 seconds before the horse is removed.
     */
    @ConfigValue(path = "Kits.Rider.despawn")
    public long despawn = 800;

    /**
     * $player is replaced with the summoner's name.
     */
    @ConfigValue(path = "Kits.Rider.name")
    public String name = "&e$player's Horse";

    @ConfigValue(path = "Kits.Rider.health")
    public double health = 20;

    @ConfigValue(path = "Kits.Rider.jump force")
    public double jumpForce = 1.5;

    @Override
    public void onItemInteract(PlayerInteractEvent e) {

        Horse horse = (Horse) e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), EntityType.HORSE);
        horse.setAdult();
        horse.setTamed(true);
        horse.setCustomName(this.name.replace("$player", e.getPlayer().getName()));
        horse.setOwner(e.getPlayer());
        horse.getInventory().setSaddle(new ItemStack(Material.SADDLE));
        horse.setPassenger(e.getPlayer());
        horse.setStyle(Horse.Style.WHITE);
        // Max health is set before health, since Bukkit rejects a health value above the current
        // maximum, which a raised health setting could exceed.
        horse.setMaxHealth(this.health);
        horse.setHealth(this.health);
        horse.setJumpStrength(this.jumpForce);

        this.putCooldown(e.getPlayer(), this.delay);

        e.getPlayer().sendMessage(this.getAbilityUseMessage());

        // The task keeps this horse reference, so each summon removes its own horse even if the
        // user summons again later.
        Bukkit.getScheduler().scheduleSyncDelayedTask(KitPvP.instance, () -> {

            horse.getInventory().setSaddle(null);
            horse.remove();

        }, this.despawn);

    }

    @Override
    public boolean acceptsItemInteract(PlayerInteractEvent e) {

        if (e.getItem() == null) return false;

        // On cooldown with the item and this kit, the remaining time is shown and the click is
        // refused before the jam check is reached.
        if (this.hasCooldown(e.getPlayer()) && e.getItem().isSimilar(this.getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())) {

            e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", this.getLeft(e.getPlayer()) + "").replace("$ability", this.getKitName()));
            return false;

        }

        return e.getItem().isSimilar(this.getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName()) && !this.hasCooldown(e.getPlayer().getUniqueId()) && !Jammer.isJammed(e.getPlayer());

    }

    @Override
    public ItemStack getGUIItem(KPlayer kPlayer) {

        // Keeps the base item's meta but shows it on a spawn egg with data value 100.
        ItemStack base = new ItemStack(Material.MONSTER_EGG, 1, (short) 100);
        base.setItemMeta(this.getBase(kPlayer).getItemMeta());
        return base;

    }

}
