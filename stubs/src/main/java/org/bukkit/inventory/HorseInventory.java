// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.inventory;

/** A horse's inventory: slot 0 is the saddle. */
public class HorseInventory extends Inventory {
    public HorseInventory() {
        super(2, "Horse");
    }

    public ItemStack getSaddle() {
        return getItem(0);
    }

    public void setSaddle(ItemStack saddle) {
        setItem(0, saddle);
    }
}
