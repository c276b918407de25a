// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * A player's 36 slots (0-8 the hot bar) plus four armour slots. The armour is reached by
 * getItem/setItem 36..39 too: boots, leggings, chestplate, helmet, the order of getArmorContents.
 */
public class PlayerInventory extends Inventory {
    private static final int BOOTS = 0;
    private static final int LEGGINGS = 1;
    private static final int CHESTPLATE = 2;
    private static final int HELMET = 3;

    private final ItemStack[] armor = new ItemStack[4];
    private int heldSlot;

    public PlayerInventory() {
        super(36, "Player");
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 36 ? armor[slot - 36] : super.getItem(slot);
    }

    @Override
    public void setItem(int slot, ItemStack item) {
        if (slot >= 36) {
            armor[slot - 36] = item == null || item.getType() == Material.AIR ? null : item.clone();
        } else {
            super.setItem(slot, item);
        }
    }

    /** A new array of the worn stacks themselves: boots, leggings, chestplate, helmet (null when bare). */
    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    /** Wears copies of the pieces in that order; null takes all armour off. */
    public void setArmorContents(ItemStack[] pieces) {
        for (int i = 0; i < armor.length; i++) {
            setItem(36 + i, pieces != null && i < pieces.length ? pieces[i] : null);
        }
    }

    public ItemStack getHelmet() {
        return armor[HELMET];
    }

    public void setHelmet(ItemStack item) {
        setItem(36 + HELMET, item);
    }

    public ItemStack getChestplate() {
        return armor[CHESTPLATE];
    }

    public void setChestplate(ItemStack item) {
        setItem(36 + CHESTPLATE, item);
    }

    public ItemStack getLeggings() {
        return armor[LEGGINGS];
    }

    public void setLeggings(ItemStack item) {
        setItem(36 + LEGGINGS, item);
    }

    public ItemStack getBoots() {
        return armor[BOOTS];
    }

    public void setBoots(ItemStack item) {
        setItem(36 + BOOTS, item);
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("hot-bar slot must be 0-8: " + slot);
        }
        heldSlot = slot;
    }

    /** The held stack itself, or null. */
    public ItemStack getItemInHand() {
        return getItem(heldSlot);
    }
}
