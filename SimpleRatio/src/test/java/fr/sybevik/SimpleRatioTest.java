/*
 * Drives the SimpleRatio plugin end to end through the stub server, which takes console-style
 * lines and prints plugin messages to standard output. start deletes or rewrites
 * plugins/SimpleRatio/config.yml, captures standard output in the shared buffer, builds a fresh
 * server that loads the plugin named in plugin.yml, and returns what enabling printed. run feeds
 * lines such as "join Alice" or "Alice /ratio" and returns only their output. saved reads the file
 * back from disk, so it sees only what the plugin has saved. Each test must call start before run
 * or saved.
 */
package fr.sybevik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class SimpleRatioTest {
	/**
	 * Relative to the working directory; it must match where the stub JavaPlugin keeps config.yml,
	 * a folder under plugins named after plugin.yml's name.
	 */
	static final Path CFG = Path.of("plugins/SimpleRatio/config.yml");
	final ByteArrayOutputStream out = new ByteArrayOutputStream();

	String start(String yml) throws Exception {
		// Deleting first means a null argument starts the plugin with no config file at all.
		Files.deleteIfExists(CFG);
		if (yml != null) {
			Files.createDirectories(CFG.getParent());
			Files.writeString(CFG, yml);
		}
		// Redirected on each start so the plugin's enable messages land in out and are returned
		// below.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// A new Server replaces the Bukkit singleton, so players from an earlier start are gone
		// and must join again.
		new Server().load(getClass().getClassLoader());
		return run();
	}

	String run(String... lines) throws Exception {
		for (String l : lines) {
			Bukkit.getServer().line(l);
		}
		String s = out.toString("UTF-8");
		// Clearing the buffer makes each call return only the output of its own lines.
		out.reset();
		return s;
	}

	int saved(String name, String key) throws Exception {
		FileConfiguration c = new FileConfiguration();
		c.load(CFG.toFile());
		// Keys start with the player's UUID, so the named player must be online in the current
		// server, or getPlayer gives null and this throws.
		return c.getInt(Bukkit.getServer().getPlayer(name).getUniqueId() + "." + key);
	}

	@Test
	void enableWritesDefaultsOnlyWithoutMessages() throws Exception {
		assertTrue(start(null).contains("No config.yml, creating one..."));
		String yml = Files.readString(CFG);
		assertTrue(yml.contains("kills: '&aKills&r: %kills%'"));
		assertTrue(start(yml).contains("Config.yml loaded."));
		// A config holding a messages section stays exactly as written, with no defaults added.
		start(yml = "messages:\n  ratio-command:\n    kills: K\n");
		assertEquals(yml, Files.readString(CFG));
	}

	@Test
	void joinCreatesEntryOnlyWhenBothCountersMissing() throws Exception {
		start(null);
		assertTrue(run("join Alice").contains("No data found for Alice. Creating one..."));
		String yml = Files.readString(CFG);
		assertTrue(yml.contains("name: Alice"));
		assertEquals(0, saved("Alice", "deaths"));
		// Dropping the kills line keeps deaths; with only one counter missing, joining again
		// prints nothing.
		start(yml.replace("kills: 0", ""));
		assertEquals("", run("join Alice"));
	}

	@Test
	void deathIsSaved() throws Exception {
		start(null);
		run("join Alice", "death Alice", "death Alice");
		assertEquals(2, saved("Alice", "deaths"));
	}

	@Test
	void killCountsOnlyForAKiller() throws Exception {
		start(null);
		// "death Alice" has no killer, so it adds no kill to anyone.
		run("join Alice", "join Bob", "death Bob Alice", "death Alice");
		assertEquals(1, saved("Alice", "kills"));
		assertEquals(0, saved("Bob", "kills"));
	}

	@Test
	void ratioFillsTemplates() throws Exception {
		start(null);
		String o = run("join Alice", "join Bob", "death Bob Alice", "Alice /ratio");
		// With 1 kill and 0 deaths the ratio prints as 1, and the & codes of the default templates
		// come out as § codes.
		assertTrue(o.endsWith("[to Alice] §aKills§r: 1\n[to Alice] §aDeaths§r: 0\n[to Alice] §aratio§r: 1\n"), o);
	}

	@Test
	void resetNeedsPermissionAndName() throws Exception {
		start(null);
		run("join Alice", "join Bob", "death Bob Alice");
		// Bob is not op and the stub grants permissions to ops only, so neither command prints
		// anything.
		assertEquals("", run("Bob /ratio reset Alice", "Bob /ratio reset"));
		run("op Alice");
		assertTrue(run("Alice /ratio reset").contains("Use /ratio reset [player name]"));
		// Carl is not online; only the combined output is checked, and Alice's reset is confirmed
		// from the file.
		assertTrue(run("Alice /ratio reset Carl", "Alice /ratio reset Alice").contains("Stats reset for Alice"));
		assertEquals(0, saved("Alice", "kills"));
	}

	@Test
	void reloadShowsEditedTemplates() throws Exception {
		start(null);
		run("join Alice");
		Files.writeString(CFG, Files.readString(CFG).replace("&aKills&r", "Frags"));
		// A reload by a non-op is ignored, so the edited template shows only after an op reloads.
		assertFalse(run("Alice /ratio reload", "Alice /ratio").contains("Frags"));
		assertTrue(run("op Alice", "Alice /ratio reload", "Alice /ratio").contains("[to Alice] Frags: 0"));
	}

	@Test
	void consoleIsRefused() throws Exception {
		start(null);
		// A line that starts with the command itself is sent by the console.
		assertEquals("You need to be an player!\n", run("/ratio"));
	}

	@Test
	void pingShowsMotdUnlessListEmpty() throws Exception {
		start("enable-server-motd: true\nenable-fake-max-player: true\nfake-max-player: 100\n"
				+ "server-motd: ['&6Hi [<3] %online%/%maxplayers% [check]']\n");
		// [<3] and [check] become symbols, and %online% and %maxplayers% take the player count and
		// the fake maximum of 100, which also replaces the reported maximum.
		assertEquals("MOTD: §6Hi ❤ 0/100 ✔ (0/100)\n", run("ping"));
		start("enable-server-motd: true\nserver-motd: []\n");
		// An empty list keeps the server's own MOTD, and without the fake maximum the count stays
		// at 20.
		assertEquals("MOTD: A Minecraft Server (0/20)\n", run("ping"));
	}

	@Test
	void ratioApi() throws Exception {
		// Fixes the decimal separator so 7 / 3 gives 2.33 rather than a comma form.
		Locale.setDefault(Locale.US);
		start(null);
		run("join Alice");
		Player a = Bukkit.getServer().getPlayer("Alice");
		String id = a.getUniqueId() + ".";
		FileConfiguration c = SimpleRatio.instance.getConfig();
		c.set(id + "kills", 7);
		// 7 kills and no deaths give 7; with 3 deaths, 7 / 3 = 2.333… shows as 2.33.
		assertEquals("7", RatioAPI.getRatio(a));
		c.set(id + "deaths", 3);
		assertEquals("2.33", RatioAPI.getRatio(a));
		c.set(id + "kills", 0);
		assertEquals("0", RatioAPI.getRatio(a));
		// This stores null under kills; resetRatio then leaves deaths at 3, and only once kills is
		// set again does it zero deaths and save them.
		c.set(id + "kills", null);
		RatioAPI.resetRatio("Alice");
		assertEquals(3, RatioAPI.getDeaths(a));
		c.set(id + "kills", 1);
		RatioAPI.resetRatio("Alice");
		assertEquals(0, saved("Alice", "deaths"));
	}
}
