// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click on one slot of the open (top) inventory. */
public class InventoryClickEvent extends InventoryInteractEvent {

    private final int slot;
    private final ClickType click;
    private final InventoryType.SlotType slotType;

    public InventoryClickEvent(HumanEntity who, Inventory top, int slot, ClickType click,
            InventoryType.SlotType slotType) {
        super(who, top);
        this.slot = slot;
        this.click = click;
        this.slotType = slotType;
    }

    public int getSlot() {
        return slot;
    }

    public ClickType getClick() {
        return click;
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    /** The item in the clicked slot; null when it is empty or outside the inventory. */
    public ItemStack getCurrentItem() {
        Inventory top = getInventory();
        return slot >= 0 && slot < top.getSize() ? top.getItem(slot) : null;
    }
}
