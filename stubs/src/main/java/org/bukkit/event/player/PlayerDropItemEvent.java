// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

/** Dropping the given stack; cancelled, the host keeps it in the inventory. */
public class PlayerDropItemEvent extends PlayerEvent implements Cancellable {
    private final ItemStack dropped;

    public PlayerDropItemEvent(Player player, ItemStack dropped) {
        super(player);
        this.dropped = dropped;
    }

    public ItemStack getItem() {
        return dropped;
    }
}
