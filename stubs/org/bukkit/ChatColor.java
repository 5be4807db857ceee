// Stand-in for Spigot 1.8.8's ChatColor: colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public class ChatColor {
	
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// This stub keeps the case of the code letter, while Bukkit lowercases it.
		return textToTranslate.replaceAll("(?i)" + Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-or])", "§");
	}
}
