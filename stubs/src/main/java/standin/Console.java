// Stand-in (stubs/): the in-memory host server's console: one verb a line from standard input; not the real server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Material;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerFishEvent;

/**
 * Starts a Host on the server folder args[0] (default "server") and runs one verb per line of
 * standard input; blank lines and lines starting with # are skipped. "stop" or the end of the
 * input disables the plug-in and exits.
 */
public final class Console {

    private Console() {
    }

    public static void main(String[] args) throws IOException {
        Host host = new Host();
        host.start(new File(args.length > 0 ? args[0] : "server"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("stop")) {
                break;
            }
            try {
                run(host, line);
            } catch (IllegalArgumentException e) {
                System.out.println("error: " + e.getMessage());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
                e.printStackTrace();
            }
        }
        host.stop();
        System.exit(0);
    }

    private static void run(Host host, String line) {
        if (line.startsWith("/")) {
            // Only a line that starts with / reaches a command here, and bare words are this
            // console's own verbs; the real server's console takes a command line without the
            // slash.
            host.command(line.substring(1));
            return;
        }
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "join":
                host.join(arg(w, 1));
                break;
            case "quit":
                host.quit(arg(w, 1));
                break;
            case "op":
                host.op(arg(w, 1));
                break;
            case "say":
                String[] parts = line.split("\\s+", 3);
                host.say(arg(parts, 1), arg(parts, 2));
                break;
            case "hold":
                host.hold(arg(w, 1), Integer.parseInt(arg(w, 2)));
                break;
            case "use":
                host.use(arg(w, 1));
                break;
            case "click":
                host.click(arg(w, 1), Integer.parseInt(arg(w, 2)), w.length > 3 ? click(w[3]) : ClickType.LEFT);
                break;
            case "close":
                host.close(arg(w, 1));
                break;
            case "move":
                if (w.length > 5) {
                    host.move(w[1], number(w, 2), number(w, 3), number(w, 4), (float) number(w, 5), (float) number(w, 6));
                } else {
                    host.move(arg(w, 1), number(w, 2), number(w, 3), number(w, 4));
                }
                break;
            case "sneak":
                host.sneak(arg(w, 1), onOff(arg(w, 2)));
                break;
            case "hit":
                host.hit(arg(w, 1), arg(w, 2), number(w, 3));
                break;
            case "shoot":
                host.shoot(arg(w, 1));
                break;
            case "struck":
                host.struck(arg(w, 1), arg(w, 2), number(w, 3));
                break;
            case "rclick":
                host.rclick(arg(w, 1), arg(w, 2));
                break;
            case "fish":
                host.fish(arg(w, 1), PlayerFishEvent.State.valueOf(arg(w, 2).toUpperCase()), w.length > 3 ? w[3] : null);
                break;
            case "hurt":
                host.hurt(arg(w, 1), EntityDamageEvent.DamageCause.valueOf(arg(w, 2).toUpperCase()), number(w, 3));
                break;
            case "place":
                host.place(arg(w, 1), (int) number(w, 2), (int) number(w, 3), (int) number(w, 4), material(arg(w, 5)));
                break;
            case "target":
                host.target(Integer.parseInt(arg(w, 1)), arg(w, 2));
                break;
            case "tick":
                host.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                break;
            case "show":
                host.show(arg(w, 1));
                break;
            case "block":
                host.block((int) number(w, 1), (int) number(w, 2), (int) number(w, 3));
                break;
            case "entities":
                host.entities();
                break;
            default:
                throw new IllegalArgumentException("unknown verb " + w[0]);
        }
    }

    private static String arg(String[] words, int index) {
        if (index >= words.length) {
            throw new IllegalArgumentException("missing argument " + index + " for " + words[0]);
        }
        return words[index];
    }

    private static double number(String[] words, int index) {
        return Double.parseDouble(arg(words, index));
    }

    private static boolean onOff(String word) {
        if (!word.equalsIgnoreCase("on") && !word.equalsIgnoreCase("off")) {
            throw new IllegalArgumentException("expected on or off, not " + word);
        }
        return word.equalsIgnoreCase("on");
    }

    private static ClickType click(String word) {
        if (word.equalsIgnoreCase("left")) {
            return ClickType.LEFT;
        }
        if (word.equalsIgnoreCase("right")) {
            return ClickType.RIGHT;
        }
        throw new IllegalArgumentException("expected left or right, not " + word);
    }

    /** A material by name or by legacy id. */
    private static Material material(String word) {
        Material material = word.matches("\\d+") ? Material.getMaterial(Integer.parseInt(word))
                : Material.getMaterial(word.toUpperCase());
        if (material == null) {
            throw new IllegalArgumentException("no material " + word);
        }
        return material;
    }
}
