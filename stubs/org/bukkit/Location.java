// Stand-in for Spigot 1.8.8's Location: nothing of it is read.
package org.bukkit;

public class Location {
}
