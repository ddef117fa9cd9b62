// Stand-in for the Bukkit API.
package org.bukkit.event.server;

/**
 * Plain value holder; unlike Bukkit's event, it carries no client address.
 */
public class ServerListPingEvent {
	final int numPlayers;
	int maxPlayers;
	String motd;

	public ServerListPingEvent(int numPlayers, int maxPlayers, String motd) {
		this.numPlayers = numPlayers;
		this.maxPlayers = maxPlayers;
		this.motd = motd;
	}

	public int getNumPlayers() {
		return numPlayers;
	}

	public int getMaxPlayers() {
		return maxPlayers;
	}

	public void setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}

	public String getMotd() {
		return motd;
	}

	public void setMotd(String motd) {
		this.motd = motd;
	}
}
