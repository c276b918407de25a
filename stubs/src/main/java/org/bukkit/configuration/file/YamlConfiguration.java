// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.representer.Representer;

/**
 * A configuration kept as a YAML file. SnakeYAML reads and writes the text (block style); this
 * class turns its maps into sections and back, and serializable objects into "==" maps and back.
 */
public class YamlConfiguration extends ConfigurationSection {

    /** A missing, empty or unreadable file gives an empty configuration (the error is printed). */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try {
                config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException e) {
                System.err.println("Cannot load " + file + ": " + e);
                return new YamlConfiguration();
            }
        }
        return config;
    }

    /** Replaces every value with those of the YAML text; serialized objects are rebuilt innermost first. */
    public void loadFromString(String text) {
        Object root = yaml().load(text);
        if (root != null && !(root instanceof Map)) {
            throw new IllegalArgumentException("The top level of a configuration must be a map");
        }
        for (String key : getKeys(false)) {
            set(key, null);
        }
        if (root != null) {
            fill(this, (Map<?, ?>) root);
        }
    }

    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    /** Block-style YAML of every value; an empty configuration is an empty text. */
    public String saveToString() {
        Map<?, ?> tree = (Map<?, ?>) plain(this);
        return tree.isEmpty() ? "" : yaml().dump(tree);
    }

    private static Yaml yaml() {
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumper.setIndent(2);
        dumper.setSplitLines(false);
        LoaderOptions loader = new LoaderOptions();
        return new Yaml(new SafeConstructor(loader), new Representer(dumper), dumper, loader);
    }

    /** Plain maps become sections; "==" maps and everything else are stored as revived values. */
    private static void fill(ConfigurationSection section, Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Object raw = entry.getValue();
            if (raw instanceof Map && !((Map<?, ?>) raw).containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY)) {
                ConfigurationSection child = new ConfigurationSection();
                fill(child, (Map<?, ?>) raw);
                section.set(key, child);
            } else {
                section.set(key, revive(raw));
            }
        }
    }

    /** Rebuilds serialized objects in a loaded value, the innermost ones first. */
    private static Object revive(Object raw) {
        if (raw instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) raw).entrySet()) {
                map.put(String.valueOf(entry.getKey()), revive(entry.getValue()));
            }
            return map.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY)
                    ? ConfigurationSerialization.deserializeObject(map) : map;
        }
        if (raw instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) raw) {
                list.add(revive(element));
            }
            return list;
        }
        return raw;
    }

    /** Turns a stored value into maps, lists and scalars that SnakeYAML writes as they are. */
    private static Object plain(Object value) {
        if (value instanceof ConfigurationSection) {
            ConfigurationSection section = (ConfigurationSection) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (String key : section.getKeys(false)) {
                map.put(key, plain(section.get(key)));
            }
            return map;
        }
        if (value instanceof ConfigurationSerializable) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, ConfigurationSerialization.getAlias(value.getClass()));
            for (Map.Entry<String, Object> entry : ((ConfigurationSerializable) value).serialize().entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), plain(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object element : (Collection<?>) value) {
                list.add(plain(element));
            }
            return list;
        }
        return value;
    }
}
