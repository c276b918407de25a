/*
 * Describes one level by its YAML path and key and reads every value live from the shared
 * LevelManager.config. A missing required count reads as 10, and a missing name falls back to the
 * key.
 */
package me.prisavel.kitpvp.levels;

import java.util.List;

import org.bukkit.ChatColor;

public class Level {

    private String path;
    private String name;

    public Level(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public int getRequiredPoints() {

        return LevelManager.config.getInt(path + ".required", 10);

    }

    public String getName(boolean colored) {

        String value = LevelManager.config.getString(path + ".name", name);

        // The colored form translates & color codes, and the uncolored form returns the raw text.
        return colored ? ChatColor.translateAlternateColorCodes('&', value) : value;

    }

    public boolean hasCommands() {

        return (LevelManager.config.isSet(path + ".commands"));

    }

    public List<String> getCommands() {
        return LevelManager.config.getStringList(path + ".commands");
    }

}
