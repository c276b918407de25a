package me.prisavel.kitpvp.config.objects;

import java.io.File;
import java.io.IOException;

import me.prisavel.kitpvp.KitPvP;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file named after the config, kept in the plugin's data folder and created when absent.
 */
public class ConfigFile {

    protected File file;
    protected YamlConfiguration yamlConfiguration;

    public ConfigFile(String name) {
        file = new File(KitPvP.instance.getDataFolder(), name + ".yml");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        yamlConfiguration = YamlConfiguration.loadConfiguration(file);
    }

    public YamlConfiguration getYamlConfiguration() {
        return yamlConfiguration;
    }

    public File getFile() {
        return file;
    }
}
