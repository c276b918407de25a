/*
 * Records player-on-player hits, including arrows shot by a player, as attacker, victim and damage
 * entries in one static list shared by every instance. Callers read a victim's received hits
 * through getPlayerLogs and clear them with removeLogsFor; on death, only the hits the dead player
 * dealt are dropped here.
 */
package me.prisavel.kitpvp.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PercentDamage implements Listener {

    private static ArrayList<Attack> damageLogs = new ArrayList<>();

    @EventHandler
    public void onAttack(EntityDamageByEntityEvent e) {
        if(e.getDamager() instanceof Player && e.getEntity() instanceof Player)
            damageLogs.add(new Attack(e.getDamager().getUniqueId(), e.getEntity().getUniqueId(), e.getDamage()));
        else if (e.getDamager() instanceof Arrow) {
            if (e.getEntity() instanceof Player) {
                // Arrow hits are credited to the shooting player; arrows from any other shooter
                // are not recorded.
                if (((Arrow)e.getDamager()).getShooter() instanceof Player)
                    damageLogs.add(new Attack(((Player)((Arrow)e.getDamager()).getShooter()).getUniqueId(), e.getEntity().getUniqueId(), e.getDamage()));
            }
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        // Drops the dead player's outgoing hits; hits they received stay until removeLogsFor is
        // called.
        removeDamagerLogs(e.getEntity());
    }

    public static ArrayList<Attack> getDamageLogs() {
        return damageLogs;
    }

    public static void removeDamagerLogs(Player player) {
        // Removing through the iterator lets entries be dropped mid-loop without a
        // ConcurrentModificationException.
        for(Iterator<Attack> attacks = damageLogs.iterator(); attacks.hasNext();) {
            Attack attack = attacks.next();
            if(attack.damager.equals(player.getUniqueId()))
                attacks.remove();
        }
    }

    /**
     * Builds a new list of hits the player received, in recording order, and returns it empty if
     * there are none.
     */
    public static ArrayList<Attack> getPlayerLogs(Player player) {
        ArrayList<Attack> attacks = new ArrayList<>();
        for(Attack attack : damageLogs) {
            if(attack.damaged.equals(player.getUniqueId()))
                attacks.add(attack);
        }
        return attacks;
    }

    public static void removeLogsFor(Player player) {
        for(Iterator<Attack> attacks = damageLogs.iterator(); attacks.hasNext();) {
            Attack attack = attacks.next();
            if(attack.damaged.equals(player.getUniqueId()))
                attacks.remove();
        }
    }

    /**
     * Non-static inner class, so each instance holds a reference to the PercentDamage listener
     * that created it.
     */
    public class Attack {
        public UUID damager, damaged;
        public double damage;

        public Attack(UUID damager, UUID damaged, double damage) {
            this.damager = damager;
            this.damaged = damaged;
            this.damage = damage;
        }

        public String toString() {
            return damager + " -> " + damaged + ": " + damage;
        }

        public UUID getDamager() {
            return damager;
        }

        public UUID getDamaged() {
            return damaged;
        }

        public double getDamage() {
            return damage;
        }
    }
}
