// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Tasks run only when the host ticks. A task with delay d runs on the d-th tick from now (0 and 1
 * both mean the next tick); a repeating one then every max(1, period) ticks. Tasks run in the
 * order they were scheduled.
 */
public class BukkitScheduler {

    private static final class Task {
        final int id;
        final Runnable runnable;
        final long period;
        long nextTick;
        boolean cancelled;

        Task(int id, Runnable runnable, long nextTick, long period) {
            this.id = id;
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, -1);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, Math.max(1, period));
    }

    private int schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(++lastId, runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task.id;
    }

    public void cancelTask(int id) {
        for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
            Task task = it.next();
            if (task.id == id) {
                task.cancelled = true;
                it.remove();
            }
        }
    }

    /** One server tick: runs every task that is due, over a copy of the list taken now. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.nextTick > currentTick) {
                continue;
            }
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                System.err.println("Task " + task.id + " threw an exception");
                e.printStackTrace();
            }
            if (task.period > 0 && !task.cancelled) {
                task.nextTick = currentTick + task.period;
            } else {
                cancelTask(task.id);
            }
        }
    }
}
