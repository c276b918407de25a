package me.prisavel.kitpvp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.TestInfo;

import standin.Host;

/**
 * Starts the stand-in server with KitPvP on an empty folder, once per test class; Surefire gives
 * each class its own JVM, since the plug-in binds its statics on first use.
 */
public abstract class ServerTest {

    protected static Host host;
    protected static File folder;
    /** Files an admin edited in plugins/KitPvP/ before the start, by name without ".yml"; a subclass fills it. */
    protected static final Map<String, String> edited = new LinkedHashMap<>();

    @BeforeAll
    static void startServer(TestInfo info) throws IOException, ClassNotFoundException {
        // The test class's static block, which may fill edited, runs first.
        Class<?> test = Class.forName(info.getTestClass().get().getName(), true, ServerTest.class.getClassLoader());
        folder = new File("target/servers/" + test.getSimpleName());
        if (folder.exists()) {
            try (Stream<java.nio.file.Path> paths = Files.walk(folder.toPath())) {
                paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        for (Map.Entry<String, String> file : edited.entrySet()) {
            File yml = new File(folder, "plugins/KitPvP/" + file.getKey() + ".yml");
            yml.getParentFile().mkdirs();
            Files.write(yml.toPath(), file.getValue().getBytes("UTF-8"));
        }
        host = new Host();
        host.start(folder);
    }

    @AfterAll
    static void stopServer() {
        host.stop();
    }

    protected static KPlayer data(Player player) {
        return KPlayer.getKPlayer(player.getUniqueId());
    }

    /** Joins a player who owns the kit and has it on, chosen as the kit menu chooses it. */
    protected static Player kitted(String name, String kit) {
        Player player = host.join(name);
        host.command("ekit give " + name + " " + kit);
        KitPvP.instance.kitManager.getKitByName(kit).selectKit(player);
        return player;
    }

    /** Joins (with the kit unless null) at x, 64, z holding slot 8; each test keeps to its own spot. */
    protected static Player at(String name, String kit, double x, double z) {
        Player player = kit == null ? host.join(name) : kitted(name, kit);
        host.move(name, x, 64, z);
        host.hold(name, 8);
        return player;
    }

    protected static Material at(int x, int y, int z) {
        return host.getWorld("world").getBlockAt(x, y, z).getType();
    }

    /** What the host printed (lightning, effects) while the action ran. */
    protected static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** The admin sets each rank's head at rank, 70, 9 and its sign above it, facing east. */
    protected static void setUpLeaderboards(String admin) {
        for (int rank = 1; rank <= 5; rank++) {
            host.say(admin, "/leaderboards sethead " + rank);
            host.place(admin, rank, 70, 9, Material.STONE);
            host.say(admin, "/leaderboards setsign " + rank);
            host.place(admin, rank, 71, 9, Material.STONE);
        }
        host.say(admin, "/leaderboards setrotation E");
    }

    /** The lines of the leaderboard sign for the rank, set up at rank, 71, 9, joined by "|". */
    protected static String line(World w, int rank) {
        return ChatColor.stripColor(String.join("|", ((Sign) w.getBlockAt(rank, 71, 9).getState()).getLines()));
    }

    /** True when any message the player got so far contains the text. */
    protected static boolean got(Player player, String text) {
        return player.getMessages().stream().anyMatch(message -> message.contains(text));
    }
}
