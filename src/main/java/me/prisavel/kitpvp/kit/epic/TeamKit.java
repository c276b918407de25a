/*
 * Lets two players form a pair whose members cannot hit each other. A right-click on another
 * player sends a request and registers a one-off listener that waits for the target to right-click
 * back before a deadline. A delayed task later tells the requester if the request expired and
 * unregisters that listener. Pairs live in a static map shared by every instance and are read
 * through hasTeam and getTeammate. A death of either member removes the pair.
 */
package me.prisavel.kitpvp.kit.epic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.config.objects.ConfigValue;
import me.prisavel.kitpvp.kit.Kit;
import me.prisavel.kitpvp.kit.KitSkeleton;
import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

@Kit.Info(name = "TeamKit", description = "Allows you to team with someone.", item = Material.LEATHER, rarity = Kit.Type.EPIC)
public class TeamKit extends KitSkeleton {

    /**
     * Maps requester to accepter. Lookups test both key and value, so either member finds the
     * pair. A pair is only added when neither member already has one, so each player sits in at
     * most one entry.
     */
    private static HashMap<UUID, UUID> teams = new HashMap<>();

    /**
     * UUIDs of requesters whose request is still open; while a requester is listed, they cannot
     * send another request.
     */
    private ArrayList<UUID> pending = new ArrayList<>();

    /**
     * Seconds. This is turned into milliseconds for the accept deadline and into ticks for the
     * expiry task.
     */
    @ConfigValue(path = "Kits.TeamKit.expire after")
    public long expire = 60;

    @ConfigValue(path = "Kits.TeamKit.request sent")
    public String requestSent = "&aYou have sent a request to &e$player&a to team with them, expires in 60 seconds!";

    @ConfigValue(path = "Kits.TeamKit.got request")
    public String gotRequest = "&aYou have received a request to team with &e$player&a! Click them back to begin teaming with them.";

    @ConfigValue(path = "Kits.TeamKit.team")
    public String team = "&aYou and &e$player&a are now a team!";

    @ConfigValue(path = "Kits.TeamKit.please wait")
    public String pleaseWait = "&aPlease wait until your current request expires to send another request!";

    @ConfigValue(path = "Kits.TeamKit.expire")
    public String requestExpire = "&aYour team request has expired!";

    @ConfigValue(path = "Kits.TeamKit.teammate killed")
    public String teammateKilled = "&aYour teammate &e($player)&a has been killed, your team is now disbanded.";

    @ConfigValue(path = "Kits.TeamKit.cant attack teammate")
    public String teamDamage = "&aYou can not attack your teammate!";

    @Override
    public void onPlayerEntityInteract(PlayerInteractEntityEvent e) {

        e.getPlayer().sendMessage(this.requestSent.replace("$player", e.getRightClicked().getName()));
        e.getRightClicked().sendMessage(this.gotRequest.replace("$player", e.getPlayer().getName()));

        // The requester is marked before anything is scheduled, so a second click during the wait
        // is stopped by acceptsPlayerEntityInteract.
        pending.add(e.getPlayer().getUniqueId());

        // The cast relies on acceptsPlayerEntityInteract having required a Player target. With
        // expire = 60 the deadline is now plus 60,000 ms.
        ActionListener actionListener = new ActionListener((Player) e.getRightClicked(), e.getPlayer(), System.currentTimeMillis() + (1000 * this.expire), () -> {

            // The requester becomes the key and the accepter the value.
            teams.put(e.getPlayer().getUniqueId(), e.getRightClicked().getUniqueId());

            e.getPlayer().sendMessage(this.team.replace("$player", e.getRightClicked().getName()));
            e.getRightClicked().sendMessage(this.team.replace("$player", e.getPlayer().getName()));

            pending.remove(e.getPlayer().getUniqueId());

        });

        // The delay is in ticks at 20 per second, so expire = 60 gives 1,200 ticks, the same span
        // as the listener's millisecond deadline. An accepted request has left the pending list
        // and is not told it expired; either way the waiting listener goes.
        Bukkit.getScheduler().scheduleSyncDelayedTask(KitPvP.instance, () -> {

            if (e.getPlayer() != null && e.getPlayer().isOnline() && pending.contains(e.getPlayer().getUniqueId())) e.getPlayer().sendMessage(this.requestExpire);

            pending.remove(e.getPlayer().getUniqueId());
            HandlerList.unregisterAll(actionListener.listener);

        }, (20 * this.expire));

    }

    /**
     * Runs when the requested player clicks back in time; the lambda in onPlayerEntityInteract
     * supplies the body.
     */
    public interface TeamCallbacks {

        public void onAccept();

    }

    @Override
    public boolean acceptsPlayerEntityInteract(PlayerInteractEntityEvent e) {

        // This is checked first, so a requester with an open request always gets the wait message,
        // whatever they clicked.
        if (pending.contains(e.getPlayer().getUniqueId())) {

            e.getPlayer().sendMessage(this.pleaseWait);
            return false;

        }

        // Only the requester's kit is checked. The target only has to be a player who, like the
        // requester, is not in a pair.
        return (e.getRightClicked() instanceof Player) && KPlayer.getKPlayer(e.getPlayer().getUniqueId()).getCurrentKit().equalsIgnoreCase(this.getKitName()) && !hasTeam(e.getPlayer()) && !hasTeam((Player) e.getRightClicked());
    }

    @Override
    public void onDeath(PlayerDeathEvent e) {
        // getTeammate is not null here because acceptsDeath required a pair. Bukkit.getPlayer
        // gives null when the teammate is offline, and then no message is sent.
        Player teammate = Bukkit.getPlayer(getTeammate(e.getEntity()));
        if (teammate != null) teammate.sendMessage(this.teammateKilled.replace("$player", e.getEntity().getName()));
        // Dropping the pair frees the survivor to team again.
        removeTeam(e.getEntity().getUniqueId());
    }

    @Override
    public boolean acceptsDeath(PlayerDeathEvent e) {
        return hasTeam(e.getEntity());
    }

    @Override
    public void onPlayerDamage(EntityDamageByEntityEvent e) {
        e.getDamager().sendMessage(this.teamDamage);
        e.setCancelled(true);
    }

    @Override
    public boolean acceptsPlayerDamage(EntityDamageByEntityEvent e) {
        // Only direct hits count, since the damager must itself be a Player. getTeammate looks at
        // both sides of the entry, so a hit is blocked whichever member sent the request.
        return (e.getEntity() instanceof Player && (e.getDamager() instanceof Player)) && hasTeam((Player) e.getEntity()) && hasTeam((Player) e.getDamager()) && getTeammate((Player) e.getEntity()).equals(e.getDamager().getUniqueId());
    }

    /**
     * Waits for the accepting click and unregisters itself once the callback has run; the expiry
     * task unregisters it otherwise.
     */
    private class ActionListener implements Listener {

        /**
         * This is the anonymous listener that is actually registered; the expiry task unregisters
         * it through this field.
         */
        private Listener listener;

        public ActionListener(Player player, Player requester, long expires, TeamCallbacks teamCallbacks) {

            this.listener = new Listener() {

                @EventHandler
                public void onPlayerEntityInteract(PlayerInteractEntityEvent e) {

                    // Accepts only the named player clicking the requester, only before the
                    // deadline, and only while neither of them has joined a team since.
                    if (e.getPlayer().equals(player) && System.currentTimeMillis() < expires && e.getRightClicked().equals(requester) && !hasTeam(player) && !hasTeam(requester)) {

                        teamCallbacks.onAccept();
                        HandlerList.unregisterAll(listener);

                    }

                }

            };

            Bukkit.getServer().getPluginManager().registerEvents(this.listener, KitPvP.instance);

        }

    }

    public static void removeTeam(UUID uuid) {

        // An explicit iterator lets the entry be removed while looping without a
        // ConcurrentModificationException. Stopping at the first match is enough, since a player
        // is in at most one entry.
        Iterator<Map.Entry<UUID, UUID>> iterator = teams.entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry<UUID, UUID> entry = iterator.next();

            if (entry.getValue().equals(uuid) || entry.getKey().equals(uuid)) {

                iterator.remove();
                break;

            }

        }

    }

    /**
     * Returns the other member of the player's pair, or null when the player has none.
     */
    public static UUID getTeammate(Player player) {

        for (Map.Entry<UUID, UUID> entry : teams.entrySet()) {

            if (entry.getValue().equals(player.getUniqueId())) return entry.getKey();
            if (entry.getKey().equals(player.getUniqueId())) return entry.getValue();

        }

        return null;

    }

    public static boolean hasTeam(Player player) {

        for (Map.Entry<UUID, UUID> entry : teams.entrySet()) {

            if (entry.getValue().equals(player.getUniqueId()) || entry.getKey().equals(player.getUniqueId())) return true;

        }

        return false;

    }

}
