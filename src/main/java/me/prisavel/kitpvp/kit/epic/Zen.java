/*
 * Gives an ability item that teleports its user onto the nearest other player in the same world
 * who has a kit, and then starts the cooldown. When nobody is eligible, it only sends a message
 * and no cooldown starts.
 */
package me.prisavel.kitpvp.kit.epic;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;

@Kit.Info(name = "Zen", description = "Click to teleport to closest player.", item = Material.SLIME_BALL, rarity = Kit.Type.EPIC)
public class Zen extends KitSkeleton {

    @ConfigValue(path = "Kits.Zen.delay")
    public double delay = 30;

    @ConfigValue(path = "Kits.Zen.currently no close players available")
    public String noClosePlayers = "&aThere are currently &eno&a close available players";

    @Override
    public void onItemInteract(PlayerInteractEvent e) {

        Player closest = null;
        // Starts above any real distance, so the first eligible player is always taken.
        double distance = Integer.MAX_VALUE;

        // The user and players whose current kit is empty are skipped. The strict comparison keeps
        // the first found of two equally near players.
        for (Player p : Bukkit.getOnlinePlayers()) {

            // same-world check first: Location.distance throws across worlds
            if (p.getLocation().getWorld().equals(e.getPlayer().getWorld()) && p.getLocation().distance(e.getPlayer().getLocation()) < distance && !KPlayer.getKPlayer(p.getUniqueId()).getCurrentKit().equalsIgnoreCase("") && !p.equals(e.getPlayer())) {

                closest = p;
                distance = p.getLocation().distance(e.getPlayer().getLocation());

            }

        }

        if (closest != null) {

            e.getPlayer().sendMessage(getAbilityUseMessage());
            this.putCooldown(e.getPlayer().getUniqueId(), this.delay);

            // The target's Location carries its facing, so the user also takes on the direction
            // the target is looking.
            e.getPlayer().teleport(closest.getLocation());

        } else {

            e.getPlayer().sendMessage(this.noClosePlayers);

        }

    }

    @Override
    public boolean acceptsItemInteract(PlayerInteractEvent e) {

        if (e.getItem() == null) return false;

        // Holding the item while on cooldown with this kit gets the remaining-time message and a
        // refusal, before the jam check below is reached.
        if (this.hasCooldown(e.getPlayer()) && e.getItem().isSimilar(this.getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())) {

            e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", this.getLeft(e.getPlayer()) + "").replace("$ability", this.getKitName()));
            return false;

        }

        return KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName()) && !hasCooldown(e.getPlayer()) && e.getItem().isSimilar(this.getAbilityItem()) && !Jammer.isJammed(e.getPlayer());

    }

}
