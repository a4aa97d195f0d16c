// Stand-in for the Bukkit API's location.
package org.bukkit;

public class Location {
	private World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public void setWorld(World world) { this.world = world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public org.bukkit.block.Block getBlock() { return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }
	public double distance(Location o) {
		if(world != o.world) {
			throw new IllegalArgumentException("Not in one world");
		}
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}
	public Location clone() { return new Location(world, x, y, z); }
	/**
	 * Prints the world name and coordinates separated by spaces, which the tests match; Bukkit's
	 * form is labelled and adds yaw and pitch.
	 */
	public String toString() { return world.getName() + " " + x + " " + y + " " + z; }

	public Location subtract(double dx, double dy, double dz) {
		x -= dx;
		y -= dy;
		z -= dz;
		return this;
	}
}
