/*
 * Counts player deaths: each time a player dies, their stored death count is read, raised by one,
 * written back under their UUID and saved.
 */
package fr.sybevik;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathEvent implements Listener {

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player player = e.getEntity().getPlayer();
		// A player with no stored count reads as 0, so a first death stores 1.
		int adddeath = RatioAPI.getDeaths(player) + 1;
		SimpleRatio.instance.getConfig().set(player.getUniqueId() + ".deaths", adddeath);
		SimpleRatio.instance.saveConfig();
	}

}
