// Stand-in for the Bukkit API's config.yml.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
	private final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values) { this.values = values; }
	// Nothing here saves the config
	public FileConfiguration options() { return this; }
	public FileConfiguration copyDefaults(boolean copy) { return this; }

	/**
	 * Keys are read flat; Bukkit would follow a dotted path into nested sections.
	 */
	public String getString(String key) { return java.util.Objects.toString(values.get(key), null); }
	public int getInt(String key) { return values.get(key) instanceof Number ? ((Number) values.get(key)).intValue() : 0; }
	public boolean getBoolean(String key) { return Boolean.TRUE.equals(values.get(key)); }
}
