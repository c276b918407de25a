/*
 * Runs the legendary kits: a dragon breath that burns players in front and leaves its user immune
 * to fire, a cat ridden along a shot arrow, timed flight, and a timed saddled horse. The ridden
 * helper finds the entity carrying a given player, which is how the cat and the horse are located.
 */
package me.prisavel.kitpvp;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

class LegendaryKitsTest extends ServerTest {

    static Entity ridden(Player p) {
        // Returns null when nothing carries the player. Only the first match is used if there are
        // several.
        return Bukkit.getWorld("world").getEntities().stream().filter(e -> e.getPassenger() == p).findFirst().orElse(null);
    }

    @Test
    void dragonBreathBurstsAndFireImmunity() {
        Player d = at("Dra", "Dragon", 100, 0);
        Player near = at("DraN", null, 100, 2);
        Player far = at("DraF", null, 100, 6);
        String flames = printed(() -> {
            host.use("Dra");
            host.tick(1);
        });
        // Flames at the target block two ahead, then half a step further along the breath.
        assertTrue(flames.contains("FLAMES (1) at world 100.0 65.0 2.0"), flames);
        assertTrue(flames.contains("FLAMES (1) at world 100.0 65.5 3.0"), flames);
        // The player 2 blocks ahead loses 3.5 at once (20 down to 16.5) and is set alight. Another
        // 3.5 follows over the next 20 ticks (down to 13). The player 6 blocks ahead is untouched.
        assertEquals(16.5, near.getHealth());
        assertTrue(near.getFireTicks() > 0);
        host.tick(20);
        assertEquals(13, near.getHealth());
        assertEquals(20, far.getHealth());
        // FIRE and FIRE_TICK damage is cancelled for the dragon, so health stays at 40. LAVA
        // damage still applies, taking it from 40 to 35.
        host.hurt("Dra", DamageCause.FIRE, 5);
        host.hurt("Dra", DamageCause.FIRE_TICK, 5);
        assertEquals(40, d.getHealth());
        host.hurt("Dra", DamageCause.LAVA, 5);
        assertEquals(35, d.getHealth());
    }

    @Test
    void nyancatRidesCatAlongArrow() {
        Player p = at("Nya", "Nyancat", 200, 0);
        host.shoot("Nya");
        Ocelot cat = (Ocelot) ridden(p);
        assertEquals(Ocelot.Type.SIAMESE_CAT, cat.getCatType());
        // The cat carries the arrow's forward speed of 6 along z.
        assertEquals(6, cat.getVelocity().getZ(), 1e-9);
        // A second shot during the cooldown is refused with a message containing "45(s)", and it
        // leaves no arrow in the world.
        host.shoot("Nya");
        assertTrue(got(p, "45(s)"));
        assertFalse(p.getWorld().getEntities().stream().anyMatch(e -> e instanceof Arrow));
        // Within 21 ticks the cat is gone and the rider is left at z 42 on the ground level.
        host.tick(21);
        assertTrue(cat.isDead());
        assertEquals(new Location(p.getWorld(), 200, 64, 42), p.getLocation());
    }

    @Test
    void phantomFliesForAWhile() {
        Player p = at("Pha", "Phantom", 300, 0);
        host.use("Pha");
        // 299 then 1 more tick puts the end of flight at exactly 300 ticks, or 15 seconds. At that
        // point both allow-flight and flying turn off.
        host.tick(299);
        assertTrue(p.getAllowFlight() && p.isFlying());
        host.tick(1);
        assertFalse(p.getAllowFlight() || p.isFlying());
    }

    @Test
    void riderSaddledHorseForAWhile() {
        Player p = at("Rid", "Rider", 400, 0);
        host.use("Rid");
        Horse h = (Horse) ridden(p);
        assertEquals(Material.SADDLE, h.getInventory().getSaddle().getType());
        assertTrue(h.getCustomName().contains("Rid's Horse"));
        // The horse lasts exactly 800 ticks, or 40 seconds.
        host.tick(799);
        assertFalse(h.isDead());
        host.tick(1);
        assertTrue(h.isDead());
    }
}
