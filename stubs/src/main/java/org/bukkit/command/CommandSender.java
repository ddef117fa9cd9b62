// Stand-in for the Bukkit API.
package org.bukkit.command;

import org.bukkit.entity.Player;

public class CommandSender {
	final String name;
	public boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	/**
	 * Ignores the permission name; Bukkit also honours permission defaults and grants.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		System.out.println(this instanceof Player ? "[to " + name + "] " + message : message);
	}
}
