// Stand-in for a Minecraft server with the Bukkit API: loads plug-in jars, then takes console lines (README).
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final PluginManager pluginManager = new PluginManager();
	final Map<String, Player> players = new HashMap<>();
	final Map<String, JavaPlugin> commands = new HashMap<>();
	final CommandSender console = new CommandSender("CONSOLE", true);

	public Server() {
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Exact, case-sensitive names only; Bukkit's getPlayer also matches a name prefix.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File("plugins", (String) yml.get("name"));
		for (Object label : ((Map<?, ?>) yml.get("commands")).keySet()) {
			commands.put((String) label, plugin);
		}
		plugin.onEnable();
	}

	Player online(String name) {
		return Objects.requireNonNull(players.get(name), name + " is not online");
	}

	public void line(String line) throws Exception {
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "join" -> {
			players.put(w[1], new Player(w[1]));
			pluginManager.callEvent(new PlayerJoinEvent(online(w[1])));
		}
		case "op" -> online(w[1]).op = true;
		case "death" -> {
			online(w[1]).killer = w.length > 2 ? online(w[2]) : null;
			pluginManager.callEvent(new PlayerDeathEvent(online(w[1])));
		}
		case "ping" -> {
			ServerListPingEvent e = new ServerListPingEvent(players.size(), 20, "A Minecraft Server");
			pluginManager.callEvent(e);
			System.out.println("MOTD: " + e.getMotd() + " (" + e.getNumPlayers() + "/" + e.getMaxPlayers() + ")");
		}
		default -> {
			int i = w[0].startsWith("/") ? 0 : 1;
			String label = w.length > i && w[i].startsWith("/") ? w[i].substring(1) : "";
			Objects.requireNonNull(commands.get(label), "unknown line: " + line).onCommand(
					i == 0 ? console : online(w[0]), new Command(), label, Arrays.copyOfRange(w, i + 1, w.length));
		}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (String jar : args) {
			server.load(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }));
		}
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			String line = in.nextLine();
			try {
				if (!line.isBlank()) {
					server.line(line);
				}
			} catch (Exception e) {
				System.out.println("Error: " + (e.getCause() == null ? e : e.getCause()));
			}
		}
	}
}
