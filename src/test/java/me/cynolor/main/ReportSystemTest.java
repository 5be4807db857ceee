package me.cynolor.main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.craftbukkit.Main;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportSystemTest {
	
	/**
	 * Equals the default Prefix '&8[&cReport&8]' from the first test with each & turned into § and
	 * one space appended.
	 */
	private static final String P = "§8[§cReport§8] ";
	
	/**
	 * JUnit gives each test a fresh folder, so no config.yml or data carries over between tests.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	
	private File config() {
		return new File(plugins.getRoot(), "ReportSystem/config.yml");
	}
	
	/**
	 * Must run before serve, because the plug-in reads its config while Main runs.
	 */
	private void settings(String settings) throws IOException {
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), ("Settings:\n" + settings).getBytes(UTF_8));
	}
	
	private static InputStream input(String lines) {
		return new ByteArrayInputStream(lines.getBytes(UTF_8));
	}
	
	/**
	 * System.out is restored even if Main.main throws, but System.in is left pointing at the given
	 * stream. The output is read back as UTF-8 so the § codes survive.
	 */
	private String serve(InputStream console) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(console);
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Main.main(new String[] {plugins.getRoot().getPath()});
		}
		finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}
	
	/**
	 * For name Bob, the line "[Bob] * sound LEVEL_UP" keeps "* sound LEVEL_UP", cut after 3 + 3
	 * characters. Lines of other players and console lines are dropped.
	 */
	private static String seen(String printed, String name) {
		StringBuilder lines = new StringBuilder();
		for(String line : printed.split("\n")) {
			if(line.startsWith("[" + name + "] ")) {
				lines.append(line.substring(name.length() + 3)).append('\n');
			}
		}
		return lines.toString();
	}
	
	@Test
	public void loadingWritesTheSettingsKeepingTheirValues() throws Exception {
		settings("  Language: ger\n");
		String printed = serve(input(""));
		// Only Language was given, so the other keys come from the defaults while ger is kept.
		assertEquals("Settings:\n  Prefix: '&8[&cReport&8]'\n  Ping: true\n  World: true\n  Title: true\n  Language: ger\n", new String(Files.readAllBytes(config().toPath()), UTF_8));
		// With empty input Main goes straight from onEnable to onDisable, so the unload message
		// must come last.
		assertTrue(printed.endsWith("The reportsystem was unloaded.\n"));
	}
	
	@Test
	public void reportReachesTheStaffOnly() throws Exception {
		// Alice holds reports.view, Carol holds reports.receive, Dave holds nothing, and Bob
		// reports from another world with his own ping.
		String printed = serve(input("join Alice world 20 reports.view\njoin Carol world 5 reports.receive\njoin Dave world 1\njoin Bob world_nether 35\nBob /report Alice flying around\n"));
		assertEquals("* sound LEVEL_UP\n" + P + "§aThank you, for your Report. A Staff-Member will have a look on it soon.\n", seen(printed, "Bob"));
		for(String staff : new String[] {"Alice", "Carol"}) {
			for(String line : new String[] {"Reported: §7Alice\n", "Ping: §720\n", "World: §7world\n", "Reporter: §7Bob\n", "Ping: §735\n", "World: §7world_nether\n", "Reason: §7flying around \n"}) {
				assertTrue(seen(printed, staff).contains(line));
			}
		}
		assertTrue(seen(printed, "Alice").endsWith("----\n"));
		// Only Carol, who holds reports.receive, gets the sound and title after the closing line.
		assertTrue(seen(printed, "Carol").endsWith("----\n* sound ORB_PICKUP\n* title §cAlice\n* subtitle §bflying around \n"));
		assertEquals("", seen(printed, "Dave"));
	}
	
	@Test
	public void reportIsRefused() throws Exception {
		// The CONSOLE line prints nothing under Bob. The bare /report and the one-argument /report
		// give the two usage lines. Alice never joined, so she is not online.
		String printed = serve(input("join Bob world 35\nCONSOLE /report Bob x\nBob /report\nBob /report Alice\nBob /report Bob x\nBob /report Alice x\n"));
		String usage = "* sound NOTE_BASS\n" + P + "§c/report <Name> <Reason>\n";
		assertEquals(usage + usage + "* sound NOTE_BASS\n" + P + "§cYou can't report yourself.\n* sound NOTE_BASS\n" + P + "§cThis player is not online.\n", seen(printed, "Bob"));
	}
	
	@Test
	public void settingsChangeTheReport() throws Exception {
		settings("  Prefix: '&6[R]'\n  Language: de\n  Ping: false\n  World: false\n  Title: false\n");
		String printed = serve(input("join Alice world 20 reports.receive\njoin Bob world 35\nBob /report Alice x\n"));
		assertTrue(seen(printed, "Bob").endsWith("§6[R] §aDanke für deinen Report. Ein Teammitglied wird sich schnellstmöglich darum kümmern.\n"));
		// With Ping and World off, only bare prefix lines remain where those lines stood.
		assertTrue(seen(printed, "Alice").contains("Alice\n§6[R]\n§6[R] §aReporter: §7Bob\n§6[R]\n"));
		assertTrue(seen(printed, "Alice").endsWith("----\n* sound ORB_PICKUP\n"));
	}
	
	@Test
	public void reportsCommandServesAdminsOnly() throws Exception {
		// The second stream runs settings() only when reading first goes past the first stream's
		// lines. The reload therefore sees the changed Language after the other commands.
		String printed = serve(new SequenceInputStream(input("join Alice world 20 reports.admin\njoin Bob world 35\nAlice /reports\nAlice /reports x\nAlice /reports info\nAlice /reports permissions\nBob /reports info\n"), new InputStream() {
			private InputStream reload;
			
			public int read() throws IOException {
				if(reload == null) {
					settings("  Language: ger\n");
					reload = input("Alice /reports reload\n");
				}
				return reload.read();
			}
		}));
		String usage = P + "§c/reports <Reload | Info | Permissions>\n";
		// Both the bare /reports and an unknown argument give the usage line.
		assertTrue(seen(printed, "Alice").startsWith(usage + usage + P + "§aThank you for using my Report-Plugin!\n"));
		assertTrue(seen(printed, "Alice").endsWith("§7Access to the /reports Command.\n" + P + "§aConfig neu geladen.\n"));
		// Bob lacks reports.admin and receives nothing, not even a refusal.
		assertEquals("", seen(printed, "Bob"));
	}
}
