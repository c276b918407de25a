/*
 * Checks server-wide play rules: the first-join crate, how kill coins are shared and players
 * respawn, arena protections, leaderboard heads and signs, the default config files, and
 * killstreak bookkeeping. A listener registered once before all tests keeps the latest death event
 * and inventory click event in static fields, so a test can see what the plugin's handlers did to
 * them. Each field holds only the most recent event and is not reset between tests.
 */
package me.prisavel.kitpvp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Skull;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlayTest extends ServerTest {

    static PlayerDeathEvent death;
    static InventoryClickEvent click;

    @BeforeAll
    static void watch() {
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void on(PlayerDeathEvent e) {
                death = e;
            }

            @EventHandler
            public void on(InventoryClickEvent e) {
                click = e;
            }
        }, KitPvP.instance);
    }

    @Test
    void firstJoinGivesOneCommonCrate() {
        Player p = host.join("Ann");
        // Rejoining must not grant the first-join crate again. Both the message count and the
        // crate count stay at 1.
        host.quit("Ann");
        host.join("Ann");
        assertEquals(1, p.getMessages().stream().filter(m -> m.contains("common crate key")).count());
        assertEquals(1, data(p).unlockerInfo.commonCrates);
    }

    @Test
    void killCreditsSharesAndRespawns() {
        Player a = host.join("Al"), b = kitted("Bo", "Greed"), d = host.join("Di"), c = kitted("Cy", "Greed");
        // Cy takes 28 + 8 + 4 = 40 damage in total. Al's 28 is 70% of it, which matches 7 of the
        // 10 kill coins. Bo's 8 is 20%, which gives 2 coins, and the expected 4 matches that share
        // doubled by Greed.
        host.hit("Al", "Cy", 28);
        host.hit("Bo", "Cy", 8);
        host.hit("Di", "Cy", 4);
        assertTrue(got(a, "You killed &eCy&a and you earned &e7 coins"));
        assertEquals(4, data(b).getCoins());
        assertEquals(1, data(b).getKills());
        // Di lands the final blow and is named in Cy's death message, yet gets no "You killed"
        // message.
        assertFalse(got(d, "You killed"));
        assertTrue(got(c, "killed by &eDi"));
        assertFalse(got(a, "Cy died"));
        assertEquals(1, data(c).getDeaths());
        // Death clears the kit and the inventory and leaves no drops. One tick later the player is
        // respawned at full health.
        assertEquals("", data(c).getCurrentKit());
        assertTrue(death.getDrops().isEmpty());
        assertNull(c.getInventory().getItem(0));
        assertTrue(c.isDead());
        host.tick(1);
        assertFalse(c.isDead());
        assertEquals(c.getMaxHealth(), c.getHealth());
    }

    @Test
    void arenaRules() {
        Player k = kitted("Kim", "King");
        host.join("Lou");
        FoodLevelChangeEvent food = new FoodLevelChangeEvent(k, 5);
        // Food changes are cancelled and the level is pinned to 20.
        Bukkit.getPluginManager().callEvent(food);
        assertTrue(food.isCancelled());
        assertEquals(20, food.getFoodLevel());
        PlayerDropItemEvent drop = new PlayerDropItemEvent(k);
        Bukkit.getPluginManager().callEvent(drop);
        assertTrue(drop.isCancelled());
        // A click on slot 38 is cancelled while a click on slot 0 is allowed. The listener's
        // stored event shows the outcome.
        host.click("Kim", 38, ClickType.LEFT);
        assertTrue(click.isCancelled());
        host.click("Kim", 0, ClickType.LEFT);
        assertFalse(click.isCancelled());
        // Using the King's slot 8 item spawns two zombies. They refuse to target their owner but
        // do take another player as target.
        host.hold("Kim", 8);
        host.use("Kim");
        int zombies = 0;
        for (Entity z : k.getWorld().getEntities()) {
            if (z instanceof Zombie) {
                zombies++;
                host.target(z.getEntityId(), "Kim");
                assertNotEquals(k, ((Zombie) z).getTarget());
                host.target(z.getEntityId(), "Lou");
                assertEquals("Lou", ((Zombie) z).getTarget().getName());
            }
        }
        assertEquals(2, zombies);
    }

    @Test
    void leaderboardsShowTopFive() {
        host.op("Lea");
        host.join("Lea");
        // Each new player joins, but only Lb1 kills Lea, once per loop, so Lb1 ends with 5 kills.
        // The tick after each kill lets Lea respawn.
        for (int i = 1; i <= 5; i++) {
            host.join("Lb" + i);
            host.hit("Lb1", "Lea", 20);
            host.tick(1);
        }
        setUpLeaderboards("Lea");
        host.say("Lea", "/leaderboards update");
        World w = host.getWorld("world");
        // The first place's skull shows Lb1's head, and its block data is 5.
        assertEquals("Lb1", ((Skull) w.getBlockAt(1, 70, 9).getState()).getOwner());
        assertEquals(5, w.getBlockAt(1, 70, 9).getData());
        for (int i = 1; i <= 5; i++) {
            assertEquals(Material.SKULL, w.getBlockAt(i, 70, 9).getType());
            assertTrue(line(w, i).startsWith("#" + i + "|"));
        }
        assertEquals("#1|Lb1|5 Kills|", line(w, 1));
        // One more kill only appears on the board after the 1200-tick update delay.
        host.hit("Lb1", "Lea", 20);
        host.tick(1200);
        assertEquals("#1|Lb1|6 Kills|", line(w, 1));
    }

    @Test
    void configDefaultsOnFirstStart() {
        File dir = new File(folder, "plugins/KitPvP");
        // The default files are written on first start. Each assertion reads a single default
        // value from one of them.
        assertEquals(10, yml(dir, "config").getInt("coins.per kill"));
        assertTrue(yml(dir, "messages").getString("messages.first join").contains("common crate key"));
        assertEquals(30.0, yml(dir, "kits").getDouble("Kits.King.delay"));
        assertEquals(100, yml(dir, "levels").getInt("Levels.knight.required"));
        assertEquals(2, yml(dir, "gadgets").getInt("Gadgets.Kits.slot"));
        assertEquals(1200, yml(dir, "leaderboards").getInt("Leaderboards.update delay"));
        Player n = host.join("Neo");
        host.say("Neo", "/stats");
        // A new player's stats show the Default level, while getHighestFor is expected to return
        // Knight for the same data.
        assertTrue(got(n, "Level: &e&7Default"));
        assertEquals("&9Knight", KitPvP.instance.levelManager.getHighestFor(data(n)).getName(false));
    }

    static YamlConfiguration yml(File dir, String name) {
        return YamlConfiguration.loadConfiguration(new File(dir, name + ".yml"));
    }

    @Test
    void killstreakFoldsIntoBestOnDeath() {
        Player k = host.join("Ken");
        host.join("Kv");
        // Two kills give a streak of 2. Each death resets the current streak, and the later streak
        // of 1 is below 2, so the best stays 2.
        for (int i = 0; i < 2; i++) {
            host.hit("Ken", "Kv", 20);
            host.tick(1);
        }
        assertEquals(2, data(k).getCurrentKillstreak());
        host.hit("Kv", "Ken", 20);
        host.tick(1);
        host.hit("Ken", "Kv", 20);
        host.tick(1);
        host.hit("Kv", "Ken", 20);
        assertEquals(0, data(k).getCurrentKillstreak());
        assertEquals(2, data(k).getHighestKillstreak());
    }
}
