/*
 * Starts one test server per class on plug-in files edited before the start, then checks that the
 * plug-in reads them and keeps player state across a stop and a new start. The static block fills
 * the inherited edited map; ServerTest initialises this class before writing that map to
 * plugins/KitPvP/, so the block always runs first. All tests share the one host, so each test uses
 * its own player names.
 */
package me.prisavel.kitpvp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.Host;

class RestartTest extends ServerTest {

    /** A new JVM starts on the files the admin edited after a first start. */
    static {
        // Each kill is worth 3 coins and 5 level points; the coin and level numbers asserted below
        // are traced from these values.
        edited.put("config", "coins: {per kill: 3}\nlevel: {per kill: 5}");
        edited.put("messages", "messages: {pvp: {you killed someone: 'Got $player: $count'}}");
        // Levels are listed out of order; by required points they run Default 0, Knight 5, King
        // 12, Lord 15, and reaching Knight runs a command worth 7 coins.
        edited.put("levels", "coins: {minimum percentage: 0.25}\nLevels:\n lord: {required: 15, name: Lord}\n"
                + " default: {required: 0, name: Default}\n king: {required: 12, name: King}\n"
                + " knight: {required: 5, name: Knight, commands: ['coins add $player 7']}");
        edited.put("leaderboards", "Leaderboards: {update delay: 20}");
        // The key is built the way offline-mode servers derive a player's id from the name, so the
        // record is found when Olga joins in savedPlayerGetsNoFirstJoinCrate.
        String olga = UUID.nameUUIDFromBytes("OfflinePlayer:Olga".getBytes(StandardCharsets.UTF_8)).toString();
        edited.put("player-data", olga + ": {==: KPlayer, uuid: " + olga + ", boughtKits: [Zen], kills: 4, deaths: 2,"
                + " highestKillstreak: 3, level: King, coins: 40, quickOpen: true,"
                + " unlockInfo: {==: UnlockerInfo, common: 0, rare: 2, epic: 0, legendary: 0}}");
    }

    @Test
    void editedConfigIsUsed() {
        Player e = host.join("Edi");
        host.join("Ved");
        host.hit("Edi", "Ved", 20);
        assertTrue(got(e, "Got Ved: 3"));
        // One kill gives 5 points, exactly Knight's requirement.
        assertEquals("Knight", data(e).getLevel().getName(false));
        // The edited config.yml names no price, so the common price keeps 250.
        assertEquals(250, KitPvP.config.commonPrice);
    }

    @Test
    void levelsRiseOneStepPerKill() {
        Player p = host.join("Lev");
        host.join("Vic");
        // 5 points a kill: the third kill's 15 reach Lord too, but the level rises one step at a time
        for (String level : new String[] { "Knight", "Knight", "King", "Lord", "Lord" }) {
            host.hit("Lev", "Vic", 20);
            host.tick(1);
            assertEquals(level, data(p).getLevel().getName(false));
        }
        assertEquals(3, p.getMessages().stream().filter(m -> m.contains("Lev has leveled up to")).count());
        // 5 kills at 3 coins make 15, plus 7 from Knight's command, which runs once.
        assertEquals(22, data(p).getCoins());
    }

    @Test
    void sharesFromTheMinimumUpEarnAtLeastOneCoin() {
        Player a = host.join("Sa"), b = kitted("Sb", "Greed"), c = host.join("Sc");
        host.join("Sv");
        host.hit("Sa", "Sv", 4);
        host.shoot("Sa");
        // The struck 8 counts for Sa along with the melee 4, giving the 12 below.
        host.struck("Sa", "Sv", 8);
        host.hit("Sc", "Sv", 3);
        host.hit("Sb", "Sv", 5);
        // 12 of 20 earns 3 x 0.6 = 1; 5 of 20 is the minimum 0.25: 0.75, floored to 1, doubled by Greed
        assertTrue(got(a, "Got Sv: 1"));
        assertTrue(got(b, "Got Sv: 2"));
        // Sc's 3 of 20 is 0.15, under the 0.25 minimum, so Sc gets no coins and, below, no kill.
        assertFalse(got(c, "Got Sv"));
        assertEquals(0, data(c).getKills());
    }

    @Test
    void leaderboardsUpdateAtTheEditedDelay() {
        host.op("Top");
        host.join("Top");
        host.join("Tv");
        setUpLeaderboards("Top");
        // 7 kills rank first here; each shows within the 20 ticks leaderboards.yml sets
        for (int kills = 1; kills <= 7; kills++) {
            host.hit("Top", "Tv", 20);
            host.tick(20);
        }
        // Colour codes are stripped and the fourth sign line is empty.
        assertEquals("#1|Top|7 Kills|", line(host.getWorld("world"), 1));
    }

    @Test
    void savedPlayerGetsNoFirstJoinCrate() {
        KPlayer o = data(host.join("Olga"));
        assertFalse(got(host.getPlayer("Olga"), "crate key"));
        assertEquals(0, o.unlockerInfo.commonCrates);
        assertEquals(2, o.unlockerInfo.rareCrates);
        assertEquals(40, o.getCoins());
        assertEquals("King", o.getLevel().getName(false));
    }

    @Test
    void stopSavesEveryoneEmptiesPlayersAndPutsBlocksBack() {
        Player p = kitted("Pat", "Launcher");
        kitted("Quin", "Launcher");
        Player v = host.join("Pv");
        host.say("Pat", "/quickopen");
        host.hit("Pat", "Pv", 20);
        host.hold("Pat", 8);
        host.use("Pat");
        Block pad = p.getWorld().getBlockAt(1, 63, 1);
        assertEquals(Material.SPONGE, pad.getType());
        // After 300 ticks the pad is grass again, so Quin lays a fresh one for stop to put back.
        host.tick(300);
        assertEquals(Material.GRASS, pad.getType());
        host.hold("Quin", 8);
        host.use("Quin");
        assertEquals(Material.SPONGE, pad.getType());
        host.stop();
        Material padAfterStop = pad.getType();
        ItemStack[] kept = { p.getInventory().getItem(0), p.getInventory().getItem(39) };
        assertTrue(p.getActivePotionEffects().isEmpty());
        // Read before the second start, so it holds what stop wrote.
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(folder, "plugins/KitPvP/player-data.yml"));
        host = new Host();
        // Eve joins before the plug-in starts; the chest in slot 2 shows that players already
        // online are set up when it starts.
        Player early = host.join("Eve");
        host.start(folder);
        assertEquals(Material.CHEST, early.getInventory().getItem(2).getType());
        assertEquals(Material.GRASS, padAfterStop);
        assertArrayEquals(new ItemStack[2], kept);
        KPlayer k = (KPlayer) saved.get(p.getUniqueId().toString());
        // 3 coins for the kill plus 7 from Knight's command.
        assertEquals(10, k.getCoins());
        assertEquals("[Launcher]", k.getBoughtKits().toString());
        assertEquals(1, k.getKills());
        assertEquals(1, k.getHighestKillstreak());
        assertEquals(1, k.unlockerInfo.commonCrates);
        assertEquals("Knight", k.getLevel().getName(false));
        assertTrue(k.isQuickOpen());
        assertEquals(1, ((KPlayer) saved.get(v.getUniqueId().toString())).getDeaths());
    }
}
