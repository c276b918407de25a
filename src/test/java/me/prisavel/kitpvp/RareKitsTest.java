/*
 * Runs the rare-tier kits. Players are placed at block centres (.5) in their own x column so their
 * distances come out exact. Helpers build locations in "world", kill with a 99-point hit followed
 * by one tick for the respawn, read the highest Speed amplifier, and check the protection level on
 * every armour piece.
 */
package me.prisavel.kitpvp;

import static org.bukkit.enchantments.Enchantment.PROTECTION_ENVIRONMENTAL;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class RareKitsTest extends ServerTest {

    static Location loc(double x, double y, double z) {
        return new Location(host.getWorld("world"), x, y, z);
    }

    static void kill(String killer, String victim) {
        host.hit(killer, victim, 99);
        host.tick(1);
    }

    static int speed(Player p) {
        // getAsInt throws NoSuchElementException if the player has no Speed effect.
        return p.getActivePotionEffects().stream().filter(e -> e.getType() == PotionEffectType.SPEED)
                .mapToInt(PotionEffect::getAmplifier).max().getAsInt();
    }

    static void protection(Player p, int level) {
        // Every armour slot must hold an item. An empty one would fail on the enchantment lookup.
        for (ItemStack armour : p.getInventory().getArmorContents())
            assertEquals(level, armour.getEnchantmentLevel(PROTECTION_ENVIRONMENTAL));
    }

    @Test
    void arrowStormVolleyOfCriticalArrowsGoneOnHit() {
        Player a = at("Storm", "Arrow Storm", 100.5, 0.5);
        at("StormT", null, 100.5, 5.5);
        host.use("Storm");
        // After 20 ticks the volley has seven arrows, all critical and all moving at 3.5 along z.
        host.tick(20);
        List<Arrow> arrows = a.getWorld().getEntities().stream().filter(e -> e instanceof Arrow)
                .map(e -> (Arrow) e).filter(e -> e.getShooter() == a).collect(Collectors.toList());
        assertEquals(7, arrows.size());
        assertTrue(arrows.stream().allMatch(e -> e.isCritical() && e.getVelocity().getZ() == 3.5));
        // A struck hit removes only the arrow that landed (the last in the list). The others stay
        // alive.
        host.struck("Storm", "StormT", 4);
        assertTrue(arrows.get(6).isDead());
        assertFalse(arrows.get(5).isDead());
        // A second use during the cooldown is refused.
        host.use("Storm");
        assertTrue(got(a, "before using"));
    }

    @Test
    void fishermanPullsTheHookedPlayerInFront() {
        at("Fisher", "Fisherman", 200.5, 0.5);
        Player c = at("Fish", null, 200.5, 6.5);
        host.fish("Fisher", PlayerFishEvent.State.CAUGHT_ENTITY, "Fish");
        // The hooked player, 6 blocks ahead at z 6.5, is pulled to z 1.85, which is 1.35 in front
        // of the fisher.
        assertEquals(loc(200.5, 64, 1.85), c.getLocation());
        assertTrue(got(c, "caught by"));
    }

    @Test
    void jammerRefusesAbilitiesNearby() {
        at("Jam", "Jammer", 300.5, 0.5);
        Player k = at("JamK", "Kangaroo", 300.5, 4.5);
        // A kangaroo 4 blocks from the jammer is blocked and gets no upward velocity.
        host.use("JamK");
        assertTrue(got(k, "You are currently jammed, so you can not use your ability!"));
        assertEquals(0, k.getVelocity().getY());
    }

    @Test
    void jammerRadiusEndsJustOutside() {
        at("Jam2", "Jammer", 400.5, 0.5);
        Player k = at("Jam2K", "Kangaroo", 400.5, 4.6);
        host.use("Jam2K");
        // At 4.1 blocks the jam no longer applies. So the jam reaches at least 4 blocks and less
        // than 4.1.
        assertEquals(1.05, k.getVelocity().getY(), 1e-9);
        assertFalse(got(k, "jammed"));
    }

    @Test
    void kangarooLeapsForwardAndUp() {
        Player k = at("Roo", "Kangaroo", 500.5, 0.5);
        host.use("Roo");
        // The leap is 1.05 up and 3 forward along z, which is the facing direction at yaw 0.
        assertEquals(1.05, k.getVelocity().getY(), 1e-9);
        assertEquals(3, k.getVelocity().getZ(), 1e-9);
        assertTrue(got(k, "used your"));
    }

    @Test
    void speedMonsterGainsSpeedPerKill() {
        Player s = at("Speedy", "Speed Monster", 600.5, 0.5);
        at("SpeedyV", null, 600.5, 9.5);
        // Speed Monster starts at amplifier 1 and gains 1 per kill.
        assertEquals(1, speed(s));
        kill("Speedy", "SpeedyV");
        assertEquals(2, speed(s));
    }

    @Test
    void tankGainsProtectionPerKill() {
        Player t = at("Tanky", "Tank", 700.5, 0.5);
        at("TankyV", null, 700.5, 9.5);
        kill("Tanky", "TankyV");
        protection(t, 1);
    }

    @Test
    void levelsStopAtTheCaps() {
        Player s = at("CapS", "Speed Monster", 800.5, 0.5);
        Player t = at("CapT", "Tank", 800.5, 9.5);
        at("CapV", null, 800.5, 19.5);
        for (int i = 0; i < 4; i++) {
            kill("CapS", "CapV");
            kill("CapT", "CapV");
        }
        // Four kills would take speed from 1 to 5 and protection from 0 to 4. The caps keep them
        // at 4 and 3.
        assertEquals(4, speed(s));
        protection(t, 3);
    }

    @Test
    void suicidalHurtsThoseAroundAndDies() {
        Player s = at("Bomber", "Suicidal", 900.5, 0.5);
        Player n = at("BomberN", null, 900.5, 6);
        Player f = at("BomberF", null, 900.5, 6.5);
        host.use("Bomber");
        // The player 5.5 blocks away loses 9.5 (20 down to 10.5). The one at 6 blocks is
        // untouched, and the user ends at 0 health.
        assertEquals(10.5, n.getHealth());
        assertEquals(20, f.getHealth());
        assertTrue(got(n, "Bomber"));
        assertEquals(0, s.getHealth());
    }

    @Test
    void switcherSwapsPlacesWithTheOneHit() {
        Player a = at("Swap", "Switcher", 1000.5, 0.5);
        Player b = at("SwapB", null, 1003.5, 7.5);
        host.use("Swap");
        // Striking the target swaps the two players' exact locations.
        host.struck("Swap", "SwapB", 1);
        assertEquals(loc(1003.5, 64, 7.5), a.getLocation());
        assertEquals(loc(1000.5, 64, 0.5), b.getLocation());
        assertTrue(got(b, "swap locations with"));
    }

    @Test
    void teleporterGoesToTheAimedBlock() {
        Player t = at("Tele", "Teleporter", 1100.5, 0.5);
        // Looking down at pitch 30, the aimed block is 3 ahead. The player lands at z 3.5 and
        // keeps the same yaw and pitch.
        host.move("Tele", 1100.5, 64, 0.5, 0, 30);
        host.use("Tele");
        assertEquals(new Location(t.getWorld(), 1100.5, 64, 3.5, 0, 30), t.getLocation());
    }

    @Test
    void timelordFreezesThoseNearForAWhile() {
        at("Lord", "Timelord", 1200.5, 0.5);
        Player n = at("LordN", null, 1200.5, 4.5);
        Player f = at("LordF", null, 1200.5, 5.5);
        Player q = at("LordQ", null, 1199.5, 0.5);
        // Players 4 blocks away are frozen, while those at 5 blocks move freely. LordQ, 1 block
        // away, is frozen but quits straight after.
        host.use("Lord");
        host.quit("LordQ");
        host.move("LordN", 1201.5, 64, 4.5);
        host.move("LordF", 1201.5, 64, 5.5);
        assertEquals(loc(1200.5, 64, 4.5), n.getLocation());
        assertEquals(loc(1201.5, 64, 5.5), f.getLocation());
        assertTrue(got(n, "has froze you"));
        // After 40 ticks the frozen player can move again.
        host.tick(40);
        host.move("LordN", 1201.5, 64, 4.5);
        assertEquals(loc(1201.5, 64, 4.5), n.getLocation());
        // After rejoining, the quitter can move, so the freeze does not last across a quit.
        host.join("LordQ");
        host.move("LordQ", 1.5, 64, 0.5);
        assertEquals(loc(1.5, 64, 0.5), q.getLocation());
    }
}
