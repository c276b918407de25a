// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private int taskId = -1;

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this, delay, period);
    }

    public void runTaskLater(Plugin plugin, long delay) {
        taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, this, delay);
    }

    public void cancel() {
        Bukkit.getScheduler().cancelTask(taskId);
    }
}
