// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	public Player killer;

	public Player(String name) {
		super(name, false);
	}

	public UUID getUniqueId() {
		// Offline-mode UUID only; online-mode servers use account UUIDs.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
	}

	public Player getPlayer() {
		return this;
	}

	public Player getKiller() {
		return killer;
	}
}
