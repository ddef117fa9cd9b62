/*
 * Static helpers that read and reset per-player stats kept in the plugin config under keys such as
 * uuid.kills and uuid.deaths. The listeners and the ratio command call them. getRatio turns the
 * two counts into a display string, and resetRatio finds an online player by name and zeroes both
 * counts.
 */
package fr.sybevik;

import java.text.DecimalFormat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class RatioAPI extends SimpleRatio {

	public static int getKills(Player player) {
		return SimpleRatio.instance.getConfig().getInt(player.getUniqueId() + ".kills");
	}

	public static int getDeaths(Player player) {
		return SimpleRatio.instance.getConfig().getInt(player.getUniqueId() + ".deaths");
	}

	public static String getRatio(Player player) {
		double ratio = (double) getKills(player) / getDeaths(player);
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		// A zero count avoids using the division result: 5 kills and 0 deaths return "5", while 0
		// kills and 3 deaths return "0".
		if (getDeaths(player) == 0 || getKills(player) == 0) {
			if (getDeaths(player) == 0) {
				return getKills(player) + "";
			} else {
				return "0";
			}
		}
		// Rounds to at most two decimals, so 7 kills and 3 deaths give 2.33.
		return df.format(ratio);
	}



	/***
	 * @apiNote Reset a specific player stats
	 * @param player
	 */
	public static boolean resetRatio(String player) {
		Player p = Bukkit.getServer().getPlayer(player);
		if (p == null) {
			return false;
		}

		// Stats are reset only when a kills entry already exists; otherwise false is returned.
		if (SimpleRatio.instance.getConfig().contains(p.getUniqueId() + ".kills")) {
			SimpleRatio.instance.getConfig().set(p.getUniqueId() + ".kills", 0);
			SimpleRatio.instance.getConfig().set(p.getUniqueId() + ".deaths", 0);
			SimpleRatio.instance.saveConfig();
			return true;
		}
		return false;
	}

}
