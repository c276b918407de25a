// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.block;

public class Sign extends BlockState {

    private final String[] lines;

    public Sign(Block block, String[] lines) {
        super(block);
        this.lines = lines.clone();
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    public String[] getLines() {
        return lines.clone();
    }

    @Override
    public boolean update(boolean force) {
        if (!super.update(force)) {
            return false;
        }
        block.getWorld().setSignLines(block.getX(), block.getY(), block.getZ(), lines);
        return true;
    }
}
