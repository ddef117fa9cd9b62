/*
 * Counts kills: when a dying player has a player killer, the killer's stored kill count is raised
 * by one and saved.
 */
package fr.sybevik;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class KillEvent implements Listener {

	@EventHandler
	public void onKill(PlayerDeathEvent e) {
		Player killer = e.getEntity().getKiller();
		// getKiller is null when no player caused the death, so nothing is counted then.
		if (killer != null) {
			int add = RatioAPI.getKills(killer) + 1;
			SimpleRatio.instance.getConfig().set(killer.getUniqueId() + ".kills" , add);
			SimpleRatio.instance.saveConfig();
		}
	}
}
