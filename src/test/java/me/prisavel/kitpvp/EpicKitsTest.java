/*
 * Runs the epic-tier kit abilities on the simulated server that the inherited host drives. Timed
 * effects are checked by advancing one tick short of the limit and then exactly onto it. Each test
 * uses its own x column (100, 200 … 1000), so entities and blocks from one test stay far from the
 * others. The all helper collects the live entities of one type in "world", which is how wolves
 * and golems spawned by abilities are found afterwards.
 */
package me.prisavel.kitpvp;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerFishEvent.State;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class EpicKitsTest extends ServerTest {

    /**
     * isInstance filters before the cast, so the cast never fails. The result is a fresh list that
     * is not updated when entities spawn later.
     */
    static <T> List<T> all(Class<T> type) {
        return Bukkit.getWorld("world").getEntities().stream().filter(type::isInstance).map(type::cast)
                .collect(Collectors.toList());
    }

    @Test
    void assassinSharpensSlotZeroForAWhile() {
        Player p = at("Asa", "Assassin", 100, 0);
        // The first use starts the ability. The second, made while it is active, is expected to be
        // refused with a remaining-time message containing "30(s)".
        host.use("Asa");
        host.use("Asa");
        assertTrue(got(p, "30(s)"));
        // Splitting 200 ticks into 199 plus 1 pins the end of the sharpness boost to exactly tick
        // 200, which is ten seconds at 20 ticks per second.
        host.tick(199);
        assertEquals(10, p.getInventory().getItem(0).getEnchantmentLevel(Enchantment.DAMAGE_ALL));
        host.tick(1);
        assertEquals(0, p.getInventory().getItem(0).getEnchantmentLevel(Enchantment.DAMAGE_ALL));
        assertTrue(got(p, "lost its power"));
        // A second assassin moves the boosted sword out of slot 0 before expiry. The assertion
        // reads that same ItemStack object in slot 5 and expects its sharpness to be removed there
        // too.
        Player m = at("AsaM", "Assassin", 102, 0);
        host.use("AsaM");
        ItemStack sword = m.getInventory().getItem(0);
        m.getInventory().setItem(5, sword);
        m.getInventory().setItem(0, null);
        host.tick(200);
        assertEquals(0, sword.getEnchantmentLevel(Enchantment.DAMAGE_ALL));
    }

    @Test
    void greedDoublesKillCoins() {
        Player g = at("Gre", "Greed", 200, 0);
        Player n = at("GreN", null, 200, 0);
        at("GreV", null, 200, 0);
        at("GreW", null, 200, 0);
        // A 20-point hit is treated as a kill. The unkitted killer earns 10 coins and the Greed
        // killer earns twice that, 20.
        host.hit("Gre", "GreV", 20);
        host.hit("GreN", "GreW", 20);
        assertEquals(10, data(n).getCoins());
        assertEquals(20, data(g).getCoins());
    }

    @Test
    void hadesWolvesForAWhile() {
        Player p = at("Had", "Hades", 300, 0);
        host.use("Had");
        // Only wolves owned by this player are counted, so wolves that other tests leave in the
        // world cannot change the expected 3.
        List<Wolf> wolves = all(Wolf.class).stream().filter(w -> w.getOwner() == p).collect(Collectors.toList());
        assertEquals(3, wolves.size());
        assertTrue(wolves.stream().allMatch(w -> w.isAngry() && w.getCustomName().contains("Had's wolf")));
        // 599 then 1 more tick puts the wolves' removal at exactly 600 ticks, or 30 seconds.
        host.tick(599);
        assertFalse(wolves.get(0).isDead());
        host.tick(1);
        assertTrue(wolves.stream().allMatch(Wolf::isDead));
    }

    @Test
    void prisonerLavaCellPutBack() {
        Player p = at("Pri", "Prisoner", 400, 0);
        Player v = at("PriV", null, 400, 0);
        host.use("Pri");
        // With the ability active, striking the victim lifts them to y 89. The cell is expected
        // there: lava at the centre, iron fences on the four sides and below, and a barrier two
        // blocks above.
        host.struck("Pri", "PriV", 1);
        World w = p.getWorld();
        assertEquals(89, v.getLocation().getY());
        assertTrue(got(p, "PriV"));
        int[][] cell = { { 0, 0, 0 }, { 1, 0, 0 }, { -1, 0, 0 }, { 0, 0, 1 }, { 0, 0, -1 }, { 0, -1, 0 }, { 0, 2, 0 } };
        // Block types are joined with a trailing space in the same order as the cell offsets, so a
        // single string comparison checks all seven blocks.
        String types = "";
        for (int[] c : cell) {
            types += w.getBlockAt(400 + c[0], 89 + c[1], c[2]).getType() + " ";
        }
        assertEquals("LAVA IRON_FENCE IRON_FENCE IRON_FENCE IRON_FENCE IRON_FENCE BARRIER ", types);
        // After 100 ticks every block of the cell must be air again.
        host.tick(100);
        for (int[] c : cell) {
            assertEquals(AIR, w.getBlockAt(400 + c[0], 89 + c[1], c[2]).getType());
        }
    }

    @Test
    void stomperFallSharesDamage() {
        Player p = at("Sto", "Stomper", 500, 0);
        Player near = at("StoN", null, 503, 0);
        Player far = at("StoF", null, 504, 0);
        host.use("Sto");
        // The launch sets an upward velocity of 2.4.
        assertEquals(2.4, p.getVelocity().getY(), 1e-9);
        // One fall of 8 hurts the nearby player at 3 blocks (20 down to 10) but not the one at 4
        // blocks. So the shared damage reaches further than 3 blocks and no further than 4.
        host.hurt("Sto", DamageCause.FALL, 8);
        assertEquals(36, p.getHealth());
        assertEquals(10, near.getHealth());
        assertEquals(20, far.getHealth());
        assertTrue(got(near, "stomped on by"));
    }

    @Test
    void summonerGolemTargetsNearestKittedAndDiesWhenLeft() {
        Player p = at("Sum", "Summoner", 600, 0);
        at("SumA", "Zen", 605, 0);
        at("SumB", "Zen", 603, 0);
        at("SumC", null, 601, 0);
        host.use("Sum");
        // The golem is identified by carrying the summoner as its passenger.
        IronGolem golem = all(IronGolem.class).stream().filter(g -> g.getPassenger() == p).findFirst().get();
        host.tick(2);
        // The golem picks SumB, 3 blocks away. SumC is closer at 1 block but has no kit, and SumA
        // also has a kit but is 5 blocks away.
        assertEquals("SumB", golem.getTarget().getName());
        // Sneaking while riding is expected to remove the golem within two ticks.
        host.sneak("Sum", true);
        host.tick(2);
        assertTrue(golem.isDead());
    }

    @Test
    void teamCannotHurtItselfUntilADeath() {
        Player a = at("TeaA", "TeamKit", 700, 0);
        Player b = at("TeaB", null, 700, 0);
        Player c = at("TeaC", "TeamKit", 700, 0);
        // A and C both ask B. B accepts A first, then tries to accept C. Only the first acceptance
        // forms a team, so B gets "now a team" and C does not.
        host.rclick("TeaA", "TeaB");
        host.rclick("TeaC", "TeaB");
        host.rclick("TeaB", "TeaA");
        host.rclick("TeaB", "TeaC");
        assertTrue(got(b, "now a team"));
        assertFalse(got(c, "now a team"));
        // Hits between teammates are cancelled both ways: B keeps 20 health and A keeps 40, and
        // the attacker is told why.
        host.hit("TeaA", "TeaB", 5);
        host.hit("TeaB", "TeaA", 5);
        assertEquals(20, b.getHealth());
        assertEquals(40, a.getHealth());
        assertTrue(got(b, "can not attack your teammate"));
        // C kills B. Teammate A is told, with B's name in parentheses, and the team is broken:
        // after a tick A's 5-point hit lands on the respawned B, taking 20 down to 15.
        host.hit("TeaC", "TeaB", 20);
        assertTrue(got(a, "(TeaB)"));
        host.tick(1);
        host.hit("TeaA", "TeaB", 5);
        assertEquals(15, b.getHealth());
        // After 1200 ticks only C's unanswered request expires. A's request was accepted, so A
        // gets no expiry message.
        host.tick(1200);
        assertFalse(got(a, "has expired"));
        assertTrue(got(c, "has expired"));
    }

    @Test
    void teamRequestPendingThenExpires() {
        Player a = at("ReqA", "TeamKit", 800, 0);
        at("ReqB", null, 800, 0);
        Player c = at("ReqC", null, 800, 0);
        host.rclick("ReqA", "ReqB");
        // A second request while one is pending is refused, and the second target never hears of
        // it.
        host.rclick("ReqA", "ReqC");
        assertTrue(got(a, "Please wait until your current request expires"));
        assertFalse(got(c, "request to team"));
        // The expiry lands on exactly tick 1200, one minute after the request.
        host.tick(1199);
        assertFalse(got(a, "has expired"));
        host.tick(1);
        assertTrue(got(a, "has expired"));
        // Accepting after the request has expired forms no team.
        host.rclick("ReqB", "ReqA");
        assertFalse(got(a, "now a team"));
        // Once the old request is gone, A can send a new one to C.
        host.rclick("ReqA", "ReqC");
        assertTrue(got(c, "request to team"));
    }

    @Test
    void zenTeleportsToNearestKitted() {
        Player p = at("Zen", "Zen", 900, 0);
        at("ZenA", "Hades", 905, 0);
        at("ZenB", "Hades", 903, 0);
        at("ZenC", null, 901, 0);
        host.use("Zen");
        // Zen goes to the nearest player who has a kit (x 903), not the closer unkitted player at
        // 901 or the kitted one at 905.
        assertEquals(903, p.getLocation().getX());
    }

    @Test
    void grapplerPullsTowardHook() {
        Player p = at("Gra", "Grappler", 1000, 0);
        // The player is turned to yaw 90 with pitch 0 before casting.
        host.move("Gra", 1000, 64, 0, 90, 0);
        // Casting the line (FISHING) is not expected to pull the player.
        host.fish("Gra", State.FISHING, null);
        assertEquals(0, p.getVelocity().getX());
        host.fish("Gra", State.FAILED_ATTEMPT, null);
        // The expected pull is a vector of length 2.5 along (-5, 2.12). The length is √(25 +
        // 4.4944) ≈ 5.431, which gives x ≈ -2.302 and y ≈ 0.976.
        double length = Math.sqrt(5 * 5 + 2.12 * 2.12);
        assertEquals(-5 / length * 2.5, p.getVelocity().getX(), 1e-9);
        assertEquals(2.12 / length * 2.5, p.getVelocity().getY(), 1e-9);
    }
}
