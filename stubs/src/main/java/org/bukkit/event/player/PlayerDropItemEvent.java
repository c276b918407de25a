// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** The player drops an item; cancelled, it stays in the inventory. */
public class PlayerDropItemEvent extends PlayerEvent implements Cancellable {

    public PlayerDropItemEvent(Player player) {
        super(player);
    }
}
