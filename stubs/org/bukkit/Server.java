// Stand-in for the Minecraft server; its start runs a plug-in for player Steve.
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
	private Player steve;

	public Server() {
		Bukkit.server = this;
		worlds.put("world", new World("world"));
		worlds.put("world_the_end", new World("world_the_end"));
	}

	public World getWorld(String name) { return worlds.get(name); }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }

	// Loads and enables the plug-in, and puts Steve at 0 65 0 in "world".
	public void start(File plugin, String... permissions) throws Exception {
		pluginManager.loadPlugin(plugin).onEnable();
		steve = new Player(new Location(getWorld("world"), 0, 65, 0), Arrays.asList(permissions));
	}

	// Steve's /command or move X Y Z, else a console command; never during a tick
	public void handle(String line) throws Exception {
		String[] words = line.replaceFirst("^/", "").split(" ");
		synchronized(scheduler) {
			if(words[0].equals("move")) {
				steve.move(new Location(steve.getWorld(), Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
			}
			for(JavaPlugin plugin : pluginManager.getPlugins()) {
				if(plugin.getDescription().getCommands().containsKey(words[0])) {
					// Unlike Bukkit, a false result from onCommand is ignored here, so no usage
					// message is sent, and no command permission from plugin.yml is checked.
					plugin.onCommand(line.startsWith("/") ? steve : new CommandSender(), new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
				}
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.start(new File(args[0]), Arrays.copyOfRange(args, 1, args.length));
		Timer ticks = new Timer(true);
		ticks.schedule(new TimerTask() {
			public void run() { server.scheduler.tick(); }
		}, 50, 50);
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()) {
			server.handle(in.nextLine());
		}
		while(server.scheduler.isPending()) {
			Thread.sleep(50);
		}
		ticks.cancel();
	}
}
