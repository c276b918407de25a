/*
 * Tests the kits by equipping players, then driving moves, hits, item use, sneaking and server
 * ticks through the host and checking health, potion effects, fire ticks, blocks, spawned mobs and
 * messages. Each test puts its players at their own x coordinates, so area abilities reach only
 * the players meant. As the assertions show, a kitted player starts with 40 health and a plain
 * joined one with 20.
 */
package me.prisavel.kitpvp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import me.prisavel.kitpvp.config.objects.ConfigHandler;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class CommonKitsTest extends ServerTest {

    static boolean has(Player p, PotionEffectType type, int ticks, int level) {
        // Matches on whole potion effects, so duration and amplifier must both agree: Poseidon's
        // default gives 100 ticks at amplifier 1.
        return p.getActivePotionEffects().contains(new PotionEffect(type, ticks, level));
    }

    static long zombies(String owner) {
        // Counts entities in the main world whose custom name holds the owner's "'s Protector".
        return host.getWorld("world").getEntities().stream()
                .filter(e -> e.getCustomName() != null && e.getCustomName().contains(owner + "'s Protector")).count();
    }

    @Test
    void cactusHurtsTheAttacker() {
        Player cactus = kitted("Ca", "Cactus"), hitter = host.join("Cb");
        host.hit("Cb", "Ca", 8);
        // The 8 damage takes the cactus wearer from 40 to 32 and pricks the hitter from 20 to 18.
        assertEquals(32, cactus.getHealth());
        assertEquals(18, hitter.getHealth());
        assertTrue(got(hitter, "Ca has pricked you!"));
    }

    @Test
    void firefighterIsStrongWhileBurning() {
        Player p = kitted("Ff", "Firefighter");
        host.move("Ff", 90.5, 64, 0.5);
        assertFalse(p.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE));
        // The strength below lasts as long as the 50 fire ticks set here, at amplifier 2.
        p.setFireTicks(50);
        host.move("Ff", 91.5, 64, 0.5);
        assertTrue(has(p, PotionEffectType.INCREASE_DAMAGE, 50, 2));
    }

    @Test
    void kingSpawnsTwoZombiesRemovedLater() {
        kitted("Kg", "King");
        host.hold("Kg", 8);
        host.use("Kg");
        host.use("Kg");
        assertEquals(2, zombies("Kg"));
        // 300 ticks later both summoned zombies are gone.
        host.tick(300);
        assertEquals(0, zombies("Kg"));
    }

    @Test
    void launcherPadFlingsAndGoesBack() {
        kitted("La", "Launcher");
        Player rider = host.join("Lb");
        host.move("La", 30.5, 64, 0.5);
        host.hold("La", 8);
        host.use("La");
        // Opposite corners of the 3x3 sponge pad under the user, one block below their feet.
        assertEquals(Material.SPONGE, at(29, 63, -1));
        assertEquals(Material.SPONGE, at(31, 63, 1));
        host.move("Lb", 30.5, 64, 1.5);
        host.move("Lb", 30.5, 64, 1.6);
        // Stepping onto the pad flings the rider to this exact velocity; 300 ticks later the grass
        // is back.
        assertEquals("0.0,7.5,2.5", rider.getVelocity().toString());
        assertTrue(got(rider, "Boom!!!"));
        host.tick(300);
        assertEquals(Material.GRASS, at(31, 63, 1));
    }

    @Test
    void phoenixSneakSetsNearbyOnFire() {
        kitted("Ph", "Phoenix");
        Player near = host.join("Pn"), far = host.join("Pf");
        host.move("Pn", 102.5, 64, 0.5);
        host.move("Pf", 110.5, 64, 0.5);
        host.move("Ph", 100.5, 64, 0.5);
        // Moving without sneaking does not ignite anyone.
        host.move("Ph", 100.5, 64, 1);
        assertEquals(0, near.getFireTicks());
        host.sneak("Ph", true);
        host.move("Ph", 100.5, 64, 0.5);
        // The player two blocks away burns for 100 ticks; the one ten blocks away does not.
        assertEquals(100, near.getFireTicks());
        assertEquals(0, far.getFireTicks());
        assertTrue(got(near, "Ph has used their &cPhoenix&a ability on you!"));
    }

    @Test
    void poseidonIsStrongInWater() {
        Player p = kitted("Po", "Poseidon");
        host.move("Po", 80.5, 64, 0.5);
        assertFalse(p.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE));
        // Water at the block of the next position makes Poseidon's feet check pass.
        host.place("Po", 81, 64, 0, Material.WATER);
        host.move("Po", 81.5, 64, 0.5);
        assertTrue(has(p, PotionEffectType.INCREASE_DAMAGE, 100, 1));
    }

    @Test
    void spidermanWebsWhatItHitsForAWhile() {
        kitted("Sa", "Spiderman");
        host.join("Sb");
        host.move("Sb", 40.5, 64, 0.5);
        host.hold("Sa", 8);
        host.use("Sa");
        host.struck("Sa", "Sb", 1);
        assertEquals(Material.WEB, at(40, 64, 0));
        // The web spreads past the struck player's block, to (41, 64, 1), and is gone after 60
        // ticks.
        assertEquals(Material.WEB, at(41, 64, 1));
        host.tick(60);
        assertEquals(Material.AIR, at(41, 64, 1));
    }

    @Test
    void stubbornTakesTheHitWithoutTheAttacker() {
        Player p = kitted("Sta", "Stubborn");
        host.join("Stb");
        host.hit("Stb", "Sta", 6);
        assertEquals(34, p.getHealth());
        // The 6 damage lands (40 to 34) but no killer is recorded.
        assertNull(p.getKiller());
    }

    @Test
    void thorStrikesAndHurtsPlayersNearby() {
        kitted("Th", "Thor");
        Player near = host.join("Tn"), far = host.join("Tf");
        host.move("Tn", 123.5, 64, 0.5);
        host.move("Tf", 130.5, 64, 0.5);
        // Pitch 90 looks straight down, so the strike lands on the block under the user, as the
        // printed line shows.
        host.move("Th", 120.5, 64, 0.5, 0, 90);
        host.hold("Th", 8);
        assertTrue(printed(() -> host.use("Th")).contains("lightning at world 120.0 63.0 0.0"));
        // Three blocks away takes 4.5 (20 to 15.5); ten blocks away is untouched.
        assertEquals(15.5, near.getHealth());
        assertEquals(20, far.getHealth());
        assertTrue(got(near, "Zeus (Th) has summoned lightning upon you!"));
    }

    @Test
    void areaAbilitiesPassOverAPlayerInAnotherWorld() {
        Player away = host.join("Xa");
        // Same x as the first nearby player but in another world, so no area ability below may
        // reach it.
        away.teleport(new Location(new World("world_nether"), 2002.5, 64, 0.5));
        String[] kits = {"Phoenix", "Thor", "Timelord", "Stomper"};
        Player[] near = new Player[4];
        for (int i = 0; i < 4; i++) {
            at("X" + i, kits[i], 2000.5 + 20 * i, 0.5);
            near[i] = at("X" + i + "n", null, 2002.5 + 20 * i, 0.5);
        }
        host.sneak("X0", true);
        host.move("X0", 2000.5, 64, 1);
        host.move("X1", 2020.5, 64, 0.5, 0, 90);
        host.use("X1");
        host.use("X2");
        // After the Timelord use this move is undone: the x stays at 2042.5.
        host.move("X2n", 2043.5, 64, 0.5);
        host.hurt("X3", DamageCause.FALL, 8);
        assertEquals(100, near[0].getFireTicks());
        assertEquals(15.5, near[1].getHealth());
        assertEquals(2042.5, near[2].getLocation().getX());
        // The Stomper's 8 fall damage costs the player two blocks away 10 health.
        assertEquals(10, near[3].getHealth());
        assertEquals(0, away.getFireTicks());
        assertEquals(20, away.getHealth());
    }

    @Test
    void viperPoisonsTheHitter() throws Exception {
        File file = new File(folder, "plugins/KitPvP/kits.yml");
        YamlConfiguration kits = YamlConfiguration.loadConfiguration(file);
        // Raises the "posion rate" value to 1.0 and reloads it into the Viper kit's fields by
        // type, so the one hit below poisons.
        kits.set("Kits.Viper.posion rate", 1.0);
        kits.save(file);
        ConfigHandler.reload(KitPvP.instance.kitManager.getKitByName("Viper"), kits);
        kitted("Va", "Viper");
        Player hitter = host.join("Vb");
        host.hit("Vb", "Va", 2);
        assertTrue(has(hitter, PotionEffectType.POISON, 100, 1));
        assertTrue(got(hitter, "Va has bit you back, and posioned you!"));
    }

    @Test
    void abilityOnCooldownTellsTheTimeLeft() {
        String[] kits = { "King", "Launcher", "Spiderman", "Thor" };
        int[] delays = { 30, 60, 15, 60 };
        for (int i = 0; i < kits.length; i++) {
            Player p = kitted("Cd" + i, kits[i]);
            host.hold("Cd" + i, 8);
            host.use("Cd" + i);
            host.use("Cd" + i);
            List<String> said = p.getMessages();
            String last = said.get(said.size() - 1);
            // Parses the seconds from "wait &e<n>(s)"; right after a use it must lie in (delay -
            // 1, delay], e.g. above 29 and up to 30 for King.
            double left = Double.parseDouble(last.replaceAll(".*wait &e([0-9.]+)\\(s\\).*", "$1"));
            assertTrue(last.contains("using &e" + kits[i]) && left > delays[i] - 1 && left <= delays[i], last);
        }
    }

    @Test
    void noKitOnOrNoAbilityItemDoesNothing() {
        Player thor = kitted("Nt", "Thor"), cactus = kitted("Nc", "Cactus"), owner = host.join("No");
        host.command("ekit give No Cactus");
        host.move("Nt", 60.5, 64, 0.5);
        host.move("Nc", 61.5, 64, 0.5);
        host.move("No", 62.5, 64, 0.5);
        // The Thor wearer does not hold slot 8, so nothing happens and health stays 40.
        host.use("Nt");
        cactus.getInventory().setItem(8, KitPvP.instance.kitManager.getKitByName("Thor").getAbilityItem());
        host.hold("Nc", 8);
        // Thor's ability item does nothing for a Cactus wearer.
        host.use("Nc");
        host.hit("Nc", "No", 8);
        assertEquals(40, thor.getHealth());
        assertEquals(40, cactus.getHealth());
        // No owns Cactus but does not wear it, so the 8 damage lands in full (20 to 12) and the
        // hitter is not pricked.
        assertEquals(12, owner.getHealth());
    }
}
