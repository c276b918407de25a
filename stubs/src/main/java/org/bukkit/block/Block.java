// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

/** A position in a world; its type, data and metadata live in the world. */
public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public boolean isLiquid() {
        Material type = getType();
        return type == Material.WATER || type == Material.STATIONARY_WATER || type == Material.LAVA
                || type == Material.STATIONARY_LAVA;
    }

    public int getTypeId() {
        return getType().getId();
    }

    public byte getData() {
        return world.getData(x, y, z);
    }

    /** Setting the type resets the data to 0. */
    public void setType(Material type) {
        world.setBlock(x, y, z, type, (byte) 0);
    }

    public void setData(byte data) {
        world.setBlock(x, y, z, getType(), data);
    }

    /**
     * This stub ignores applyPhysics and always returns true, while the server API applies physics
     * when asked and returns whether the block was changed.
     */
    public boolean setTypeIdAndData(int typeId, byte data, boolean applyPhysics) {
        world.setBlock(x, y, z, Material.getMaterial(typeId), data);
        return true;
    }

    /** A snapshot of this block: a Sign or a Skull for those types, a plain BlockState otherwise. */
    public BlockState getState() {
        Material type = getType();
        if (type == Material.SIGN_POST || type == Material.WALL_SIGN) {
            return new Sign(this, world.getSignLines(x, y, z));
        }
        if (type == Material.SKULL) {
            return new Skull(this, world.getSkullOwner(x, y, z));
        }
        return new BlockState(this);
    }

    public void setMetadata(String key, MetadataValue value) {
        // Each key holds one value here, so a second plug-in's value replaces the first, whereas
        // the server API keeps a separate value per owning plug-in under the same key.
        world.getMetadata(x, y, z).put(key, value);
    }

    public boolean hasMetadata(String key) {
        return world.getMetadata(x, y, z).containsKey(key);
    }

    public List<MetadataValue> getMetadata(String key) {
        List<MetadataValue> values = new ArrayList<>();
        MetadataValue value = world.getMetadata(x, y, z).get(key);
        if (value != null) {
            values.add(value);
        }
        return values;
    }

    public void removeMetadata(String key, Plugin plugin) {
        Map<String, MetadataValue> values = world.getMetadata(x, y, z);
        MetadataValue value = values.get(key);
        if (value != null && value.getOwningPlugin() == plugin) {
            values.remove(key);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Block)) {
            return false;
        }
        Block other = (Block) o;
        return world == other.world && x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return ((world.getName().hashCode() * 31 + x) * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
