/*
 * Loads levels.yml from the plugin data folder into a static configuration shared with Level,
 * creating the file when it is absent. The constructor seeds a default level and a knight level
 * when no Levels section exists, builds one Level per key, configures and registers the
 * LevelListener, and sorts the levels by required points. getDefault, getHighestFor and
 * getHighestLevel rely on that ascending order: the first entry is the lowest level and the last
 * is the highest.
 */
package me.prisavel.kitpvp.levels;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigHandler;
import me.prisavel.kitpvp.listener.LevelListener;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class LevelManager {

    public static File dataFile = new File(KitPvP.instance.getDataFolder() + "/levels.yml");
    public static YamlConfiguration config;

    static {
        if (!dataFile.exists()) {
            try {
                dataFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        config = YamlConfiguration.loadConfiguration(dataFile);
    }

    private ArrayList<Level> levels = new ArrayList<>();

    public LevelManager() {

        if (!config.isSet("Levels")) {

            config.set("Levels.default.required", 0);
            config.set("Levels.default.name", "&7Default");

            config.set("Levels.knight.name", "&9Knight");
            config.set("Levels.knight.required", 100);

            try {
                config.save(dataFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The defaults written above are loaded on the same start.
        for (String key : config.getConfigurationSection("Levels").getKeys(false)) {
            levels.add(new Level("Levels." + key, key));
        }

        LevelListener levelListener = new LevelListener();

        ConfigHandler.setPresets(levelListener, config, dataFile);
        ConfigHandler.reload(levelListener, config);

        Bukkit.getServer().getPluginManager().registerEvents(levelListener, KitPvP.instance);

        // Example: default (0) and knight (100) sort to [default, knight].
        levels.sort(new Comparator<Level>() {
            @Override
            public int compare(Level o1, Level o2) {
                return (o1.getRequiredPoints() - o2.getRequiredPoints());
            }
        });

    }

    public Level getByName(String string) {

        for (Level level : levels) {

            // Matches the color-translated display name, ignoring case, not the YAML key.
            if (level.getName(true).equalsIgnoreCase(string)) {
                return level;
            }

        }

        return null;

    }

    public Level getDefault() {

        return levels.get(0);

    }

    /**
     * Returns the level after the player's current one, or the top level when the player is
     * already there. Level has no equals override, so both checks compare object identity with
     * entries of this list. A level not in the list gives index -1, so the first level is
     * returned.
     */
    public Level getHighestFor(KPlayer player) {

        if (player.getLevel().equals(getHighestLevel())) {
            return getHighestLevel();
        }

        int currentIndex = levels.indexOf(player.getLevel());

        if ((levels.size()-1) < currentIndex) {
            return getHighestLevel();
        }

        return levels.get(currentIndex+1);
    }

    public Level getHighestLevel() {
        return levels.get(levels.size()-1);
    }

    public ArrayList<Level> getLevels() {

        return levels;

    }

}
