/*
 * Gives a rare kit whose ability item freezes every other online player in the user's world within
 * a set radius, for a set number of ticks. Using the item tags each caught player with "frozen"
 * metadata, messages them and starts the user's cooldown. A delayed task later removes those tags.
 * While a player carries the tag, their move events are routed to onPlayerMove, which cancels any
 * change of position. acceptsItemInteract lets the ability fire only for a holder of the ability
 * item who has this kit selected, is off cooldown and is not jammed.
 */
package me.prisavel.kitpvp.kit.rare;

import java.util.ArrayList;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.metadata.FixedMetadataValue;

@Kit.Info(name = "Timelord", rarity = Kit.Type.RARE, description = "Prevent players around you to move in a set radius", item = Material.WATCH)
public class Timelord extends KitSkeleton {
    /**
     * Cooldown handed to putCooldown after every use, whether or not anyone was caught.
     */
    @ConfigValue(path = "Kits.Timelord.delay")
    public double delay = 90;
    @ConfigValue(path = "Kits.Timelord.time frozen")
    public long frozenTimer = 40;
    /**
     * Used squared against squared distances, so 4.7 becomes 22.09.
     */
    @ConfigValue(path = "Kits.Timelord.freeze radius")
    public double radius = 4.7;
    @ConfigValue(path = "Kits.Timelord.affected")
    public String affected = "&aThe &eTimelord ($player)&a has froze you!";

    @Override
    public void onPlayerMove(PlayerMoveEvent e) {
        // Only position changes are blocked; frozen players may still look around
        Location from = e.getFrom(), to = e.getTo();
        if (from.getX() != to.getX() || from.getY() != to.getY() || from.getZ() != to.getZ()) {
            e.setCancelled(true);
        }
    }

    @Override
    public boolean acceptsPlayerMove(PlayerMoveEvent e) {
        // Only the presence of the tag is checked, not its stored value.
        return e.getPlayer().hasMetadata("frozen");
    }

    @Override
    public void onItemInteract(PlayerInteractEvent e) {
        // Comparing squared distances skips a square root: with radius 4.7, a player 4.5 blocks
        // away (20.25) is caught and one 5 blocks away (25) is not.
        double radiusSq = radius * radius;
        // Kept so the delayed task removes the tag from exactly the players this use caught.
        ArrayList<Player> frozenPlayers = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            // The user never freezes themselves. The world check must come before distanceSquared,
            // which throws across worlds.
            if (player != e.getPlayer() && player.getWorld() == e.getPlayer().getWorld() && e.getPlayer().getLocation().distanceSquared(player.getLocation()) <= radiusSq) {
                frozenPlayers.add(player);
                player.setMetadata("frozen", new FixedMetadataValue(KitPvP.instance, true));
                player.sendMessage(affected.replace("$player", e.getPlayer().getName()));
            }
        }
        e.getPlayer().sendMessage(getAbilityUseMessage());
        putCooldown(e.getPlayer(), delay);
        // frozenTimer counts server ticks; 40 is two seconds at 20 ticks per second. Players who
        // went offline are thawed too, since their tag would still hold them when they come back.
        Bukkit.getScheduler().scheduleSyncDelayedTask(KitPvP.instance, () -> {
            for (Player player : frozenPlayers) {
                player.removeMetadata("frozen", KitPvP.instance);
            }
        }, frozenTimer);
    }

    @Override
    public boolean acceptsItemInteract(PlayerInteractEvent e) {
        if (e.getItem() == null) {
            return false;
        }
        // Holding the ability item with this kit selected but still on cooldown earns a message
        // with the time left, and the use is refused.
        if (hasCooldown(e.getPlayer()) && e.getItem().isSimilar(getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName())) {
            e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", this.getLeft(e.getPlayer()) + "").replace("$ability", this.getKitName()));
            return false;
        }
        // Every other case needs the item, this kit, no cooldown and no jam; a jammed player is
        // refused without a message.
        return e.getItem().isSimilar(getAbilityItem()) && !hasCooldown(e.getPlayer()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName()) && !Jammer.isJammed(e.getPlayer());
    }
}
