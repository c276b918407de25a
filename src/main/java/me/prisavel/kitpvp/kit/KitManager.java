package me.prisavel.kitpvp.kit;

import java.util.ArrayList;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigHandler;
import me.prisavel.kitpvp.kit.common.Cactus;
import me.prisavel.kitpvp.kit.common.Firefighter;
import me.prisavel.kitpvp.kit.common.King;
import me.prisavel.kitpvp.kit.common.Launcher;
import me.prisavel.kitpvp.kit.common.Phoenix;
import me.prisavel.kitpvp.kit.common.Poseidon;
import me.prisavel.kitpvp.kit.common.Spiderman;
import me.prisavel.kitpvp.kit.common.Stubborn;
import me.prisavel.kitpvp.kit.common.Thor;
import me.prisavel.kitpvp.kit.common.Viper;
import me.prisavel.kitpvp.kit.epic.Assassin;
import me.prisavel.kitpvp.kit.epic.Grappler;
import me.prisavel.kitpvp.kit.epic.Greed;
import me.prisavel.kitpvp.kit.epic.Hades;
import me.prisavel.kitpvp.kit.epic.Prisoner;
import me.prisavel.kitpvp.kit.epic.Stomper;
import me.prisavel.kitpvp.kit.epic.Summoner;
import me.prisavel.kitpvp.kit.epic.TeamKit;
import me.prisavel.kitpvp.kit.epic.Zen;
import me.prisavel.kitpvp.kit.legendary.Dragon;
import me.prisavel.kitpvp.kit.legendary.Nyancat;
import me.prisavel.kitpvp.kit.legendary.Phantom;
import me.prisavel.kitpvp.kit.legendary.Rider;
import me.prisavel.kitpvp.kit.rare.Arrowstorm;
import me.prisavel.kitpvp.kit.rare.Fisherman;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.kit.rare.Kangaroo;
import me.prisavel.kitpvp.kit.rare.SpeedMonster;
import me.prisavel.kitpvp.kit.rare.Suicidal;
import me.prisavel.kitpvp.kit.rare.Switcher;
import me.prisavel.kitpvp.kit.rare.Tank;
import me.prisavel.kitpvp.kit.rare.Teleporter;
import me.prisavel.kitpvp.kit.rare.Timelord;
import me.prisavel.kitpvp.listener.KitListeners;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;

/**
 * This class manages each kit. The constructor
 * will add all the given kits to a list.
 *
 * This means that every time you have a new kit,
 * it's mandatory to register it here!
 *
 *
 */
public class KitManager {


    /**
     * An {@link ArrayList} which holds all of the instances of {@link Kit}.
     */
    public ArrayList<Kit> registered = new ArrayList<Kit>();



    /**
     * The first kit created loads the Kit class, which creates or loads kits.yml. Order matters:
     * getAllUnderCategory keeps this order, and getKitByName returns the first name match, so a
     * later kit with a duplicate name (ignoring case) can never be found.
     */
    public KitManager() {

        // register the kits
        // add them to the list of registered
        // kits so we don't have to keep
        // making instances
        registered.add(new Cactus());
        registered.add(new Firefighter());
        registered.add(new King());
        registered.add(new Launcher());
        registered.add(new Phoenix());
        registered.add(new Poseidon());
        registered.add(new Spiderman());
        registered.add(new Stubborn());
        registered.add(new Thor());
        registered.add(new Viper());

        registered.add(new Suicidal());
        registered.add(new Arrowstorm());
        registered.add(new Fisherman());
        registered.add(new Jammer());
        registered.add(new Kangaroo());
        registered.add(new SpeedMonster());
        registered.add(new Switcher());
        registered.add(new Tank());
        registered.add(new Teleporter());
        registered.add(new Timelord());

        registered.add(new Assassin());
        registered.add(new Greed());
        registered.add(new Hades());
        registered.add(new Prisoner());
        registered.add(new Stomper());
        registered.add(new Summoner());
        registered.add(new TeamKit());
        registered.add(new Zen());
        registered.add(new Grappler());

        registered.add(new Dragon());
        registered.add(new Nyancat());
        registered.add(new Phantom());
        registered.add(new Rider());



        for (Kit kit : registered) {
            // Every kit passes the same shared config and file. Presets are applied to each kit
            // before its reload.
            ConfigHandler.setPresets(kit, kit.getConfig(), kit.getDataFile());
            ConfigHandler.reload(kit, kit.getConfig());
        }


        // The listener is registered once, only after the list holds every kit.
        Bukkit.getServer().getPluginManager().
                registerEvents(new KitListeners(), KitPvP.instance);
    }



    /**
     * Checks if a player has a specific kit
     *
     * @param kPlayer which player to check
     * @param kit which kit to check for
     * @return true if has kit, false if not
     */
    public boolean hasKit(KPlayer kPlayer, Kit kit) {
        // An exact, case-sensitive match on the stored name, unlike getKitByName and isKit, which
        // ignore case.
        return kPlayer.getBoughtKits().contains(kit.getKitName());
    }


    /**
     * Gets the kits of a {@link Kit.Type}
     *
     * @param type {@link Kit.Type}
     * @return an {@link ArrayList} of all the kits under
     * a specific {@link Kit.Type}
     */
    public ArrayList<Kit> getAllUnderCategory(Kit.Type type) {

        // Returns a new list on each call, so callers may change it without affecting the
        // registered list.
        ArrayList<Kit> kits = new ArrayList<Kit>();

        registered.forEach(kit -> {
            if(kit.getRarity() == type)
                kits.add(kit);
        });


        return kits;
    }








    /**
     * Ignores case. Returns null when no registered kit matches.
     */
    public Kit getKitByName(String name) {
        for(Kit kit : this.registered) {
            if(kit.getKitName().equalsIgnoreCase(name))
                return kit;
        }

        return null;
    }


    /**
     * Uses the same match as getKitByName, so it is true exactly when that method would return
     * non-null.
     */
    public boolean isKit(String name) {
        for(Kit kit : this.registered) {
            if(kit.getKitName().equalsIgnoreCase(name))
                return true;
        }

        return false;
    }
}
