/*
 * Answers each server-list ping from plugin config: one line of the "server-motd" list is picked
 * at random, the shown player cap can be replaced by a fixed number, and the chosen line gets
 * player counts, symbol tags and '&' color codes filled in before it becomes the MOTD.
 */
package fr.sybevik;

import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class Events implements Listener {
	/**
	 * Read when the listener is built, so SimpleRatio.instance must already be set.
	 */
	FileConfiguration config = SimpleRatio.instance.getConfig();
	
	@EventHandler
	public void ping(ServerListPingEvent e) {
		List<String> motd = config.getStringList("server-motd");
		
		Random r = new Random();
		// Guarded because Random.nextInt(0) throws; with three lines the index is 0, 1 or 2.
		int random = motd.isEmpty() ? 0 : r.nextInt(motd.size());
		String motdrandom = motd.isEmpty() ? "" : motd.get(random);
		
		// Runs before the MOTD step, so %maxplayers% shows the fake cap, e.g. 500 instead of 20.
		if (config.getBoolean("enable-fake-max-player")) {
			e.setMaxPlayers(config.getInt("fake-max-player"));
		}
		if (config.getBoolean("enable-server-motd") && !motd.isEmpty()) {
			// Fill in player counts and turn symbol tags into their characters
			e.setMotd(ChatColor.translateAlternateColorCodes('&', (motdrandom.replace("%online%", e.getNumPlayers()+"").replace("%maxplayers%", e.getMaxPlayers()+""))
					.replace("[r]", "۞")
					.replace("[.]", "•")
					.replace("[#]", "█")
					.replace("[>>]", "➤").replace("[->]", "\t")
					.replace("[<3]", "❤").replace("[*]", "✪")
					.replace("[check]", "✔").replace("[no]", "✖")
					.replace("[<]", "❰").replace("[>]", "❱")));
		}
		
	}
	
}
