// Stand-in for the Bukkit API's chat colours.
package org.bukkit;

public class ChatColor {
	public static String translateAlternateColorCodes(char code, String text) {
		// Keeps the code letter's case, while Bukkit lowercases it.
		return text.replaceAll(java.util.regex.Pattern.quote(code + "") + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
