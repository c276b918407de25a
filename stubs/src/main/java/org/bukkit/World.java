// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.metadata.MetadataValue;

/**
 * One flat world: grass at y 63, stone below down to y 0, air above and below. Blocks that were
 * changed, block metadata, sign lines and skull owners are kept in maps keyed by "x,y,z".
 */
public class World {

    private final String name;
    private final Location spawn;
    private final Map<String, Material> types = new HashMap<>();
    private final Map<String, Byte> data = new HashMap<>();
    private final Map<String, Map<String, MetadataValue>> metadata = new HashMap<>();
    private final Map<String, String[]> signLines = new HashMap<>();
    private final Map<String, String> skullOwners = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private int lastEntityId;

    public World(String name) {
        this.name = name;
        this.spawn = new Location(this, 0.5, 64, 0.5, 0, 0);
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return spawn.clone();
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** The live entities, players included, in the order they came into the world. */
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Location at = location.clone();
        switch (type) {
            case ZOMBIE:
                return new Zombie(at);
            case WOLF:
                return new Wolf(at);
            case IRON_GOLEM:
                return new IronGolem(at);
            case HORSE:
                return new Horse(at);
            case OCELOT:
                return new Ocelot(at);
            case ARMOR_STAND:
                return new ArmorStand(at);
            case ARROW:
                return new Arrow(at, null);
            case SNOWBALL:
                return new Snowball(at, null);
            case PLAYER:
                throw new IllegalArgumentException("players join, they are not spawned");
            default:
                return new Entity(at, type);
        }
    }

    public void strikeLightningEffect(Location location) {
        System.out.println("* lightning at " + location);
    }

    public void playEffect(Location location, Effect effect, int data) {
        System.out.println("* effect " + effect + " (" + data + ") at " + location);
    }

    // ---- host side: entity bookkeeping and block storage used by Entity and Block ----

    public int addEntity(Entity entity) {
        entities.add(entity);
        return ++lastEntityId;
    }

    /** Puts a player who joins again back into the world, keeping its id. */
    public void readdEntity(Entity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    private static String key(int x, int y, int z) {
        return x + "," + y + "," + z;
    }

    public Material getType(int x, int y, int z) {
        Material changed = types.get(key(x, y, z));
        if (changed != null) {
            return changed;
        }
        if (y < 0 || y > 63) {
            return Material.AIR;
        }
        return y == 63 ? Material.GRASS : Material.STONE;
    }

    public byte getData(int x, int y, int z) {
        Byte value = data.get(key(x, y, z));
        return value == null ? 0 : value;
    }

    /** Sets type and data; a block that is no longer a sign or skull loses its lines or owner. */
    public void setBlock(int x, int y, int z, Material type, byte value) {
        String key = key(x, y, z);
        types.put(key, type);
        data.put(key, value);
        if (type != Material.SIGN_POST && type != Material.WALL_SIGN) {
            signLines.remove(key);
        }
        if (type != Material.SKULL) {
            skullOwners.remove(key);
        }
    }

    public Map<String, MetadataValue> getMetadata(int x, int y, int z) {
        String key = key(x, y, z);
        Map<String, MetadataValue> values = metadata.get(key);
        if (values == null) {
            values = new TreeMap<>();
            metadata.put(key, values);
        }
        return values;
    }

    public String[] getSignLines(int x, int y, int z) {
        String[] lines = signLines.get(key(x, y, z));
        return lines == null ? new String[] { "", "", "", "" } : lines.clone();
    }

    public void setSignLines(int x, int y, int z, String[] lines) {
        signLines.put(key(x, y, z), lines.clone());
    }

    public String getSkullOwner(int x, int y, int z) {
        return skullOwners.get(key(x, y, z));
    }

    public void setSkullOwner(int x, int y, int z, String owner) {
        skullOwners.put(key(x, y, z), owner);
    }
}
