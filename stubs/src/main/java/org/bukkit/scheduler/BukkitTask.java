// Stand-in (stubs/) for a task on the tick scheduler. Not the real API.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitTask {
	final JavaPlugin owner;
	final Runnable body;
	final long period;
	final int id;
	long nextRun;
	boolean cancelled;

	BukkitTask(JavaPlugin owner, Runnable body, long nextRun, long period, int id) {
		this.owner = owner;
		this.body = body;
		this.nextRun = nextRun;
		this.period = period;
		this.id = id;
	}

	public int getTaskId() {
		return id;
	}

	public void cancel() {
		cancelled = true;
	}
}
