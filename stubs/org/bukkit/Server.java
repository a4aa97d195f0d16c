// Stand-in for the Minecraft server. Its start runs a plug-in for player Steve, whose lines it reads from
// standard input.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server() {
		Bukkit.server = this;
		worlds.put("world", new World("world"));
		worlds.put("world_nether", new World("world_nether"));
	}

	public World getWorld(String name) { return worlds.get(name); }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }

	// Loads and enables the plug-in, and puts Steve at 0 65 0 in "world".
	public Player start(File plugin, String... permissions) throws Exception {
		pluginManager.enablePlugin(pluginManager.loadPlugin(plugin));
		return new Player("Steve", new Location(getWorld("world"), 0, 65, 0), Arrays.asList(permissions));
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		for(JavaPlugin plugin : pluginManager.getPlugins()) {
			if(plugin.getDescription().getCommands().containsKey(words[0])) {
				plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
				return true;
			}
		}
		sender.sendMessage("Unknown command: " + words[0]);
		return false;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Player steve = server.start(new File(args[0]), Arrays.copyOfRange(args, 1, args.length));
		// 20 ticks a second, never while a line is handled
		Timer ticks = new Timer(true);
		ticks.schedule(new TimerTask() {
			public void run() { server.scheduler.tick(); }
		}, 50, 50);
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()) {
			String line = in.nextLine();
			String[] words = line.split(" ");
			synchronized(server.scheduler) {
				if(line.startsWith("/")) {
					server.dispatchCommand(steve, line.substring(1));
				} else if(words[0].equals("move")) {
					steve.move(new Location(steve.getWorld(), Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
				} else {
					server.dispatchCommand(new CommandSender(), line);
				}
			}
		}
		while(server.scheduler.isPending()) {
			Thread.sleep(50);
		}
		ticks.cancel();
	}
}
