// Stand-in for Spigot 1.8.8's Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * Declares only these four methods, far fewer than Bukkit's Player.
 */
public interface Player extends CommandSender {
	
	public Location getLocation();
	
	public World getWorld();
	
	public void playSound(Location location, Sound sound, float volume, float pitch);
	
	public void sendTitle(String title, String subtitle);
}
