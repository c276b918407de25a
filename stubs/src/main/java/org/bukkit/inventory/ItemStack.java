// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.inventory;

import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.material.MaterialData;

/**
 * A stack of items: type, amount, data (durability) and meta. The meta is kept in the kind that
 * suits the type and is dropped when it holds nothing, so an empty meta equals no meta.
 * Enchantments live in the meta.
 */
public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = Objects.requireNonNull(type, "type");
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    /** Keeps name, lore and enchantments; colour or potion effects go when the meta kind changes. */
    public void setType(Material type) {
        this.type = Objects.requireNonNull(type, "type");
        store(meta);
    }

    public int getTypeId() {
        return type.getId();
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public MaterialData getData() {
        return new MaterialData(type, (byte) durability);
    }

    /** A copy of the meta: LeatherArmorMeta for leather armour, PotionMeta for potions, else ItemMeta. */
    public ItemMeta getItemMeta() {
        return meta == null ? blankMeta(type) : meta.clone();
    }

    /** Stores a copy (null removes the meta). */
    public boolean setItemMeta(ItemMeta newMeta) {
        store(newMeta);
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        ItemMeta changed = getItemMeta();
        changed.addEnchant(enchantment, level, true);
        store(changed);
    }

    /** Removes the enchantment and returns the level it had (0 when absent). */
    public int removeEnchantment(Enchantment enchantment) {
        int level = getEnchantmentLevel(enchantment);
        ItemMeta changed = getItemMeta();
        if (changed.removeEnchant(enchantment)) {
            store(changed);
        }
        return level;
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return meta == null ? 0 : meta.getEnchantLevel(enchantment);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return getItemMeta().getEnchants();
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Same type, data and meta, whatever the amounts. */
    public boolean isSimilar(ItemStack other) {
        return other != null && (other == this || type == other.type && durability == other.durability
                && Objects.equals(meta, other.meta));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, meta);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (durability != 0 ? ", data " + durability : "")
                + (meta != null ? ", name " + meta.getDisplayName() + ", lore " + meta.getLore()
                + ", enchants " + meta.getEnchants() : "") + "}";
    }

    /** Keeps a copy of the given meta in the kind for this type, or nothing when it is empty. */
    private void store(ItemMeta source) {
        if (source == null) {
            meta = null;
            return;
        }
        ItemMeta target = blankMeta(type);
        if (target.getClass() == source.getClass()) {
            target = source.clone();
        } else {
            target.setDisplayName(source.getDisplayName());
            target.setLore(source.getLore());
            for (Map.Entry<Enchantment, Integer> e : source.getEnchants().entrySet()) {
                target.addEnchant(e.getKey(), e.getValue(), true);
            }
        }
        meta = target.equals(blankMeta(type)) ? null : target;
    }

    private static ItemMeta blankMeta(Material type) {
        switch (type) {
            case LEATHER_HELMET: case LEATHER_CHESTPLATE: case LEATHER_LEGGINGS: case LEATHER_BOOTS:
                return new LeatherArmorMeta();
            case POTION:
                return new PotionMeta();
            default:
                return new ItemMeta();
        }
    }
}
