/*
 * Holds a player's counts of unopened crates per rarity and converts them to and from a map for
 * Bukkit configuration serialization under the alias "UnlockerInfo". The four keys serialize
 * writes are the ones deserialize reads.
 */
package me.prisavel.kitpvp.kitunlocker;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

@SerializableAs("UnlockerInfo")
public class UnlockerInfo implements ConfigurationSerializable {
    public int commonCrates;
    public int rareCrates;
    public int epicCrates;
    public int legendaryCrates;

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> items = new HashMap<>();
        items.put("common", commonCrates);
        items.put("rare", rareCrates);
        items.put("epic", epicCrates);
        items.put("legendary", legendaryCrates);
        return items;
    }

    public static UnlockerInfo deserialize(Map<String, Object> items) {
        UnlockerInfo unlockerInfo = new UnlockerInfo();
        // Each key must be present as an Integer; a missing key unboxes null and throws a
        // NullPointerException.
        unlockerInfo.commonCrates = (Integer) items.get("common");
        unlockerInfo.rareCrates = (Integer) items.get("rare");
        unlockerInfo.epicCrates = (Integer) items.get("epic");
        unlockerInfo.legendaryCrates = (Integer) items.get("legendary");
        return unlockerInfo;
    }
}
