// Stand-in for Spigot 1.8.8's World: its name.
package org.bukkit;

public class World {
	
	private final String name;
	
	public World(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
