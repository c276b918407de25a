// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

/** An enchantment, known by its name; levels are not capped. */
public final class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL");
    public static final Enchantment PROTECTION_FIRE = new Enchantment("PROTECTION_FIRE");
    public static final Enchantment PROTECTION_FALL = new Enchantment("PROTECTION_FALL");
    public static final Enchantment PROTECTION_PROJECTILE = new Enchantment("PROTECTION_PROJECTILE");
    public static final Enchantment THORNS = new Enchantment("THORNS");
    public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
    public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK");
    public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT");
    public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED");
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
    public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE");
    public static final Enchantment ARROW_KNOCKBACK = new Enchantment("ARROW_KNOCKBACK");
    public static final Enchantment ARROW_FIRE = new Enchantment("ARROW_FIRE");
    public static final Enchantment ARROW_INFINITE = new Enchantment("ARROW_INFINITE");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public String getName() {
        return name;
    }

    /** The enchantment with this name (any case), or null. */
    public static Enchantment getByName(String name) {
        // The name is upper-cased before the lookup in this stub, while the server API's getByName
        // looks the name up exactly as it is given.
        return name == null ? null : BY_NAME.get(name.toUpperCase());
    }

    @Override
    public String toString() {
        return name;
    }
}
