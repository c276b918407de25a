/*
 * Keeps per-player KitPvP statistics in memory and persists them to player-data.yml in the plugin
 * folder through Bukkit's configuration serialization. getKPlayer returns the cached object for a
 * UUID, else one read from the YAML file, else a fresh default, and adds it to the shared static
 * list. serialize and deserialize map fields to and from the entry stored under the player's UUID
 * key, and save rewrites the whole file. The current kit and running killstreak are not written,
 * so a loaded player starts with an empty kit and a zero streak.
 */
package me.prisavel.kitpvp.player;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.kitunlocker.UnlockerInfo;
import me.prisavel.kitpvp.levels.Level;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

@SerializableAs("KPlayer")
public class KPlayer implements ConfigurationSerializable {

    /**
     * Cache filled by getKPlayer and scanned linearly by UUID on every lookup.
     */
    private static ArrayList<KPlayer> players = new ArrayList<>();
    /**
     * Evaluated when the class loads, so KitPvP.instance must already be set by then or class
     * initialisation fails.
     */
    private static File dataFile = new File(KitPvP.instance.getDataFolder() + "/player-data.yml");
    /**
     * One in-memory copy of the whole file, shared by all players; each save writes it back in
     * full.
     */
    private static YamlConfiguration config;

    private UUID uuid;
    private String currentKit;
    private int kills, deaths, currentKillstreak, highestKillstreak, coins;
    private ArrayList<String> boughtKits;
    private Level level;
    private boolean quickOpen;
    public UnlockerInfo unlockerInfo;

    static {
        // Creates an empty file on first run so loading finds one; a failed creation is only
        // printed, and loading still goes ahead.
        if(!dataFile.exists()) {
            try {
                dataFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        config = YamlConfiguration.loadConfiguration(dataFile);
    }

    /**
     * Starts every stat at zero with no bought kits and the level manager's default level;
     * deserialize also starts here and then overwrites the stored fields.
     */
    public KPlayer(UUID uuid) {
        this.uuid = uuid;
        this.currentKit = "";
        this.kills = 0;
        this.deaths = 0;
        this.currentKillstreak = 0;
        this.highestKillstreak = 0;
        this.coins = 0;
        this.boughtKits = new ArrayList<>();
        this.level = KitPvP.instance.levelManager.getDefault();
        this.quickOpen = false;
        this.unlockerInfo = new UnlockerInfo();
    }

    /**
     * Coin changes persist at once, unlike the setters, which only change memory. No lower bound
     * is kept, so removing 50 from 30 leaves -20.
     */
    public void addCoins(int coins) {
        this.coins += coins;
        save();
    }

    public void removeCoins(int coins) {
        this.coins -= coins;
        save();
    }

    /**
     * A streak of 7 over a best of 5 raises the best to 7 before the streak drops to 0; nothing is
     * saved here.
     */
    public void resetKillstreak() {
        if(this.currentKillstreak > this.highestKillstreak)
            this.highestKillstreak = this.currentKillstreak;

        this.currentKillstreak = 0;
    }

    public void setCurrentKit(String currentKit) {
        this.currentKit = currentKit;
    }

    /**
     * Every save folds the running killstreak into the highest without ending it. Each call
     * rewrites the whole player-data file, with this player stored under their UUID key.
     */
    public void save() {
        highestKillstreak = Math.max(highestKillstreak, currentKillstreak);
        config.set(uuid.toString(), this);
        try {
            config.save(dataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> items = new HashMap<>();
        items.put("uuid", uuid.toString());
        items.put("boughtKits", boughtKits);
        items.put("kills", kills);
        items.put("deaths", deaths);
        items.put("highestKillstreak", highestKillstreak);
        // A missing level is stored as an empty string, which deserialize maps back to the default
        // level.
        items.put("level", level == null ? "" : level.getName(true));
        items.put("coins", coins);
        items.put("unlockInfo", unlockerInfo);
        items.put("quickOpen", quickOpen);
        return items;
    }

    @SuppressWarnings("unchecked")
    public static KPlayer deserialize(Map<String, Object> items) {
        // Every key serialize writes must be present: the int and Boolean casts unbox, so a
        // missing number or flag throws instead of defaulting.
        KPlayer player = new KPlayer(UUID.fromString(String.valueOf(items.get("uuid"))));
        player.setBoughtKits((ArrayList<String>) items.get("boughtKits"));
        player.setKills((int) items.get("kills"));
        player.setDeaths((int) items.get("deaths"));
        player.setHighestKillstreak(((Integer) items.get("highestKillstreak")));

        String value = (String) items.get("level");
        // An empty or absent name selects the default level; any other name goes to getByName and
        // its result is used as returned.
        player.setLevel(((value == null) || (value.equalsIgnoreCase("")) ? KitPvP.instance.levelManager.getDefault() : KitPvP.instance.levelManager.getByName(value)));
        player.setCoins((int) items.get("coins"));
        player.unlockerInfo = (UnlockerInfo) items.get("unlockInfo");
        player.setQuickOpen((Boolean) items.get("quickOpen"));
        return player;
    }

    public static ArrayList<KPlayer> getRegistered() {
        return players;
    }

    /**
     * Checks loaded players first, then the file, so a player created this session but never saved
     * still counts while cached.
     */
    public static boolean hasJoinedBefore(UUID player) {
        for(KPlayer kPlayer : getRegistered()) {
            if(kPlayer.getUuid().equals(player))
                return true;
        }

        return config.isSet(player.toString());
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getCurrentKit() {
        return currentKit;
    }

    public int getKills() {
        return kills;
    }

    public void setKills(int kills) {
        this.kills = kills;
    }

    public int getDeaths() {
        return deaths;
    }

    public void setDeaths(int deaths) {
        this.deaths = deaths;
    }

    public int getCurrentKillstreak() {
        return currentKillstreak;
    }

    public void setCurrentKillstreak(int currentKillstreak) {
        this.currentKillstreak = currentKillstreak;
    }

    public int getHighestKillstreak() {
        return highestKillstreak;
    }

    public void setHighestKillstreak(int highestKillstreak) {
        this.highestKillstreak = highestKillstreak;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public ArrayList<String> getBoughtKits() {
        return boughtKits;
    }

    public void setBoughtKits(ArrayList<String> boughtKits) {
        this.boughtKits = boughtKits;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public boolean isQuickOpen() {
        return quickOpen;
    }

    public void setQuickOpen(boolean quickOpen) {
        this.quickOpen = quickOpen;
    }

    public static KPlayer getKPlayer(UUID uuid) {
        if(!players.isEmpty())
            for(KPlayer kPlayer : players) {
                if(kPlayer.getUuid().equals(uuid))
                    return kPlayer;
            }

        // Not cached yet: reads the entry stored under the UUID string, which must come back as a
        // KPlayer, or builds a new default player, which is not saved here.
        KPlayer kPlayer = config.isSet(uuid.toString()) ? (KPlayer) config.get(uuid.toString()) : new KPlayer(uuid);

        if(!players.contains(kPlayer))
            players.add(kPlayer);

        return kPlayer;
    }
}
