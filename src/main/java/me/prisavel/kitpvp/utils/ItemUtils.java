package me.prisavel.kitpvp.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Item strings are space-separated key:value tokens, for example
 * "item:298 data:0 amount:1 display:&aLucky__pants lore:&7Line__one enchant:DURABILITY:3 r:0 g:0 b:255".
 * "__" stands for a space inside a value (a word that starts with no known key also continues the
 * value before it), '&' colour codes are translated, and every lore token adds one line in order.
 * Empty tokens (double spaces) are skipped.
 */
public class ItemUtils {

    private static final List<String> KEYS = Arrays.asList("item", "data", "amount", "display", "lore", "enchant", "r", "g", "b");

    /**
     * The item an item string describes. Throws IllegalArgumentException for a string without an
     * item token, an unknown material or enchantment, or a bad number.
     */
    public static ItemStack readString(String string) {
        ItemStack base = null;
        Short data = null;
        int amount = 1;
        String display = null;
        List<String> lore = new ArrayList<>();
        List<String> enchants = new ArrayList<>();
        int[] rgb = null;

        // A word whose text before ':' is not a key continues the value before it, so a kit name
        // written with plain spaces ("display:&aSpeed Monster") still reads whole.
        List<String> tokens = new ArrayList<>();
        for (String word : string.split(" ")) {
            if (word.isEmpty())
                continue;
            int colon = word.indexOf(':');
            if (colon >= 0 && KEYS.contains(word.substring(0, colon).toLowerCase()))
                tokens.add(word);
            else if (!tokens.isEmpty())
                tokens.set(tokens.size() - 1, tokens.get(tokens.size() - 1) + " " + word);
            else
                throw new IllegalArgumentException("Item string must start with a key: \"" + string + "\"");
        }

        for (String token : tokens) {
            int colon = token.indexOf(':');
            String key = token.substring(0, colon).toLowerCase();
            String value = token.substring(colon + 1).replace("__", " ");
            try {
                switch (key) {
                    case "item":
                        base = getMaterial(value);
                        break;
                    case "data":
                        data = Short.parseShort(value);
                        break;
                    case "amount":
                        amount = Integer.parseInt(value);
                        break;
                    case "display":
                        display = ChatColor.translateAlternateColorCodes('&', value);
                        break;
                    case "lore":
                        lore.add(ChatColor.translateAlternateColorCodes('&', value));
                        break;
                    case "enchant":
                        enchants.add(value);
                        break;
                    case "r":
                    case "g":
                    case "b":
                        if (rgb == null)
                            rgb = new int[3];
                        rgb["rgb".indexOf(key)] = Integer.parseInt(value);
                        break;
                }
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("Bad item token \"" + token + "\" in \"" + string + "\": " + e.getMessage(), e);
            }
        }
        if (base == null)
            throw new IllegalArgumentException("No item: token in \"" + string + "\"");

        ItemStack item = new ItemStack(base.getType(), amount, data != null ? data : base.getDurability());
        ItemMeta meta = item.getItemMeta();
        if (display != null)
            meta.setDisplayName(display);
        if (!lore.isEmpty())
            meta.setLore(lore);
        for (String enchant : enchants) {
            int colon = enchant.lastIndexOf(':');
            Enchantment enchantment = colon < 0 ? null : Enchantment.getByName(enchant.substring(0, colon));
            if (enchantment == null)
                throw new IllegalArgumentException("Unknown enchantment \"" + enchant + "\" in \"" + string + "\"");
            meta.addEnchant(enchantment, Integer.parseInt(enchant.substring(colon + 1)), true);
        }
        if (rgb != null && meta instanceof LeatherArmorMeta)
            ((LeatherArmorMeta) meta).setColor(Color.fromRGB(rgb[0], rgb[1], rgb[2]));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * The item string of a stack; readString turns it back into an equal item. Potion effects are
     * not written.
     */
    public static String readItemStack(ItemStack item) {
        StringBuilder string = new StringBuilder("item:").append(item.getType().name());
        if (item.getDurability() != 0)
            string.append(" data:").append(item.getDurability());
        if (item.getAmount() != 1)
            string.append(" amount:").append(item.getAmount());

        ItemMeta meta = item.getItemMeta();
        if (meta.hasDisplayName())
            string.append(" display:").append(writeValue(meta.getDisplayName()));
        if (meta.hasLore())
            for (String line : meta.getLore())
                string.append(" lore:").append(writeValue(line));
        for (Map.Entry<Enchantment, Integer> enchant : meta.getEnchants().entrySet())
            string.append(" enchant:").append(enchant.getKey().getName()).append(':').append(enchant.getValue());
        if (meta instanceof LeatherArmorMeta) {
            Color color = ((LeatherArmorMeta) meta).getColor();
            Color undyed = ((LeatherArmorMeta) new ItemStack(item.getType()).getItemMeta()).getColor();
            if (!color.equals(undyed))
                string.append(" r:").append(color.getRed()).append(" g:").append(color.getGreen())
                        .append(" b:").append(color.getBlue());
        }
        return string.toString();
    }

    /**
     * Puts the items into the inventory in order, each in the first empty slot (slot 0 first after a
     * clear). With armor true, helmets, chestplates, leggings and boots go to their armour slot
     * instead; anything else still goes into the inventory.
     */
    public static void addToInventory(Player player, ItemStack[] items, boolean armor) {
        PlayerInventory inventory = player.getInventory();
        for (ItemStack item : items) {
            if (item == null)
                continue;
            String type = item.getType().name();
            if (armor && type.endsWith("_HELMET"))
                inventory.setHelmet(item);
            else if (armor && type.endsWith("_CHESTPLATE"))
                inventory.setChestplate(item);
            else if (armor && type.endsWith("_LEGGINGS"))
                inventory.setLeggings(item);
            else if (armor && type.endsWith("_BOOTS"))
                inventory.setBoots(item);
            else if (inventory.firstEmpty() >= 0)
                inventory.setItem(inventory.firstEmpty(), item);
        }
    }

    /**
     * One item of a material written as a numeric id ("19"), id:data ("160:5") or a name ("SPONGE",
     * any case, also with :data). Throws IllegalArgumentException when the material is unknown.
     */
    public static ItemStack getMaterial(String string) {
        String[] parts = string.trim().split(":");
        Material material = parts[0].matches("\\d+") ? Material.getMaterial(Integer.parseInt(parts[0]))
                : Material.getMaterial(parts[0].toUpperCase());
        if (material == null)
            throw new IllegalArgumentException("Unknown material \"" + string + "\"");
        short data = parts.length > 1 ? Short.parseShort(parts[1]) : 0;
        return new ItemStack(material, 1, data);
    }

    /** A display name or lore line as an item string value: '&' codes, "__" for spaces. */
    private static String writeValue(String value) {
        return value.replace(ChatColor.COLOR_CHAR, '&').replace(" ", "__");
    }
}
