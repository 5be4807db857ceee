// Stand-in for Spigot 1.8.8's EntityPlayer: the ping.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
	
	public int ping;
}
