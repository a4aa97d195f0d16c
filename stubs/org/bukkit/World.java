// Stand-in for a world: "world" is flat, STONE up to Y 64, but where X < 0, Y 63 and 64 are a sea; any
// other is void.
package org.bukkit;

public class World {
	private final String name;

	public World(String name) { this.name = name; }
	public String getName() { return name; }

	public org.bukkit.block.Block getBlockAt(int x, int y, int z) {
		return new org.bukkit.block.Block(y > 64 || !name.equals("world") ? Material.AIR : x < 0 && y > 62 ? Material.STATIONARY_WATER : Material.STONE);
	}
}
