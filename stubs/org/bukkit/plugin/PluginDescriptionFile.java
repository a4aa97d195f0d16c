// Stand-in for the Bukkit API's plugin.yml.
package org.bukkit.plugin;

import java.util.Map;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	/**
	 * Missing name, version or main pass, unlike in Bukkit.
	 */
	public PluginDescriptionFile(java.io.InputStream in) { yaml = new org.yaml.snakeyaml.Yaml().load(in); }
	public String getName() { return (String) yaml.get("name"); }
	public String getVersion() { return String.valueOf(yaml.get("version")); }
	public String getMain() { return (String) yaml.get("main"); }
	public Map<?, ?> getCommands() { return (Map<?, ?>) yaml.get("commands"); }
}
