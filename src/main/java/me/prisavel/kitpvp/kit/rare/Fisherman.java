/*
 * Fisherman kit: hooking another player with the kit's rod pulls that player to just in front of
 * the angler. acceptsFish requires no cooldown, this kit selected, no jam, the rod in hand and a
 * caught Player. onFish then starts the cooldown, messages both players and teleports the caught
 * one.
 */
package me.prisavel.kitpvp.kit.rare;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

@Kit.Info(
    name = "Fisherman", 
    rarity = Kit.Type.RARE, description = "Get a fishing rod that you can use to teleport enemies to you. Just catch them with your rod.", 
    item = Material.FISHING_ROD
)
public class Fisherman extends KitSkeleton {

    @ConfigValue(path = "Kits.Fisherman.delay")
    public double delay = 15.0D;
    
    /**
     * Sent to the caught player, with $player replaced by the angler's name.
     */
    @ConfigValue(path = "Kits.Fisherman.affected")
    public String affect = "&aYou have been caught by &e$player &aand he's reeling you in!";
    
    @Override
    public void onFish(PlayerFishEvent e) {
        putCooldown(e.getPlayer(), delay);
        e.getCaught().sendMessage(affect.replace("$player", e.getPlayer().getName()));
        e.getPlayer().sendMessage(getAbilityUseMessage());

        // The spot is 1.35 blocks from the angler's feet along the full look vector; looking
        // level, it is 1.35 blocks ahead at the same height.
        Location loc = e.getPlayer().getLocation().add(e.getPlayer().getEyeLocation().getDirection().normalize().multiply(1.35D));
        e.getCaught().teleport(loc);
        // Zeroing velocity after the teleport drops any momentum the caught player carried.
        e.getCaught().setVelocity(new Vector(0, 0, 0));
    }
    
    @Override
    public boolean acceptsFish(PlayerFishEvent e) {
        // A player on cooldown who fishes with the rod gets the remaining time instead of the
        // pull.
        if (hasCooldown(e.getPlayer()) && e.getPlayer().getItemInHand().isSimilar(getAbilityItem()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName())) {
            e.getPlayer().sendMessage(KitPvP.messages.abilityCooldown.replace("$delay", getLeft(e.getPlayer())+"").replace("$ability", getKitName() ));    
            return false;
        }
        // The Player check is last, so the pull fires only on player catches; isJammed may still
        // message the angler before it is checked.
        return !hasCooldown(e.getPlayer()) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(getKitName()) && !Jammer.isJammed(e.getPlayer()) && e.getPlayer().getItemInHand().isSimilar(getAbilityItem()) && e.getCaught() instanceof Player;
    }
    
    @Override
    public ItemStack getAbilityItem() {
        // The base ability item's type is switched to FISHING_ROD, so isSimilar can match the rod
        // the player fishes with.
        ItemStack item = super.getAbilityItem();
        
        item.setType(Material.FISHING_ROD);
        
        return item;
    }
}
