// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

/**
 * A player. Its UUID comes from its name the way offline servers make it. What it is sent is
 * printed as "[NAME] text" and kept. A dead player stays dead until spigot().respawn().
 */
public class Player extends HumanEntity implements OfflinePlayer {

    private final Set<String> defaultPermissions;
    private final List<String> messages = new ArrayList<>();
    private final Spigot spigot = new Spigot();
    private boolean op;
    private boolean online;
    private boolean sneaking;
    private boolean allowFlight;
    private boolean flying;

    /** defaultPermissions: the permissions every player holds (plugin.yml default true). */
    public Player(String name, Location location, Set<String> defaultPermissions) {
        super(location, EntityType.PLAYER, name,
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.defaultPermissions = defaultPermissions;
    }

    @Override
    public void sendMessage(String message) {
        String shown = String.valueOf(message).replace('\u00a7', '&');
        messages.add(shown);
        System.out.println("[" + getName() + "] " + shown);
    }

    /** Everything this player was sent, as printed ('\u00a7' written as '&'). */
    public List<String> getMessages() {
        return messages;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op || defaultPermissions.contains(permission);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isOnline() {
        return online;
    }

    /** The host sets this when the player joins or quits. */
    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public Spigot spigot() {
        return spigot;
    }

    /**
     * PlayerDeathEvent with the inventory and armour as drops; the death message, unless set to
     * null, is broadcast. The player gets off any mount and stays dead.
     */
    @Override
    void die() {
        setDead(true);
        leaveVehicle();
        List<ItemStack> drops = new ArrayList<>();
        for (int slot = 0; slot < 36; slot++) {
            ItemStack item = getInventory().getItem(slot);
            if (item != null) {
                drops.add(item.clone());
            }
        }
        for (ItemStack item : getInventory().getArmorContents()) {
            if (item != null) {
                drops.add(item.clone());
            }
        }
        PlayerDeathEvent event = new PlayerDeathEvent(this, drops, getName() + " died");
        Bukkit.getPluginManager().callEvent(event);
        if (event.getDeathMessage() != null) {
            Bukkit.broadcastMessage(event.getDeathMessage());
        }
    }

    public class Spigot {

        /** Brings a dead player back: full health, no fire, no effects, at spawn; PlayerRespawnEvent. */
        public void respawn() {
            if (!isDead()) {
                return;
            }
            setDead(false);
            setHealth(getMaxHealth());
            setFireTicks(0);
            for (PotionEffect effect : getActivePotionEffects()) {
                removePotionEffect(effect.getType());
            }
            clearKiller();
            teleport(getWorld().getSpawnLocation());
            Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(Player.this));
        }
    }
}
