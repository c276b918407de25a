// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

/** A click with the item in hand (null when the hand is empty). */
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private final ItemStack item;

    public PlayerInteractEvent(Player player, ItemStack item) {
        super(player);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
