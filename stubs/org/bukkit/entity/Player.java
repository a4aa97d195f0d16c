// Stand-in for player Steve, printing what happens to him.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerMoveEvent;

public class Player extends CommandSender {
	private final Collection<String> permissions;
	private Location location;

	public Player(Location location, Collection<String> permissions) {
		this.location = location;
		this.permissions = permissions;
	}

	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public Server getServer() { return Bukkit.getServer(); }
	public void sendMessage(String message) { System.out.println("Steve: " + message); }

	/**
	 * Always succeeds and fires no PlayerTeleportEvent, unlike Bukkit, where a cancelled teleport
	 * returns false.
	 */
	public boolean teleport(Location to) {
		location = to.clone();
		System.out.println("Steve is at " + location);
		return true;
	}

	// The move event, then the step
	public void move(Location to) throws Exception {
		getServer().getPluginManager().callEvent(new PlayerMoveEvent(this, getLocation(), to));
		location = to.clone();
	}
}
