package me.prisavel.kitpvp.config.objects;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Moves the values of @ConfigValue fields between an object and a YAML file. Fields of the class
 * and its superclasses count, private ones too.
 */
public class ConfigHandler {

    public static void setPresets(ConfigFile configFile) {
        setPresets(configFile, configFile.getYamlConfiguration(), configFile.getFile());
    }

    /**
     * Writes each field's current value to its path where that path is not set yet, then saves.
     */
    public static void setPresets(Object object, YamlConfiguration config, File file) {
        for (Field field : getFields(object)) {
            String path = field.getAnnotation(ConfigValue.class).path();
            if (!config.isSet(path)) {
                try {
                    config.set(path, field.get(object));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void reload(ConfigFile configFile) {
        reload(configFile, configFile.getYamlConfiguration());
    }

    /**
     * Reads every path back into its field by the field's type. Strings and string lists are sent
     * to players as they are, so their '&' colour codes are translated here.
     */
    public static void reload(Object object, YamlConfiguration config) {
        for (Field field : getFields(object)) {
            String path = field.getAnnotation(ConfigValue.class).path();
            Class<?> type = field.getType();
            try {
                if (type == String.class) {
                    field.set(object, color(config.getString(path)));
                } else if (type == List.class) {
                    List<String> lines = new ArrayList<>();
                    for (String line : config.getStringList(path)) {
                        lines.add(color(line));
                    }
                    field.set(object, lines);
                } else if (type == int.class) {
                    field.setInt(object, config.getInt(path));
                } else if (type == long.class) {
                    field.setLong(object, config.getLong(path));
                } else if (type == double.class) {
                    field.setDouble(object, config.getDouble(path));
                } else if (type == boolean.class) {
                    field.setBoolean(object, config.getBoolean(path));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private static List<Field> getFields(Object object) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(ConfigValue.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String color(String string) {
        return string == null ? null : ChatColor.translateAlternateColorCodes('&', string);
    }
}
