// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.block;

public class Skull extends BlockState {

    private String owner;

    public Skull(Block block, String owner) {
        super(block);
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public boolean update(boolean force) {
        if (!super.update(force)) {
            return false;
        }
        block.getWorld().setSkullOwner(block.getX(), block.getY(), block.getZ(), owner);
        return true;
    }
}
