// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A named living entity with a player inventory and, at most, one other inventory open. */
public class HumanEntity extends LivingEntity implements AnimalTamer {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;

    HumanEntity(Location location, EntityType type, String name, UUID uuid) {
        super(location, type, uuid);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    /** The inventory open on top, or null when none is. */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /** Closes the open inventory first (InventoryCloseEvent), then opens this one. */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
    }

    /** Fires InventoryCloseEvent when an inventory is open, then it is closed. */
    public void closeInventory() {
        Inventory closing = openInventory;
        if (closing == null) {
            return;
        }
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closing));
        if (openInventory == closing) {
            openInventory = null;
        }
    }
}
