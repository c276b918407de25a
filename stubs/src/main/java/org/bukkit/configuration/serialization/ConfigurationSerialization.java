// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.configuration.serialization;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;

/**
 * The registry of serializable classes by alias. A saved object is a map whose "==" entry holds
 * the alias; loading finds the class by that alias and calls its static deserialize(Map).
 */
public final class ConfigurationSerialization {

    public static final String SERIALIZED_TYPE_KEY = "==";

    private static final Map<String, Class<? extends ConfigurationSerializable>> CLASSES = new HashMap<>();
    private static final Map<Class<?>, String> ALIASES = new HashMap<>();

    static {
        registerClass(Location.class, "org.bukkit.Location");
    }

    private ConfigurationSerialization() {
    }

    /** Registers the class under its alias (see getAlias) and under its class name. */
    public static void registerClass(Class<? extends ConfigurationSerializable> clazz) {
        registerClass(clazz, getAlias(clazz));
        registerClass(clazz, clazz.getName());
    }

    public static void registerClass(Class<? extends ConfigurationSerializable> clazz, String alias) {
        CLASSES.put(alias, clazz);
        if (!ALIASES.containsKey(clazz)) {
            ALIASES.put(clazz, alias);
        }
    }

    /** The @SerializableAs value, else the first alias the class was registered under, else its name. */
    public static String getAlias(Class<?> clazz) {
        SerializableAs as = clazz.getAnnotation(SerializableAs.class);
        if (as != null) {
            return as.value();
        }
        String alias = ALIASES.get(clazz);
        return alias != null ? alias : clazz.getName();
    }

    /**
     * Rebuilds the object a map with a "==" entry describes. Its other entries go to the registered
     * class's deserialize; nested serialized maps must already have been rebuilt.
     */
    public static ConfigurationSerializable deserializeObject(Map<String, ?> map) {
        Object alias = map.get(SERIALIZED_TYPE_KEY);
        Class<? extends ConfigurationSerializable> clazz = CLASSES.get(String.valueOf(alias));
        if (clazz == null) {
            throw new IllegalArgumentException("No class is registered for alias " + alias);
        }
        Map<String, Object> args = new LinkedHashMap<>(map);
        args.remove(SERIALIZED_TYPE_KEY);
        try {
            Method method = clazz.getMethod("deserialize", Map.class);
            if (!Modifier.isStatic(method.getModifiers())) {
                throw new IllegalArgumentException(clazz.getName() + ".deserialize(Map) is not static");
            }
            return clazz.cast(method.invoke(null, args));
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalArgumentException(clazz.getName() + " has no public static deserialize(Map)", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause
                    : new IllegalArgumentException("Could not deserialize " + alias, cause);
        }
    }
}
