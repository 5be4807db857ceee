// Stand-in for Spigot 1.8.8's Command: its name.
package org.bukkit.command;

public class Command {
	
	private final String name;
	
	public Command(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
