/*
 * Maps each kit rarity to its crate item built from a configuration string, and maps items back to
 * a rarity. Items are parsed again on every call with ItemUtils.readString. Items are matched with
 * isSimilar, which ignores stack size, so a stack of any amount is still recognised.
 */
package me.prisavel.kitpvp.kitunlocker;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.utils.ItemUtils;

import org.bukkit.inventory.ItemStack;

public class KitUnlocker {
    public ItemStack getItem(Kit.Type type) {
        // Any rarity other than these four yields null.
        if (type == Kit.Type.COMMON) {
            return ItemUtils.readString(KitPvP.config.kuCommonItem);
        }
        if (type == Kit.Type.RARE) {
            return ItemUtils.readString(KitPvP.config.kuRareItem);
        }
        if (type == Kit.Type.EPIC) {
            return ItemUtils.readString(KitPvP.config.kuEpicItem);
        }
        if (type == Kit.Type.LEGENDARY) {
            return ItemUtils.readString(KitPvP.config.kuLegendaryItem);
        }
        return null;
    }

    public Kit.Type getType(ItemStack item) {
        // Types are tried in declaration order, and the first similar one wins.
        for (Kit.Type type : Kit.Type.values()) {
            if (getItem(type).isSimilar(item)) {
                return type;
            }
        }
        return null;
    }

    public boolean isKitUnlocker(ItemStack item) {
        return item.isSimilar(ItemUtils.readString(KitPvP.config.kuCommonItem)) || item.isSimilar(ItemUtils.readString(KitPvP.config.kuRareItem)) || item.isSimilar(ItemUtils.readString(KitPvP.config.kuEpicItem)) || item.isSimilar(ItemUtils.readString(KitPvP.config.kuLegendaryItem));
    }

    /**
     * The amount is set on the item that getItem(type) returns.
     */
    public ItemStack getItem(Kit.Type type, int count) {
        ItemStack item = getItem(type);
        item.setAmount(count);
        return item;
    }
}
