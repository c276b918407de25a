// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;

public abstract class InventoryInteractEvent extends InventoryEvent implements Cancellable {
    private final HumanEntity who;

    protected InventoryInteractEvent(HumanEntity who, Inventory inventory) {
        super(inventory);
        this.who = who;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }
}
