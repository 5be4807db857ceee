/*
 * Implements a chat-based player reporting command for a Bukkit server, plus an admin command for
 * config reload, info and a permission list. onCommand serves both commands: it validates the
 * arguments, answers the sender in English or German depending on Settings.Language, and sends a
 * finished report as a series of permission-gated broadcasts. The Settings.Ping, Settings.World
 * and Settings.Title flags decide which report details are shown. onEnable loads the config before
 * any command runs, and getPing supplies the latency figures for reports.
 */
package me.cynolor.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	
	@Override
	public void onEnable() {
		System.out.println("|----------------------------------------|");
		System.out.println("|The reportsystem was succesfully loaded.|");
		System.out.println("|If you have Questions, ask me on Twitter|");
		System.out.println("| -> @ReportPluginDev                    |");
		System.out.println("|----------------------------------------|");
		// Must run before any command reads Settings values, so that keys missing from the user's
		// file are filled from the bundled defaults.
		loadConfig();
	}
	
	@Override
	public void onDisable() {
		System.out.println("The reportsystem was unloaded.");
	}
	
	/**
	 * Reads latency straight from the server handle; the cast throws ClassCastException unless the
	 * Player is the v1_8_R3 CraftPlayer implementation.
	 */
	public int getPing(Player p) {
		return ((CraftPlayer) p).getHandle().ping;
	}
	
	/**
	 * Evaluated once when the plugin instance is built, with '&' codes turned into colour codes,
	 * so a later reloadConfig does not change the prefix used in messages.
	 */
	public String Prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.Prefix"));
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[]args) {
		// Console and other non-player senders get no reply, and returning true also stops Bukkit
		// from printing the command's usage text.
		if(!(sender instanceof Player)) {
			return true;
		}
		Player p = (Player) sender;
		
		if(cmd.getName().equalsIgnoreCase("report")) {
			// Zero or one argument cannot hold both a target and a reason, so both cases only
			// print the usage line.
			if(args.length == 0) {
				p.playSound(p.getLocation(), Sound.NOTE_BASS, 5.0f, 5.0f);
				// Language matching ignores case; any value other than eng/en or ger/deu/de
				// matches neither branch, so no text is sent, but the sound still plays.
				if(getConfig().getString("Settings.Language").equalsIgnoreCase("eng") || getConfig().getString("Settings.Language").equalsIgnoreCase("en")) {
					p.sendMessage(Prefix+" §c/report <Name> <Reason>");
				}
				else if(getConfig().getString("Settings.Language").equalsIgnoreCase("ger") || getConfig().getString("Settings.Language").equalsIgnoreCase("deu") || getConfig().getString("Settings.Language").equalsIgnoreCase("de")) {
					p.sendMessage(Prefix+" §c/report <Name> <Grund>");
				}
			}
			else if(args.length == 1) {
				p.playSound(p.getLocation(), Sound.NOTE_BASS, 5.0f, 5.0f);
				if(getConfig().getString("Settings.Language").equalsIgnoreCase("eng") || getConfig().getString("Settings.Language").equalsIgnoreCase("en")) {
					p.sendMessage(Prefix+" §c/report <Name> <Reason>");
				}
				else if(getConfig().getString("Settings.Language").equalsIgnoreCase("ger") || getConfig().getString("Settings.Language").equalsIgnoreCase("deu") || getConfig().getString("Settings.Language").equalsIgnoreCase("de")) {
					p.sendMessage(Prefix+" §c/report <Name> <Grund>");
				}
			}
			else if(args.length > 1) {
				// Needs an exact, online name match; partial names resolve to null and go to the
				// not-online branch.
				Player t = Bukkit.getPlayerExact(args[0]);
				if(t != null) {
					if(p.getName() != t.getName()) {
							
						// Joins every argument after the name, each followed by a space; for
						// example, "/report Steve hacking fly" gives "hacking fly " with a
						// trailing space.
						String grund = "";
						for(int i = 1; i <= args.length-1; i++) {
							grund = grund+args[i]+" ";
						}
						
						p.playSound(p.getLocation(), Sound.LEVEL_UP, 5.0f, 5.0f);
						if(getConfig().getString("Settings.Language").equalsIgnoreCase("eng") || getConfig().getString("Settings.Language").equalsIgnoreCase("en")) {
							p.sendMessage(Prefix+" §aThank you, for your Report. A Staff-Member will have a look on it soon.");
						}
						else if(getConfig().getString("Settings.Language").equalsIgnoreCase("ger") || getConfig().getString("Settings.Language").equalsIgnoreCase("deu") || getConfig().getString("Settings.Language").equalsIgnoreCase("de")) {
							p.sendMessage(Prefix+" §aDanke für deinen Report. Ein Teammitglied wird sich schnellstmöglich darum kümmern.");
						}
						
						// Each line is broadcast only to holders of reports.view, while the sound
						// and title below go to reports.receive holders, so the two audiences can
						// differ.
						Bukkit.broadcast(Prefix+" §4§m----------------------------", "reports.view");
						Bukkit.broadcast(Prefix+" §cReported: §7"+t.getName(), "reports.view");
						// Only the exact text "true", in any case, turns on the ping lines for the
						// target and the reporter; any other value hides them.
						if(getConfig().getString("Settings.Ping").equalsIgnoreCase("true")) {
							Bukkit.broadcast(Prefix+" §cPing: §7"+getPing(t), "reports.view");
						}
						if(getConfig().getString("Settings.World").equalsIgnoreCase("true")) {
							Bukkit.broadcast(Prefix+" §cWorld: §7"+t.getWorld().getName(), "reports.view");
						}
						// Prints a prefix-only line as a blank separator between the target block
						// and the reporter block.
						Bukkit.broadcast(Prefix+"", "reports.view");
						Bukkit.broadcast(Prefix+" §aReporter: §7"+p.getName(), "reports.view");
						if(getConfig().getString("Settings.Ping").equalsIgnoreCase("true")) {
							Bukkit.broadcast(Prefix+" §aPing: §7"+getPing(p), "reports.view");
						}
						if(getConfig().getString("Settings.World").equalsIgnoreCase("true")) {
							Bukkit.broadcast(Prefix+" §aWorld: §7"+p.getWorld().getName(), "reports.view");
						}
						Bukkit.broadcast(Prefix+"", "reports.view");
						Bukkit.broadcast(Prefix+" §bReason: §7"+grund, "reports.view");
						Bukkit.broadcast(Prefix+" §4§m----------------------------", "reports.view");
						
						// Every online player who has reports.receive is alerted, and the reporter
						// is included if they hold it.
						for(Player all : Bukkit.getOnlinePlayers()) {
							if(all.hasPermission("reports.receive")) {
								all.playSound(all.getLocation(), Sound.ORB_PICKUP, 5.0f, 5.0f);
								// The title shows the target's name, with the reason as the
								// subtitle.
								if(getConfig().getString("Settings.Title").equalsIgnoreCase("true")) {
									all.sendTitle("§c"+t.getName(), "§b"+grund);
								}
							}	
						}
						
					}
					else {
						p.playSound(p.getLocation(), Sound.NOTE_BASS, 5.0f, 5.0f);
						if(getConfig().getString("Settings.Language").equalsIgnoreCase("eng") || getConfig().getString("Settings.Language").equalsIgnoreCase("en")) {
							p.sendMessage(Prefix+" §cYou can't report yourself.");
						}
						else if(getConfig().getString("Settings.Language").equalsIgnoreCase("ger") || getConfig().getString("Settings.Language").equalsIgnoreCase("deu") || getConfig().getString("Settings.Language").equalsIgnoreCase("de")) {
							p.sendMessage(Prefix+" §cDu kannst dich nicht selbst reporten.");
						}
					}
				}
				else {
					p.playSound(p.getLocation(), Sound.NOTE_BASS, 5.0f, 5.0f);
					if(getConfig().getString("Settings.Language").equalsIgnoreCase("eng") || getConfig().getString("Settings.Language").equalsIgnoreCase("en")) {
						p.sendMessage(Prefix+" §cThis player is not online.");
					}
					else if(getConfig().getString("Settings.Language").equalsIgnoreCase("ger") || getConfig().getString("Settings.Language").equalsIgnoreCase("deu") || getConfig().getString("Settings.Language").equalsIgnoreCase("de")) {
						p.sendMessage(Prefix+"§cDieser Spieler ist nicht online.");
					}
				}
			}
		}
		
		if(cmd.getName().equalsIgnoreCase("reports")) {
			// Players without reports.admin get no feedback at all.
			if(p.hasPermission("reports.admin")) {
				// With no arguments, this prints usage and then drops to the final return true.
				if(args.length == 0) {
					p.sendMessage(Prefix+" §c/reports <Reload | Info | Permissions>");
				}
				// Only single-argument calls are handled; two or more arguments reach the final
				// return with no message.
				if(args.length == 1) {
					if(args[0].equalsIgnoreCase("reload")) {
						// Rereads the file, but only Language and the flags read per call pick up
						// new values; Prefix keeps its value from startup.
						reloadConfig();
						if(getConfig().getString("Settings.Language").equalsIgnoreCase("eng") || getConfig().getString("Settings.Language").equalsIgnoreCase("en")) {
							p.sendMessage(Prefix+" §aConfig Reloaded.");
						}
						else if(getConfig().getString("Settings.Language").equalsIgnoreCase("ger") || getConfig().getString("Settings.Language").equalsIgnoreCase("deu") || getConfig().getString("Settings.Language").equalsIgnoreCase("de")) {
							p.sendMessage(Prefix+" §aConfig neu geladen.");
						}
					}
					else if(args[0].equalsIgnoreCase("info")) {
						p.sendMessage(Prefix+" §aThank you for using my Report-Plugin!");
						p.sendMessage(Prefix+"");
						p.sendMessage(Prefix+" §7If you have a Question, ask me via Twitter.");
						p.sendMessage(Prefix+" §9@ReportPluginDev");
						p.sendMessage(Prefix+"");
						p.sendMessage(Prefix+" §7If you like my Work, support me on");
						p.sendMessage(Prefix+" §6Spigot§7, §cYouTube §7and §9Twitter");
					}
					else if(args[0].equalsIgnoreCase("permissions")) {
						p.sendMessage(Prefix+" §7The Permissions of the ReportPlugin.");
						p.sendMessage(Prefix+" §ereports.receive §7Access to view the Reports.");
						p.sendMessage(Prefix+" §ereports.admin §7Access to the /reports Command.");
					}
					else {
						p.sendMessage(Prefix+" §c/reports <Reload | Info | Permissions>");
					}
					return true;
				}
			}
			else {
				return true;
			}
		}
		
		return true;
	}
	
	/**
	 * Copying the defaults and then saving writes any missing default keys into the config file on
	 * disk, so users can edit them.
	 */
	public void loadConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
