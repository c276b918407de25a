// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

/**
 * A titled row of slots. getItem gives the stored stack itself (changing it changes the slot);
 * setItem and addItem store copies. Equality is identity.
 */
public class Inventory {
    private final ItemStack[] slots;
    private final String title;

    public Inventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return slots.length;
    }

    public String getTitle() {
        return title;
    }

    /** The stack in the slot, or null when it is empty. */
    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    /** Stores a copy; null or air empties the slot. */
    public void setItem(int slot, ItemStack item) {
        slots[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /** Puts each stack in the first empty slot; returns those that found none, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int free = firstEmpty();
            if (free < 0) {
                left.put(i, items[i]);
            } else {
                setItem(free, items[i]);
            }
        }
        return left;
    }

    /** The first empty slot, or -1. */
    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    public void clear() {
        Arrays.fill(slots, null);
    }
}
