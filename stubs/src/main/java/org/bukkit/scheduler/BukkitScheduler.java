// Stand-in (stubs/) for Bukkit's scheduler: tasks run on the main thread as the console advances the
// ticks, in the order they were scheduled. Not the real API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
	private long currentTick = 0;
	private int lastId = 0;

	/** First run after delay ticks (at least the next tick), then every period ticks. */
	public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		BukkitTask t = new BukkitTask(plugin, task, currentTick + Math.max(delay, 1), period, ++lastId);
		tasks.add(t);
		return t;
	}

	public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, -1);
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return runTaskLater(plugin, task, delay).getTaskId();
	}

	public void cancelTasks(JavaPlugin plugin) {
		for (BukkitTask t : tasks) {
			if (t.owner == plugin) t.cancel();
		}
	}

	/** Runs one tick; a task that throws is reported and the others go on. */
	public void tick() {
		currentTick++;
		for (BukkitTask t : new ArrayList<BukkitTask>(tasks)) {
			if (t.cancelled || t.nextRun > currentTick) continue;
			if (t.period > 0) t.nextRun += t.period;
			else t.cancel();
			try {
				t.body.run();
			} catch (RuntimeException e) {
				t.owner.getServer().report("Task #" + t.id + " generated an exception", e);
			}
		}
		tasks.removeIf(t -> t.cancelled);
	}
}
