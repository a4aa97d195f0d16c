/*
 * Teleports a player who runs /wild to a random spot on the highest non-air block of a column
 * picked inside configured X and Z ranges. Config values are copied into fields when the plugin
 * object is built, and copied again on /wild reload. With a positive delay and no bypass
 * permission, the teleport runs as a delayed sync task whose id is kept in the task map.
 * playerMove cancels and drops that entry if the player moves far enough first, and the task drops
 * its own entry when it runs. The message field gets its placeholders filled in place and is
 * restored from config after each send.
 */
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class WildTP extends JavaPlugin implements Listener {

	// Integer for the amount of seconds you want the player to wait
	int timer = getConfig().getInt("teleport-delay");
	
	// Boolean for if to teleport player or not when they are in water
	boolean waterdisabled = getConfig().getBoolean("no-teleport-in-water");
	
	/**
	 * When true, players go to the world named by teleport-world; when false, they stay in their
	 * own world, and only if its name occurs somewhere in the command-worlds string.
	 */
	boolean enabled = getConfig().getBoolean("enabled");
	
	// Command-worlds string
	String worlds = getConfig().getString("command-worlds");
	
	// World to teleport to when enabled
	String world = getConfig().getString("teleport-world");
	
	// Strings for messages
	
	// When the player starts teleporting
	String teleporting = getConfig().getString("teleporting");
	
	// When the player moves while teleporting
	String tpcanceled = getConfig().getString("teleport-canceled");
	
	// When the player got teleported
	String message = getConfig().getString("teleported-message");
	
	// String for on /wild reload
	String reloadmsg = getConfig().getString("reload-message");
	
	// String for no-permission message
	String noPermission = getConfig().getString("no-permission-message");
	
	// Integers for x and z range
	int xmin = getConfig().getInt("minimum-x");
	/**
	 * A coordinate is drawn as min + (max - min) * r with r in [0, 1), so reversed bounds still
	 * give values between the two.
	 */
	int xmax = getConfig().getInt("maximum-x");
	int zmin = getConfig().getInt("minimum-z");
	int zmax = getConfig().getInt("maximum-z");
	
	// Pending delayed teleport task ids per player
	HashMap<Player, Integer> task = new HashMap<Player, Integer>();
	
	/**
	 * Writes config.yml if it is absent and registers this object so playerMove receives move
	 * events.
	 */
	public void onEnable() {
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		
		PluginManager pm = getServer().getPluginManager();
		
		pm.registerEvents(this, this);
	}
	
	/**
	 * Turns & colour codes in config text into Minecraft's own colour codes before sending.
	 */
	public String format(String format) {
		format = ChatColor.translateAlternateColorCodes('&', format);
		
		return format;
	}
	
	@EventHandler
	public void playerMove(PlayerMoveEvent event) {
		if(task.containsKey(event.getPlayer())) {
			// Block coordinates are scaled by 0.3 and rounded, so only some block steps count as
			// moving; X going from 1 to 2 gives 0 then 1 and cancels, while 2 to 3 gives 1 and 1
			// and does not. Turning the head never changes block coordinates.
			if(Math.round(event.getFrom().getBlockX()*0.3) != Math.round(event.getTo().getBlockX()*0.3) || Math.round(event.getFrom().getBlockY()*0.3) != Math.round(event.getTo().getBlockY()*0.3) || Math.round(event.getFrom().getBlockZ()*0.3) != Math.round(event.getTo().getBlockZ()*0.3)) {
				Bukkit.getScheduler().cancelTask(task.get(event.getPlayer()));
				event.getPlayer().sendMessage(format(tpcanceled));
				// Dropping the entry stops later moves from sending the cancel message again.
				task.remove(event.getPlayer());
			}
		}
	}
	
	/**
	 * Returns true on every path, so Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			Player player = (Player) sender;
			if(player.hasPermission("wildtp.wild")) {
				if(label.equalsIgnoreCase("wild")) {
					if(args.length == 1 && args[0].equalsIgnoreCase("info")) {
						player.sendMessage(format("&bWild&aTP &7>> &6Made by &cPluginDev &6- Version &9" + this.getDescription().getVersion()));
						// if the comands first argument is reload
					} else if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
						// check if they have the permission, if they have the permission reload the config, if not tell them no permission.
						if(player.hasPermission("wildtp.reload")) {
							this.getConfig().options().copyDefaults(true);
							saveDefaultConfig();
							this.reloadConfig();
							// The fields were read only once at construction, so without these
							// assignments a reload would change nothing.
							timer = getConfig().getInt("teleport-delay");
							waterdisabled = getConfig().getBoolean("no-teleport-in-water");
							enabled = getConfig().getBoolean("enabled");
							worlds = getConfig().getString("command-worlds");
							world = getConfig().getString("teleport-world");
							teleporting = getConfig().getString("teleporting");
							tpcanceled = getConfig().getString("teleport-canceled");
							message = getConfig().getString("teleported-message");
							reloadmsg = getConfig().getString("reload-message");
							noPermission = getConfig().getString("no-permission-message");
							xmin = getConfig().getInt("minimum-x");
							xmax = getConfig().getInt("maximum-x");
							zmin = getConfig().getInt("minimum-z");
							zmax = getConfig().getInt("maximum-z");
							player.sendMessage(format(reloadmsg));
						} else {
							player.sendMessage(format(noPermission));
						}
					} else {
						// A waiting teleport is cancelled as its entry is removed, so a new /wild
						// replaces it.
						if(task.containsKey(player)) {
							// remove hands back the stored task id, which is cancelled so only the
							// newest request runs.
							Bukkit.getScheduler().cancelTask(task.remove(player));
						}
						// The instant path skips the water check that the delayed task can apply.
						if(timer <= 0 || player.hasPermission("wildtp.bypass")) {
							Random random = new Random();
							// With xmin -1000, xmax 1000 and r 0.25, x is -1000 + 2000 * 0.25 =
							// -500.
							double x = xmin + (xmax - xmin) * random.nextDouble();
							double z = zmin + (zmax - zmin) * random.nextDouble();
							Location originalLocation = player.getLocation();
							// The spot is sought, and the distance measured, in the target world.
							originalLocation.setWorld(enabled ? player.getServer().getWorld(world) : player.getWorld());
							Location teleportLocation = null;
							int y = 150;
							boolean isOnLand = false;
							// The scan starts at Y 150 and moves down one block at a time until it
							// reaches a block that is not air, or Y 0. The player is then placed one
							// block above that block.
							while(!isOnLand && y >= 0) {
								teleportLocation = new Location(originalLocation.getWorld(), x, y, z);
								if (teleportLocation.getBlock().getType() != Material.AIR) {
									isOnLand = true;
								} else {
									y--;
								}
							}
							// Bukkit's distance throws for locations in different worlds, which
							// the world change above prevents; the cast truncates, so 312.9 shows
							// as 312. If the whole column is air, the scan stops at Y 0 and the
							// player lands at Y 1.
							message = message.replaceAll("%blocksaway%", (int) teleportLocation.distance(originalLocation) + "");
							if(enabled) {
 								message = message.replaceAll("%world%", world);
 							} else {
 								message = message.replaceAll("%world%", player.getWorld().getName());
 							}
							if(enabled) {
								// One block is added so the player stands on the found block
								// instead of inside it.
								player.teleport(new Location(player.getServer().getWorld(world), teleportLocation.getX(), teleportLocation.getY() + 1, teleportLocation.getZ()));
 							} else if(worlds.contains(player.getWorld().getName())) {
 								player.teleport(new Location(player.getWorld(), teleportLocation.getX(), teleportLocation.getY() + 1, teleportLocation.getZ()));
 							}
							player.sendMessage(format(message));
							// The placeholders were replaced in the field itself, so without this
							// reset later teleports would show the first distance and world.
							message = getConfig().getString("teleported-message");
							return true;
						} else {
							player.sendMessage(format(teleporting));
							// Bukkit counts 20 ticks per second, so a delay of 5 becomes 100
							// ticks; the task runs on the main server thread.
							int taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
								
										@Override
										public void run() {
											Random random = new Random();
											double x = xmin + (xmax - xmin) * random.nextDouble();
											double z = zmin + (zmax - zmin) * random.nextDouble();
											Location originalLocation = player.getLocation();
											originalLocation.setWorld(enabled ? player.getServer().getWorld(world) : player.getWorld());
											Location teleportLocation = null;
											Location testLocation = null;
											int y = 150;
											boolean isOnLand = false;
											boolean waterLand = false;
											boolean notWater = false;
											// In this mode the column is scanned again from Y 150
											// at new random X and Z until the found block and the
											// block below it are both not still water.
											if(waterdisabled) {
												while(!notWater) {
													while(!waterLand && y >= 0) {
														teleportLocation = new Location(originalLocation.getWorld(), x, y, z);
														if (teleportLocation.getBlock().getType() != Material.AIR) {
															waterLand = true;
														} else {
															y--;
														}
													}
													// Location.subtract changes the location it is
													// called on, so the check works on a copy and
													// teleportLocation keeps the found height.
													testLocation = teleportLocation.clone();
													if(testLocation.getBlock().getType() == Material.STATIONARY_WATER || testLocation.subtract(0, 1, 0).getBlock().getType() == Material.STATIONARY_WATER) {
														x = xmin + (xmax - xmin) * random.nextDouble();
														y = 150;
														z = zmin + (zmax - zmin) * random.nextDouble();
														waterLand = false;
													} else {
														notWater = true;
													}
												}
											} else {
												while(!isOnLand && y >= 0) {
													teleportLocation = new Location(originalLocation.getWorld(), x, y, z);
													if (teleportLocation.getBlock().getType() != Material.AIR) {
														isOnLand = true;
													} else {
														y--;
													}
												}
											}
											
											message = message.replaceAll("%blocksaway%", (int) teleportLocation.distance(originalLocation) + "");
											if(enabled) {
				 								message = message.replaceAll("%world%", world);
				 							} else {
				 								message = message.replaceAll("%world%", player.getWorld().getName());
				 							}
											if(enabled) {
												player.teleport(new Location(player.getServer().getWorld(world), teleportLocation.getX(), teleportLocation.getY() + 1, teleportLocation.getZ()));
				 							} else if(worlds.contains(player.getWorld().getName())) {
				 								player.teleport(new Location(player.getWorld(), teleportLocation.getX(), teleportLocation.getY() + 1, teleportLocation.getZ()));
				 							}
											player.sendMessage(format(message));
											message = getConfig().getString("teleported-message");
											// Dropping its own entry keeps playerMove and a later
											// /wild from cancelling a task that has already run.
											task.remove(player);
										}
									}, timer*20);
							// Timer is at least 1 here, so the delay is at least 20 ticks and the
							// id is stored before the task can run.
							task.put(player, taskId);
						}
					}
				}
			} else {
				player.sendMessage(format(noPermission));
			}
		} else {
			// Non-player senders are only answered in the server console.
			System.out.println("[WildTP] You can only send commands from in-game!");
		}
		return true;
	}
}
