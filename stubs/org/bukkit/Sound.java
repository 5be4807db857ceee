// Stand-in for Spigot 1.8.8's Sound: the sounds played here.
package org.bukkit;

public enum Sound {
	NOTE_BASS, LEVEL_UP, ORB_PICKUP
}
