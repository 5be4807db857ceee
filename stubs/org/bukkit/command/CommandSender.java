// Stand-in for Spigot 1.8.8's CommandSender.
package org.bukkit.command;

public interface CommandSender {
	
	public String getName();
	
	public boolean hasPermission(String name);
	
	public void sendMessage(String message);
}
