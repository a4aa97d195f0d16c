// Stand-in for the server's plug-ins and their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	/**
	 * Keyed by method, so a later listener of the same class replaces an earlier one, unlike
	 * Bukkit.
	 */
	private final Map<Method, Listener> handlers = new HashMap<Method, Listener>();

	public List<JavaPlugin> getPlugins() { return plugins; }

	public JavaPlugin loadPlugin(File file) throws Exception {
		plugins.add(JavaPlugin.load(file));
		return plugins.get(plugins.size() - 1);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	public void callEvent(Object event) throws Exception {
		for(Method method : handlers.keySet()) {
			if(method.getParameterTypes()[0].isInstance(event)) {
				method.invoke(handlers.get(method), event);
			}
		}
	}
}
