// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click on one slot of the open (top) inventory, or of the player's own inventory below it. */
public class InventoryClickEvent extends InventoryInteractEvent {

    private final Inventory clicked;
    private final int slot;
    private final int rawSlot;
    private final ClickType click;
    private final InventoryType.SlotType slotType;

    public InventoryClickEvent(HumanEntity who, Inventory top, Inventory clicked, int slot, int rawSlot,
            ClickType click, InventoryType.SlotType slotType) {
        super(who, top);
        this.clicked = clicked;
        this.slot = slot;
        this.rawSlot = rawSlot;
        this.click = click;
        this.slotType = slotType;
    }

    public int getSlot() {
        return slot;
    }

    /** The slot in the whole view: the top inventory's slots, then the player's own after them. */
    public int getRawSlot() {
        return rawSlot;
    }

    public ClickType getClick() {
        return click;
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    /** The item in the clicked slot; null when it is empty or outside the inventory. */
    public ItemStack getCurrentItem() {
        return slot >= 0 && slot < clicked.getSize() ? clicked.getItem(slot) : null;
    }
}
