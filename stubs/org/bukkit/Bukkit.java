// Stand-in for Spigot 1.8.8's Bukkit: the online players.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Bukkit {
	
	public static final Map<String, Player> players = new LinkedHashMap<>();
	
	public static Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}
	
	public static Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}
	
	/**
	 * Returns nothing here, unlike Bukkit, whose broadcast returns how many received it.
	 */
	public static void broadcast(String message, String permission) {
		for(Player player : getOnlinePlayers()) {
			if(player.hasPermission(permission)) {
				player.sendMessage(message);
			}
		}
	}
}
