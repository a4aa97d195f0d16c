// Stand-in for a player, printing what happens to it.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerMoveEvent;

public class Player extends CommandSender {
	private final String name;
	private final Collection<String> permissions;
	private Location location;

	public Player(String name, Location location, Collection<String> permissions) {
		this.name = name;
		this.location = location;
		this.permissions = permissions;
	}

	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public Server getServer() { return Bukkit.getServer(); }
	public void sendMessage(String message) { System.out.println(name + ": " + message); }

	public boolean teleport(Location to) {
		location = to.clone();
		System.out.println(name + " is at " + location);
		return true;
	}

	// Walks there: the move event first, then the player stands there.
	public void move(Location to) throws Exception {
		getServer().getPluginManager().callEvent(new PlayerMoveEvent(this, getLocation(), to));
		location = to.clone();
	}
}
