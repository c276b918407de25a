/*
 * Grants timed flight. Using the item starts the cooldown, sends the use message and turns flight
 * on, and a delayed task turns it off after flyTime ticks.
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
import org.bukkit.event.player.PlayerInteractEvent;

@Kit.Info(name = "Phantom", description = "Get the ability to fly for a limited time.", item = Material.FEATHER, rarity = Kit.Type.LEGENDARY)
public class Phantom extends KitSkeleton {

    @ConfigValue(path = "Kits.Phantom.delay")
    public double delay = 60;

    /**
     * Ticks at 20 per second, so 300 gives 15 seconds of flight.
     */
    @ConfigValue(path = "Kits.Phantom.fly time")
    public long flyTime = 300;

    @Override
    public void onItemInteract(PlayerInteractEvent e) {

        this.putCooldown(e.getPlayer(), this.delay);
        e.getPlayer().sendMessage(this.getAbilityUseMessage());
        // setFlying(true) is refused unless flight is allowed first, so these two lines must stay
        // in this order.
        e.getPlayer().setAllowFlight(true);
        e.getPlayer().setFlying(true);

        Bukkit.getScheduler().scheduleSyncDelayedTask(KitPvP.instance, () -> {

            e.getPlayer().setAllowFlight(false);
            e.getPlayer().setFlying(false);

        }, this.flyTime);

    }

    @Override
    public boolean acceptsItemInteract(PlayerInteractEvent e) {

        if (e.getItem() == null) return false;

        // On cooldown with the item and this kit, the remaining time is shown and the click is
        // refused. Otherwise the item, kit, cooldown and jam state together decide.
        if (this.hasCooldown(e.getPlayer()) && e.getItem().isSimilar(this.getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())) {

            e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", this.getLeft(e.getPlayer()) + "").replace("$ability", this.getKitName()));
            return false;

        }

        return e.getItem().isSimilar(this.getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName()) && !this.hasCooldown(e.getPlayer().getUniqueId()) && !Jammer.isJammed(e.getPlayer());

    }

}
