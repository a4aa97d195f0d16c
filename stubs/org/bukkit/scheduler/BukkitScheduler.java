// Stand-in for the server's scheduler, counting ticks.
package org.bukkit.scheduler;

import java.util.*;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final List<Long> due = new ArrayList<Long>();
	private long tick;

	public synchronized int scheduleSyncDelayedTask(Object plugin, Runnable task, long delay) {
		tasks.add(task);
		due.add(tick + delay);
		return tasks.size() - 1;
	}

	public synchronized void cancelTask(int id) { tasks.set(id, null); }
	public synchronized boolean isPending() { return tasks.size() > Collections.frequency(tasks, null); }

	/**
	 * Time passes only per tick call, not on its own as in Bukkit.
	 */
	public synchronized void tick() {
		tick++;
		for(int id = 0; id < tasks.size(); id++) {
			if(tasks.get(id) != null && due.get(id) <= tick) {
				tasks.set(id, null).run();
			}
		}
	}
}
