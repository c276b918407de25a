// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

/** A kind of potion effect, known by its name. */
public final class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
    public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE");
    public static final PotionEffectType DAMAGE_RESISTANCE = new PotionEffectType("DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE");
    public static final PotionEffectType POISON = new PotionEffectType("POISON");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public String getName() {
        return name;
    }

    /** The type with this name (any case), or null. */
    public static PotionEffectType getByName(String name) {
        return name == null ? null : BY_NAME.get(name.toUpperCase());
    }

    @Override
    public String toString() {
        return name;
    }
}
