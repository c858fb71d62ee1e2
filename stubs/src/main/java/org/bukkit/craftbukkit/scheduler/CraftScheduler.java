// Stand-in for the game server's scheduler: runs each task on the tick it falls due as the host advances ticks.
package org.bukkit.craftbukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final List<long[]> due = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private long currentTick;

    /** A delay of 0 runs on the next tick; a period of -1 runs once. */
    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(task);
        due.add(new long[] {currentTick + Math.max(1, delay), period});
        return tasks.size();
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, -1);
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        int id = scheduleSyncDelayedTask(plugin, task, 0);
        return () -> id;
    }

    @Override
    public void cancelTask(int taskId) {
        due.get(taskId - 1)[0] = -1;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (int id = 0; id < tasks.size(); id++) {
                long[] next = due.get(id);
                if (next[0] == currentTick) {
                    // A period of 0 runs once here, while CraftScheduler treats it as 1, every
                    // tick.
                    next[0] = next[1] > 0 ? currentTick + next[1] : -1;
                    tasks.get(id).run();
                }
            }
        }
    }
}
