/*
 * Rewards kills by each attacker's share of the damage, then resets the victim. Drops from every
 * entity death are cleared. On a player death the victim's death count rises, the killstreak
 * resets, and damage from the PercentDamage logs is summed per attacker. Each online attacker
 * whose share reaches minimumPercentage gets a kill, a streak point, coins scaled by the share,
 * and possibly the next level. Afterwards the logs are removed, the death message is hidden,
 * inventory, armor, fire and velocity are cleared, and a respawn is forced one tick later.
 */
package me.prisavel.kitpvp.listener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.levels.Level;
import me.prisavel.kitpvp.player.KPlayer;
import me.prisavel.kitpvp.utils.PercentDamage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.util.Vector;

public class LevelListener implements Listener {

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {

        e.getDrops().clear();

    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {

        KPlayer player = KPlayer.getKPlayer(e.getEntity().getUniqueId());

        player.setDeaths(player.getDeaths() + 1);
        player.resetKillstreak();

        if (e.getEntity().getKiller() != null) {

            // The killer's health is truncated, so 13.5 becomes 13 in $hearts.
            e.getEntity().sendMessage(KitPvP.messages.youGotKilled.replace("$killer", e.getEntity().getKiller().getName()).replace("$hearts", (int) e.getEntity().getKiller().getHealth() + ""));

        } else {

            e.getEntity().sendMessage(KitPvP.messages.youGotKilledByNoOne);

        }

        double totalDamage = 0;

        HashMap<UUID, Double> damageMap = new HashMap<>();

        for (PercentDamage.Attack attack : PercentDamage.getPlayerLogs(e.getEntity())) {

            totalDamage += attack.getDamage();

            try {

                // A damager's first hit finds no entry, so unboxing null throws and the catch
                // stores that hit as the starting value. Hits of 4 then 6 end at 10.
                damageMap.put(attack.damager, damageMap.get(attack.damager) + attack.damage);

            } catch (Exception ex) {

                damageMap.put(attack.damager, attack.damage);

            }

        }

        for (Map.Entry<UUID, Double> contribution : damageMap.entrySet()) {

            // Offline attackers get nothing, but their damage stays in the total, so the shares
            // are not renormalised.
            Player contributor = Bukkit.getPlayer(contribution.getKey());

            if (contributor != null) {

                // Example: 10 of 12 damage is 0.83 and 2 of 12 is 0.17, so at the default 0.15
                // both attackers are credited with a kill.
                double percentage = contribution.getValue() / totalDamage;

                if (percentage >= minimumPercentage) {

                    KPlayer killer = KPlayer.getKPlayer(contribution.getKey());

                    killer.setKills(killer.getKills()+1);
                    killer.setCurrentKillstreak(killer.getCurrentKillstreak()+1);

                    // With coinsPerKill at 10 and a 0.17 share, 1.7 truncates to 1, and tiny
                    // shares still pay at least 1.
                    int coins = (int) Math.max(1, (KitPvP.config.coinsPerKill * percentage));

                    if (killer.getCurrentKit().equalsIgnoreCase("Greed")) {
                        coins *= 2;
                    }

                    contributor.sendMessage(KitPvP.messages.killedSomeone.replace("$player", e.getEntity().getName()).replace("$count", coins + ""));

                    killer.addCoins(coins);

                    // Only the next level is checked, so at most one level is gained per kill. If
                    // pointsPerKill is 5, a 100-point level is reached at kill 20.
                    Level newLevel = KitPvP.instance.levelManager.getHighestFor(killer);

                    if (newLevel != null && killer.getLevel() != null && !killer.getLevel().equals(newLevel) && (newLevel.getRequiredPoints() <= (killer.getKills() * KitPvP.config.pointsPerKill))) {

                        if (Bukkit.getPlayer(killer.getUuid()) != null) {

                            if (newLevel.hasCommands()) {

                                for (String command : newLevel.getCommands()) {

                                    // Level commands run from the console with $player replaced by
                                    // the player's name.
                                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("$player", Bukkit.getPlayer(killer.getUuid()).getName()));

                                }

                            }

                        }

                        killer.setLevel(newLevel);

                        Bukkit.getServer().broadcastMessage(KitPvP.messages.levelup.replace("$level", newLevel.getName(true)).replace("$player", contributor.getName()));

                    }

                }

            }

        }

        PercentDamage.removeLogsFor(e.getEntity());

        e.setDeathMessage(null);

        e.getEntity().getInventory().clear();
        e.getEntity().getInventory().setArmorContents(null);
        e.getEntity().setFireTicks(0);
        e.getEntity().setVelocity(new Vector(0, 0, 0));

        // The respawn is deferred by one tick rather than called inside the death event.
        Bukkit.getScheduler().scheduleSyncDelayedTask(KitPvP.instance, () -> e.getEntity().spigot().respawn(), 1L);

    }

    /**
     * The fraction of the victim's total logged damage an attacker needs for credit; 0.15 means
     * 15%.
     */
    @ConfigValue(path = "coins.minimum percentage")
    public double minimumPercentage = 0.15;

}
