// Stand-in for the server's scheduler, counting ticks.
package org.bukkit.scheduler;

import java.util.*;

public class BukkitScheduler {
	private final Map<Integer, Runnable> tasks = new TreeMap<Integer, Runnable>();
	private final Map<Integer, Long> due = new HashMap<Integer, Long>();
	private int lastId;
	private long tick;

	public synchronized int scheduleSyncDelayedTask(Object plugin, Runnable task, long delay) {
		tasks.put(++lastId, task);
		due.put(lastId, tick + delay);
		return lastId;
	}

	public synchronized void cancelTask(int id) { tasks.remove(id); }
	public synchronized boolean isPending() { return !tasks.isEmpty(); }

	public synchronized void tick() {
		tick++;
		for(Integer id : new ArrayList<Integer>(tasks.keySet())) {
			if(tasks.containsKey(id) && due.get(id) <= tick) {
				tasks.remove(id).run();
			}
		}
	}
}
