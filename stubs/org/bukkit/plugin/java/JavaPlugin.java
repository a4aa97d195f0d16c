// Stand-in for the Bukkit API's plug-in class, with its plugin.yml and config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	// Handed over before a plug-in is created, as its fields may read its config
	private static URLClassLoader nextLoader;
	private static PluginDescriptionFile nextDescription;
	private static File nextFolder;

	private final URLClassLoader loader = nextLoader;
	private final PluginDescriptionFile description = nextDescription;
	private final File configFile = new File(nextFolder, "config.yml");
	private FileConfiguration config;

	// A jar or a class folder; the data folder is beside it
	public static JavaPlugin load(File file) throws Exception {
		nextLoader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPlugin.class.getClassLoader());
		nextDescription = new PluginDescriptionFile(nextLoader.findResource("plugin.yml").openStream());
		nextFolder = new File(file.getAbsoluteFile().getParentFile(), nextDescription.getName());
		return (JavaPlugin) nextLoader.loadClass(nextDescription.getMain()).newInstance();
	}

	public Server getServer() { return Bukkit.getServer(); }
	public PluginDescriptionFile getDescription() { return description; }
	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public FileConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}

	// The bundled config.yml, with the saved one's values over it
	public void reloadConfig() {
		try(InputStream in = loader.findResource("config.yml").openStream()) {
			Map<String, Object> values = new Yaml().load(in);
			if(configFile.exists()) {
				values.putAll(new Yaml().<Map<String, Object>>load(new String(Files.readAllBytes(configFile.toPath()))));
			}
			config = new FileConfiguration(values);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		if(!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			try(InputStream in = loader.findResource("config.yml").openStream()) {
				Files.copy(in, configFile.toPath());
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
