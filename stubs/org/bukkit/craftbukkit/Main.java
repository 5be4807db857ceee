// Stand-in for Spigot 1.8.8's server: loads the plug-in of plugin.yml, and runs the console lines that README.md shows.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {
	
	private static final CommandSender consoleSender = new CommandSender() {
		
		public String getName() {
			return "CONSOLE";
		}
		
		public boolean hasPermission(String name) {
			return true;
		}
		
		public void sendMessage(String message) {
			System.out.println(message);
		}
	};
	
	public static void main(String[] args) throws Exception {
		YamlConfiguration description = new YamlConfiguration();
		description.options().pathSeparator('/');
		description.load(new InputStreamReader(Main.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
		Set<String> commands = description.getConfigurationSection("commands").getKeys(false);
		// Takes the first argument as the plugins folder, unlike CraftBukkit, which parses its
		// arguments as options.
		JavaPlugin.dataFolder = new File(args.length > 0 ? args[0] : "plugins", description.getString("name"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
		Bukkit.players.clear();
		plugin.onEnable();
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line; (line = console.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			CommandSender sender = words[0].equals(consoleSender.getName()) ? consoleSender : Bukkit.getPlayerExact(words[0]);
			String label = words.length > 1 && words[1].startsWith("/") ? words[1].substring(1).toLowerCase() : "";
			if(words[0].equals("join") && words.length > 3) {
				Set<String> permissions = new HashSet<>();
				for(int i = 4; i < words.length; i++) {
					grant(description, words[i], permissions);
				}
				Bukkit.players.put(words[1].toLowerCase(), new CraftPlayer(words[1], new World(words[2]), Integer.parseInt(words[3]), permissions));
			}
			else if(sender != null && commands.contains(label)) {
				// Calls onCommand with no permission check, unlike Bukkit, which first tests any
				// permission the command declares in plugin.yml.
				plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
			}
			else {
				System.out.println("Unknown command.");
			}
		}
		plugin.onDisable();
	}
	
	private static void grant(YamlConfiguration description, String permission, Set<String> permissions) {
		String children = "permissions/" + permission + "/children";
		if(permissions.add(permission) && description.isConfigurationSection(children)) {
			for(String child : description.getConfigurationSection(children).getKeys(false)) {
				if(description.getBoolean(children + "/" + child)) {
					grant(description, child, permissions);
				}
			}
		}
	}
}
