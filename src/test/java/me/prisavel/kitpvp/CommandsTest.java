/*
 * Drives the plugin's commands end to end through the test host: each test joins or ops players,
 * sends commands as chat or from the console, then checks the newest message a player got with
 * colour codes stripped, or the stored player data. The helpers strip codes, fetch the last
 * message, op a player before joining and read item lore from the open inventory, and the tests
 * cover coins, the elite kits help, kit grants, crate buying, leaderboard setup, quick open, stats
 * and what a player without op is refused.
 */
package me.prisavel.kitpvp;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    static String strip(Object s) {
        // Drops '&' or '§' followed by one code character (0-9, a-f, k-o or r), so "&8| &aCoins"
        // becomes "| Coins".
        return s.toString().replaceAll("[&§][0-9a-fk-or]", "");
    }

    static String last(Player p) {
        List<String> m = p.getMessages();
        return strip(m.get(m.size() - 1));
    }

    static Player op(String name) {
        host.op(name);
        return host.join(name);
    }

    static String lore(Player p, int slot) {
        // The lore list is turned into one "[line, line]" string, so a contains check can match
        // any line.
        return strip(p.getOpenInventory().getItem(slot).getItemMeta().getLore());
    }

    @Test
    void coins() {
        // Ann is made op before joining; Ben is not.
        Player a = op("Ann"), b = host.join("Ben");
        host.say("Ben", "/coins");
        assertEquals("Your coin balance is: 0!", last(b));
        host.say("Ann", "/coins add Ben 50");
        assertEquals("You have received 50 coins!", last(b));
        assertEquals("Ben balance: 50 coins", last(a));
        host.say("Ann", "/coins remove Ben 20");
        assertEquals("You have lost 20 coins!", last(b));
        // Set sends Ben no notice, so the next check is Ben reading Ann's balance with a
        // lower-case name.
        host.say("Ann", "/coins set Ben 7");
        host.say("Ben", "/coins ann");
        assertEquals("Ann balance: 0 coins", last(b));
        // With Ben gone, "ben" must resolve through the offline list, and the 7 from set must
        // still be there.
        host.quit("Ben");
        host.say("Ann", "/coins ben");
        assertEquals("Ben balance: 7 coins", last(a));
    }

    @Test
    void coinErrors() {
        Player c = op("Cal");
        // "ten" fails to parse as a whole number.
        host.say("Cal", "/coins add Cal ten");
        assertEquals("ten is not a valid amount!", last(c));
        host.say("Cal", "/coins set Nobody 5");
        assertEquals("Could not find: Nobody!", last(c));
        host.say("Cal", "/coins Nobody");
        assertEquals("Could not find: Nobody!", last(c));
        // Only two arguments after the command, so usage is printed; its last line is the remove
        // form.
        host.say("Cal", "/coins add Cal");
        assertEquals("| -/coins remove <player> <amount>", last(c));
        assertEquals(0, data(c).getCoins());
    }

    @Test
    void eliteKits() {
        Player d = host.join("Dot");
        host.say("Dot", "/elitekits");
        List<String> m = d.getMessages();
        // The title is the eighth message from the end; "EliteKits" at index 34 of the stripped
        // line checks the leading padding as well as the text.
        String title = strip(m.get(m.size() - 8));
        assertEquals(34, title.indexOf("EliteKits"));
        assertEquals("/quickopen - Quick open in the kit unlocker", last(d).trim());
        assertTrue(last(d).startsWith("   "));
    }

    @Test
    void ekit() {
        Player e = op("Eda"), f = host.join("Fin");
        host.say("Eda", "/ekit give Fin Thor");
        assertEquals("You have added the kit Thor to Fin!", last(e));
        // Uses the singular command and a lower-case two-word kit name; the check below shows it
        // stored as "Arrow Storm".
        host.say("Eda", "/kit give Fin arrow storm");
        host.say("Eda", "/ekit check Fin");
        assertEquals(" - Thor, Arrow Storm", last(e));
        host.say("Eda", "/ekit take Fin Thor");
        assertEquals("You have removed the kit Thor from Fin!", last(e));
        assertEquals(Arrays.asList("Arrow Storm"), data(f).getBoughtKits());
    }

    @Test
    void ekitErrors() {
        Player g = op("Gus");
        host.say("Gus", "/ekit give Nobody Thor");
        assertEquals("Could not find: Nobody!", last(g));
        host.say("Gus", "/ekit check Nobody");
        assertEquals("Could not find: Nobody!", last(g));
        // A kit name of several words is echoed whole in the error.
        host.say("Gus", "/ekit take Gus Foo Bar");
        assertEquals("Foo Bar is not a kit!", last(g));
        host.say("Gus", "/ekit give Gus Foo");
        assertEquals("Foo is not a kit!", last(g));
        host.say("Gus", "/ekit give Gus");
        assertEquals("| -/ekit check <player>", last(g));
        assertTrue(data(g).getBoughtKits().isEmpty());
    }

    @Test
    void kitUnlockers() {
        Player h = host.join("Hal");
        // Sent from the console; 600 coins cover one crate at 500 but not two.
        host.command("coins set Hal 600");
        host.say("Hal", "/kitunlockers");
        host.click("Hal", 16, ClickType.LEFT);
        assertEquals("You do not have a Legendary crate!", last(h));
        host.say("Hal", "/kitunlockers");
        assertTrue(lore(h, 12).contains("Owned: 0"));
        // A right click buys: 600 minus the 500 price leaves 100, and the owned count goes from 0
        // to 1.
        host.click("Hal", 12, ClickType.RIGHT);
        assertEquals(100, data(h).getCoins());
        assertTrue(lore(h, 12).contains("Owned: 1"));
        host.click("Hal", 12, ClickType.RIGHT);
        // With 100 left, the shortfall is 500 - 100 = 400.
        assertEquals("You do not have enough coins to but this! You need 400 more to purchase!", last(h));
        // A left click opens the owned crate, bringing the count back to 0.
        host.click("Hal", 12, ClickType.LEFT);
        assertEquals("You are opening a Rare crate!", last(h));
        assertEquals(0, data(h).unlockerInfo.rareCrates);
    }

    @Test
    void leaderboards() {
        Player i = op("Ivy");
        host.say("Ivy", "/leaderboards setrotation E");
        assertEquals("You have set the rotation to E!", last(i));
        for (int r = 1; r <= 5; r++) {
            // For each rank 1 to 5 a command selects head or sign, then the next block placed
            // marks that spot.
            host.say("Ivy", "/leaderboards sethead " + r);
            host.place("Ivy", r, 64, 9, Material.STONE);
            host.say("Ivy", "/leaderboard setsign " + r);
            host.place("Ivy", r, 65, 9, Material.STONE);
        }
        assertEquals("You have set rank 5 sign location!", last(i));
        // The stone placed to mark a spot does not stay; update later puts a skull and a wall sign
        // there.
        assertEquals(Material.AIR, at(1, 64, 9));
        assertEquals(Material.AIR, at(5, 65, 9));
        host.say("Ivy", "/leaderboards isComplete");
        assertEquals("Leaderboards Complete? true", last(i));
        host.say("Ivy", "/leaderboards update");
        assertEquals("Leaderboards are now upto date!", last(i));
        assertEquals(Material.SKULL, at(1, 64, 9));
        assertEquals(Material.WALL_SIGN, at(1, 65, 9));
    }

    @Test
    void leaderboardErrors() {
        Player j = op("Jay");
        // A rank that is not a number is reported as -1, and 0 and 6 fall outside 1 to 5.
        host.say("Jay", "/leaderboards sethead x");
        assertEquals("Invalid rank: -1", last(j));
        host.say("Jay", "/leaderboards setsign 6");
        assertEquals("Invalid rank: 6", last(j));
        host.say("Jay", "/leaderboards sethead 0");
        assertEquals("Invalid rank: 0", last(j));
        host.say("Jay", "/leaderboards setrotation Q");
        assertEquals("Invalid rotation: Q (accepted: N,S,W,E)", last(j));
        // With no selection pending, a placed block stays.
        host.place("Jay", 0, 64, 20, Material.STONE);
        assertEquals(Material.STONE, at(0, 64, 20));
    }

    @Test
    void quickOpen() {
        Player k = host.join("Kim");
        host.say("Kim", "/quickopen");
        assertEquals("You have enabled quick open!", last(k));
        assertTrue(data(k).isQuickOpen());
        host.say("Kim", "/quickopen");
        assertEquals("You have disabled quick open!", last(k));
        assertFalse(data(k).isQuickOpen());
    }

    @Test
    void stats() {
        Player l = host.join("Lou");
        data(l).setKills(40);
        data(host.join("Max")).setKills(50);
        // Top five are worked out before /stats, so Lou's 40 kills place second behind Max's 50.
        KitPvP.instance.leaderboards.getTop5();
        host.say("Lou", "/stats");
        List<String> m = l.getMessages();
        assertEquals("[Kills: 40, Level: Default, Placed: #2]",
                strip(m.subList(m.size() - 3, m.size())));
    }

    @Test
    void permissions() {
        Player n = host.join("Ned");
        int before = n.getMessages().size();
        host.say("Ned", "/ekit give Ned Thor");
        host.say("Ned", "/leaderboards sethead 1");
        // Ekit and leaderboards give a player without op no reply at all, while coins falls back
        // to its usage text.
        assertEquals(before, n.getMessages().size());
        host.place("Ned", 0, 64, 30, Material.STONE);
        assertEquals(Material.STONE, at(0, 64, 30));
        host.say("Ned", "/coins add Ned 5");
        assertEquals("| -/coins remove <player> <amount>", last(n));
        assertEquals(0, data(n).getCoins());
        assertTrue(data(n).getBoughtKits().isEmpty());
    }
}
