// Stand-in for the Bukkit API: the running server.
package org.bukkit;

public class Bukkit {
	static Server server;

	public static Server getServer() { return server; }
	public static org.bukkit.scheduler.BukkitScheduler getScheduler() { return server.getScheduler(); }
}
