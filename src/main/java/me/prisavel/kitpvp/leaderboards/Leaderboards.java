/*
 * Keeps five in-world leaderboard slots, each a player head plus a wall sign, showing the players
 * with the most kills. The constructor loads the annotated fields from leaderboards.yml and then
 * schedules update to run every updateDelay ticks. update does nothing until isSetup finds all
 * five sign and head locations and a rotation saved. Once they are, it asks getTop5 for the
 * ranking and rewrites each slot's skull and sign. The rotation letter becomes a BlockFace through
 * getRotation and then a block data byte through determineDataOfDirection, and heads and signs
 * share that byte.
 */
package me.prisavel.kitpvp.leaderboards;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigFile;
import me.prisavel.kitpvp.config.objects.ConfigHandler;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;

public class Leaderboards extends ConfigFile {

    public Leaderboards() {

        super("leaderboards");
        // leaderboards.yml is loaded first, so the period below is the configured one.
        ConfigHandler.setPresets(this);
        ConfigHandler.reload(this);

        // The first run has no delay, and the period is in server ticks, so the default 1200 is
        // one minute at 20 ticks per second.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(KitPvP.instance, () -> update(), 0, updateDelay);

    }

    @ConfigValue(path = "Leaderboards.update delay")
    public long updateDelay = 1200;

    /**
     * Sign line templates: update substitutes $rank, $name and $kills for each slot and writes the
     * rest of the text unchanged.
     */
    @ConfigValue(path = "Leaderboards.sign.line 1")
    public String line1 = "&a#&e$rank";

    @ConfigValue(path = "Leaderboards.sign.line 2")
    public String line2 = "&a$name";

    @ConfigValue(path = "Leaderboards.sign.line 3")
    public String line3 = "&e$kills &aKills";

    @ConfigValue(path = "Leaderboards.sign.line 4")
    public String line4 = "";

    /**
     * Holds the whole ascending ranking from the last getTop5 call and is replaced by a new list
     * on each call.
     */
    public ArrayList<KPlayer> currentLeaderboards = new ArrayList<>();

    public boolean update() {

        if (!this.isSetup()) {
            return false;
        }

        ArrayList<KPlayer> topFive = this.getTop5();

        int rank = 1;

        for (KPlayer kPlayer : topFive) {

            // rank is not advanced for a skipped entry, so the next player takes this slot.
            if (kPlayer == null) continue;

            Location head = this.getHeadLocation(rank);

            Block headBlock = head.getBlock();

            headBlock.setType(Material.SKULL);
            // Heads and signs get the same data byte, so both face the configured rotation.
            headBlock.setData(determineDataOfDirection(this.getRotation()));

            Skull skull = (Skull) headBlock.getState();

            skull.setOwner(Bukkit.getOfflinePlayer(kPlayer.getUuid()).getName());

            skull.update(true);

            Location sign = this.getSignLocation(rank);

            Block signBlock = sign.getBlock();

            signBlock.setType(Material.WALL_SIGN);

            Sign signState = (Sign) signBlock.getState();

            signState.setRawData(determineDataOfDirection(this.getRotation()));

            // A fresh array is built for each slot, so the replaced text goes into the array and
            // the line fields stay as templates for the next rank.
            String[] lines = new String[]{ line1, line2, line3, line4 };

            for (int i = 0; i < 4; i++) {

                // A null template leaves that sign line as it was.
                if (lines[i] != null) {

                    // Example: with rank 2 the template "&a#&e$rank" becomes "&a#&e2". $name
                    // becomes an empty string when the player has no UUID.
                    lines[i] = lines[i]
                            .replace("$kills", kPlayer.getKills() + "")
                            .replace("$rank", rank + "")
                            .replace("$name", kPlayer.getUuid() != null && Bukkit.getOfflinePlayer(kPlayer.getUuid()) != null ? Bukkit.getOfflinePlayer(kPlayer.getUuid()).getName() : "");
                    signState.setLine(i, lines[i]);
                }
            }

            signState.update(true);

            rank++;

        }

        return true;

    }

    /**
     * Unrecognised letters and an unfinished setup both fall back to NORTH, and the letters are
     * compared ignoring case.
     */
    public BlockFace getRotation() {

        if (this.isSetup()) {

            String facing = yamlConfiguration.getString("Leaderboards.rotation", "N");

            if (facing.equalsIgnoreCase("N")) {
                return BlockFace.NORTH;
            } else if (facing.equalsIgnoreCase("S")) {
                return BlockFace.SOUTH;
            } else if (facing.equalsIgnoreCase("E")) {
                return BlockFace.EAST;
            } else if (facing.equalsIgnoreCase("W")) {
                return BlockFace.WEST;
            }

        }

        return BlockFace.NORTH;

    }

    /**
     * The string is stored without checking. A failed save is only printed, and the in-memory
     * value stays set.
     */
    public void setRotation(String s) {

        yamlConfiguration.set("Leaderboards.rotation", s);

        try {
            yamlConfiguration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the four compass faces get a non-zero byte, and any other face yields 0.
     */
    public byte determineDataOfDirection(BlockFace face) {

        if (face.equals(BlockFace.NORTH)) {
            return 2;
        }

        if (face.equals(BlockFace.SOUTH)) {
            return 3;
        }

        if (face.equals(BlockFace.WEST)) {
            return 4;
        }

        if (face.equals(BlockFace.EAST)) {
            return 5;
        }

        return 0;

    }

    /**
     * Example: kills of 4, 9 and 1 sort to [1, 4, 9], and the loop below returns [9, 4, 1]. The
     * result has fewer than five entries when fewer players exist.
     */
    public ArrayList<KPlayer> getTop5() {

        ArrayList<KPlayer> kPlayers = new ArrayList<>();

        for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
            kPlayers.add(KPlayer.getKPlayer(player.getUniqueId()));
        }

        kPlayers.sort(new Comparator<KPlayer>() {

            @Override
            public int compare(KPlayer o1, KPlayer o2) {
                // Subtracting kill counts orders the list ascending, and equal kills keep their
                // order because List.sort is stable.
                return (o1.getKills() - o2.getKills());
            }

        });

        currentLeaderboards = kPlayers;

        ArrayList<KPlayer> topFive = new ArrayList<>();

        // list is sorted ascending, so the best players are taken from the end
        for (int i = 0; i < 5; i++) {

            if (kPlayers.size()-(i+1) >= 0) {
                topFive.add(kPlayers.get((kPlayers.size()-(i+1))));
            }

        }

        return topFive;

    }

    /**
     * Each rank from 1 to 5 needs both a sign and a head location, plus a rotation, and one
     * missing key makes update return false.
     */
    public boolean isSetup() {

        for (int i = 1; i <= 5; i++) {

            if (!yamlConfiguration.isSet("Leaderboards.sign locations." + i) || !yamlConfiguration.isSet("Leaderboards.head locations." + i)) {
                return false;
            }

        }

        return yamlConfiguration.isSet("Leaderboards.rotation");

    }

    public Location getSignLocation(int rank) {

        return (Location) yamlConfiguration.get("Leaderboards.sign locations." + rank);

    }

    public Location getHeadLocation(int rank) {

        return (Location) yamlConfiguration.get("Leaderboards.head locations." + rank);

    }

    /**
     * The rank becomes the key suffix, and isSetup and update only read ranks 1 to 5.
     */
    public void setSignLocation(Location location, int rank) {

        yamlConfiguration.set("Leaderboards.sign locations." + rank, location);

        try {
            yamlConfiguration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setHeadLocation(Location location, int rank) {

        yamlConfiguration.set("Leaderboards.head locations." + rank, location);

        try {
            yamlConfiguration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
