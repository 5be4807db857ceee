// Stand-in for Spigot 1.8.8's CraftPlayer: prints what reaches him, marked with his name.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Set;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	
	private final String name;
	private final World world;
	private final Set<String> permissions;
	private final EntityPlayer handle = new EntityPlayer();
	
	public CraftPlayer(String name, World world, int ping, Set<String> permissions) {
		this.name = name;
		this.world = world;
		this.permissions = permissions;
		handle.ping = ping;
	}
	
	public EntityPlayer getHandle() {
		return handle;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}
	
	public Location getLocation() {
		return new Location();
	}
	
	public World getWorld() {
		return world;
	}
	
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
	
	/**
	 * Ignores location, volume and pitch and only prints the sound, unlike CraftBukkit, which
	 * plays it.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("* sound " + sound);
	}
	
	public void sendTitle(String title, String subtitle) {
		sendMessage("* title " + title);
		sendMessage("* subtitle " + subtitle);
	}
}
