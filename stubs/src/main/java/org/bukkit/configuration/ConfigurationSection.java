// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A tree of values addressed by dotted paths ("Kits.Thor.ability slot"); each path part is a key of
 * one level. Keys keep their insertion order.
 */
public class ConfigurationSection {

    /** Direct children: plain values, lists, serializable objects or nested sections. */
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** The value at path, or null when nothing is stored there. */
    public Object get(String path) {
        ConfigurationSection section = this;
        String key = path;
        int dot;
        while ((dot = key.indexOf('.')) >= 0) {
            Object child = section.values.get(key.substring(0, dot));
            if (!(child instanceof ConfigurationSection)) {
                return null;
            }
            section = (ConfigurationSection) child;
            key = key.substring(dot + 1);
        }
        return section.values.get(key);
    }

    /** Stores value at path, making the sections on the way; null removes the entry. */
    public void set(String path, Object value) {
        ConfigurationSection section = this;
        String key = path;
        int dot;
        while ((dot = key.indexOf('.')) >= 0) {
            String part = key.substring(0, dot);
            Object child = section.values.get(part);
            if (!(child instanceof ConfigurationSection)) {
                if (value == null) {
                    return;
                }
                child = new ConfigurationSection();
                section.values.put(part, child);
            }
            section = (ConfigurationSection) child;
            key = key.substring(dot + 1);
        }
        if (value == null) {
            section.values.remove(key);
        } else {
            section.values.put(key, value);
        }
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    /** Strings, numbers and booleans read as text; anything else (or nothing) gives def. */
    public String getString(String path, String def) {
        Object value = get(path);
        return isScalar(value) ? value.toString() : def;
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public long getLong(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** The list's strings, numbers and booleans as text; an empty list when path holds no list. */
    public List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        Object list = get(path);
        if (list instanceof List) {
            for (Object element : (List<?>) list) {
                if (isScalar(element)) {
                    strings.add(element.toString());
                }
            }
        }
        return strings;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    /** The keys of this section in insertion order (only the direct ones are asked for). */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    private static boolean isScalar(Object value) {
        return value instanceof String || value instanceof Number || value instanceof Boolean;
    }
}
