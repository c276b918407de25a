/*
 * Restores groups of blocks to earlier states after a delay. Each map pairs a block with the state
 * it returns to, and a synchronous task writes those states back without physics once the delay
 * ends, then runs the callback.
 */
package me.prisavel.kitpvp.queue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.prisavel.kitpvp.KitPvP;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class BlockChangeQueue {

    public ArrayList<BlockPush> changes = new ArrayList<BlockPush>();

    public void addBlockPush(HashMap<Block, BlockState> change, long cooldown, Callbacks callbacks) {
        BlockPush push = new BlockPush(change);
        changes.add(push);
        // The delay is in server ticks, so a cooldown of 20 is about one second at the normal tick
        // rate.
        Bukkit.getScheduler().scheduleSyncDelayedTask(KitPvP.instance, () -> {
            for(Map.Entry<Block, BlockState> block : push.change.entrySet()) {
                block.getKey().setTypeIdAndData(block.getValue().getTypeId(), block.getValue().getData().getData(), false);
                block.getKey().getState().update();
            }

            if(changes.contains(push))
                changes.remove(push);


            callbacks.onComplete();
        }, cooldown);
    }

    /**
     * Writes every pending group back at once but keeps the list and scheduled tasks, so each
     * group is written again and its callback still runs later.
     */
    public void flush() {
        for(BlockPush change : changes) {
            for(Map.Entry<Block, BlockState> block : change.change.entrySet()) {
                block.getKey().setTypeIdAndData(block.getValue().getTypeId(), block.getValue().getData().getData(), false);
                block.getKey().getState().update();
            }
        }
    }

    private class BlockPush {
        public HashMap<Block, BlockState> change;

        public BlockPush(HashMap<Block, BlockState> change) {
            this.change = change;
        }
    }

    public interface Callbacks {
        void onComplete();
    }
}
