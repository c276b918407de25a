/*
 * Tracks per-player cooldowns as absolute expiry times in milliseconds keyed by UUID, with KPlayer
 * and Player overloads funnelling into the UUID versions. putCooldown stores the end time,
 * hasCooldown compares it with the clock, and getLeft turns the remaining time into seconds text.
 */
package me.prisavel.kitpvp.cooldowns;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.UUID;

import me.prisavel.kitpvp.player.KPlayer;

import org.bukkit.entity.Player;

public class CooldownSkeleton {

    /**
     * Entries are never removed, so an expired one stays here and is simply reported as no
     * cooldown.
     */
    public HashMap<UUID, Long> cooldowns = new HashMap<>();
    private DecimalFormat format = new DecimalFormat("#.#");

    public boolean hasCooldown(UUID uuid) {
        return cooldowns.containsKey(uuid) && cooldowns.get(uuid) > System.currentTimeMillis();
    }

    public boolean hasCooldown(KPlayer kPlayer) {
        return hasCooldown(kPlayer.getUuid());
    }

    public boolean hasCooldown(Player player) {
        return hasCooldown(player.getUniqueId());
    }

    public void putCooldown(UUID uuid, double delay) {
        // Delay is in seconds, e.g. 1.5 gives now plus 1500 ms; the int cast caps delays above
        // about 2147483 seconds at Integer.MAX_VALUE ms. A new call overwrites any existing entry.
        cooldowns.put(uuid, System.currentTimeMillis() + (int) (delay * 1000));
    }

    public void putCooldown(KPlayer kPlayer, double delay) {
        putCooldown(kPlayer.getUuid(), delay);
    }

    public void putCooldown(Player player, double delay) {
        putCooldown(player.getUniqueId(), delay);
    }

    public String getLeft(Player player) {
        // Remaining milliseconds divided by 1000.0, formatted to at most one decimal, e.g. 1500 ms
        // left gives 1.5; without an active cooldown it gives 0.
        return format.format(hasCooldown(player) ? (cooldowns.get(player.getUniqueId()) - System.currentTimeMillis()) / 1000.0 : 0);
    }
}
