// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/** A copy of a block's type and data taken at one moment; update() writes it back. */
public class BlockState {

    protected final Block block;
    private final Material type;
    private byte data;

    public BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.data = block.getData();
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public MaterialData getData() {
        return new MaterialData(type, data);
    }

    public void setRawData(byte data) {
        this.data = data;
    }

    public boolean update() {
        return update(false);
    }

    /** Without force, nothing is written when the block's type has changed since the snapshot. */
    public boolean update(boolean force) {
        if (!force && block.getType() != type) {
            return false;
        }
        block.getWorld().setBlock(block.getX(), block.getY(), block.getZ(), type, data);
        return true;
    }
}
