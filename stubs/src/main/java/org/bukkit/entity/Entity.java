// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

/** Anything in the world. Velocity is kept as set; only a mob moves by it (LivingEntity.tick). */
public class Entity implements CommandSender {

    private final int id;
    private final UUID uuid;
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private int fireTicks;
    private float fallDistance;
    private Entity passenger;
    private Entity vehicle;
    private boolean dead;
    private String customName;
    private final Map<String, MetadataValue> metadata = new HashMap<>();

    public Entity(Location location, EntityType type) {
        this(location, type, UUID.randomUUID());
    }

    Entity(Location location, EntityType type, UUID uuid) {
        this.location = location.clone();
        this.type = type;
        this.uuid = uuid;
        this.id = location.getWorld().addEntity(this);
    }

    public int getEntityId() {
        return id;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getName() {
        // Without a custom name this gives the enum constant, such as ZOMBIE, where Bukkit gives
        // the type's display name.
        return customName != null ? customName : type.name();
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Moves at once and always returns true; no PlayerTeleportEvent is fired here, unlike Bukkit
     * for a player.
     */
    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float distance) {
        fallDistance = distance;
    }

    public Entity getPassenger() {
        return passenger;
    }

    public boolean setPassenger(Entity rider) {
        if (passenger != null) {
            passenger.vehicle = null;
        }
        if (rider != null) {
            rider.leaveVehicle();
            rider.vehicle = this;
        }
        passenger = rider;
        return true;
    }

    /** Gets off whatever this entity rides. */
    public void leaveVehicle() {
        if (vehicle != null) {
            vehicle.passenger = null;
            vehicle = null;
        }
    }

    void dropPassenger() {
        if (passenger != null) {
            passenger.vehicle = null;
            passenger = null;
        }
    }

    public boolean isDead() {
        return dead;
    }

    void setDead(boolean dead) {
        this.dead = dead;
    }

    /** Marks the entity dead and takes it out of the world. */
    public void remove() {
        dead = true;
        leaveVehicle();
        dropPassenger();
        getWorld().removeEntity(this);
    }

    /** True when the block just under the feet is solid. */
    public boolean isOnGround() {
        return new Location(getWorld(), location.getX(), location.getY() - 0.01, location.getZ()).getBlock()
                .getType().isSolid();
    }

    /** The other live entities (players too) within the box of half-sizes x, y, z around this one. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        // Tests only each entity's location against the box, where Bukkit checks bounding boxes.
        List<Entity> near = new ArrayList<>();
        for (Entity other : getWorld().getEntities()) {
            if (other != this && !other.dead && Math.abs(other.location.getX() - location.getX()) <= x
                    && Math.abs(other.location.getY() - location.getY()) <= y
                    && Math.abs(other.location.getZ() - location.getZ()) <= z) {
                near.add(other);
            }
        }
        return near;
    }

    /**
     * One value per key: another plugin's value replaces this one, where Bukkit keeps one per
     * owning plugin.
     */
    public void setMetadata(String key, MetadataValue value) {
        metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public void removeMetadata(String key, Plugin plugin) {
        MetadataValue value = metadata.get(key);
        if (value != null && value.getOwningPlugin() == plugin) {
            metadata.remove(key);
        }
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    /** Only players read messages. */
    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean hasPermission(String permission) {
        // Always false here; in Bukkit a non-player entity still holds permissions that default to
        // true.
        return false;
    }

    /** One server tick: fire burns down. */
    public void tick() {
        if (fireTicks > 0) {
            fireTicks--;
        }
    }
}
