/*
 * Loads gadget definitions from the gadgets YAML, gives them to players on respawn and runs one
 * when a player interacts holding its item. The constructor first seeds a default set if the
 * Gadgets section is absent, then builds one Gadget per top-level key and registers itself as a
 * listener. The list is fixed after construction, while each Gadget keeps reading its own values
 * live.
 */
package me.prisavel.kitpvp.gadgets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigFile;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class Gadgets extends ConfigFile implements Listener {

    private ArrayList<Gadget> gadgets = new ArrayList<>();

    public Gadgets() {
        super("gadgets");

        if (!getYamlConfiguration().isSet("Gadgets")) {
            // The Command entry gets only a type, so it falls back to Gadget defaults: slot 0, the
            // default chest item and the default give command.
            getYamlConfiguration().set("Gadgets.Command.gadget type", "command");

            getYamlConfiguration().set("Gadgets.Kits Unlocker.gadget type", "kit unlocker");
            getYamlConfiguration().set("Gadgets.Kits Unlocker.item", "item:PAPER display:&eKits__Unlocker");
            getYamlConfiguration().set("Gadgets.Kits Unlocker.slot", 1);

            getYamlConfiguration().set("Gadgets.Kits.gadget type", "kits");
            getYamlConfiguration().set("Gadgets.Kits.item", "item:CHEST display:&dKits");
            getYamlConfiguration().set("Gadgets.Kits.slot", 2);

            getYamlConfiguration().set("Gadgets.Buycraft.gadget type", "messages");
            getYamlConfiguration().set("Gadgets.Buycraft.item", "item:ENDER_CHEST display:&eBuycraft");
            getYamlConfiguration().set("Gadgets.Buycraft.message", Arrays.asList("&aBuycraft", "&aExample"));
            getYamlConfiguration().set("Gadgets.Buycraft.slot", 3);
            try {
                getYamlConfiguration().save(getFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // getKeys(false) takes only direct children, e.g. Command, Kits Unlocker, Kits and
        // Buycraft, each becoming a path like Gadgets.Kits.
        for (String path : getYamlConfiguration().getConfigurationSection("Gadgets").getKeys(false)) {
            gadgets.add(new Gadget(this, "Gadgets." + path));
        }
        Bukkit.getPluginManager().registerEvents(this, KitPvP.instance);
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent e) {
        giveGadgets(e.getPlayer());
    }

    @EventHandler
    public void onItemInteract(PlayerInteractEvent e) {
        // Gadgets only respond when the player's current kit is the empty string.
        if (KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase("")) {
            for (Gadget gadget : gadgets) {
                // The held stack is compared by equals with a freshly built item, so a different
                // amount or renamed stack no longer matches; every matching gadget runs and the
                // event is cancelled.
                if (e.getItem() != null && e.getItem().equals(gadget.getItem())) {
                    gadget.execute(e.getPlayer());
                    e.setCancelled(true);
                }
            }
        }
    }

    public void giveGadgets(Player player) {
        // The whole inventory is cleared first; gadgets sharing a slot overwrite each other, and
        // the later key wins.
        player.getInventory().clear();
        for (Gadget gadget : gadgets) {
            player.getInventory().setItem(gadget.getSlot(), gadget.getItem());
        }
    }
}
