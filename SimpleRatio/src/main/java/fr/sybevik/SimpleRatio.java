/*
 * Plugin entry point. On enable it stores itself in the static instance that RatioAPI and the
 * listeners use to reach the config, registers the listeners, and writes default ratio message
 * templates. Stats and messages share one config file, with stats keyed by player UUID. On join,
 * the player's name is recorded and zero counts are seeded. The ratio command shows a player's own
 * stats, resets another player's stats, or reloads the config.
 */
package fr.sybevik;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleRatio extends JavaPlugin implements Listener {

	/**
	 * Set first in onEnable; the listeners and RatioAPI read the config through it, so they rely
	 * on the plugin being enabled.
	 */
	static Plugin instance;

	@Override
	public void onEnable() {
		instance = this;

		PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(new KillEvent(), this);
		pm.registerEvents(this, this);
		pm.registerEvents(new DeathEvent(), this);
		pm.registerEvents(new Events(), this);

		// Defaults are written only when the whole ratio-command section is absent; single missing
		// keys are not filled in.
		if (!this.getConfig().contains("messages.ratio-command")) {
			this.getConfig().set("messages.ratio-command.kills", "&aKills&r: %kills%");
			this.getConfig().set("messages.ratio-command.deaths", "&aDeaths&r: %deaths%");
			this.getConfig().set("messages.ratio-command.ratio", "&aratio&r: %ratio%");
			this.saveConfig();
			Bukkit.getConsoleSender().sendMessage("[SimpleRatio] " + ChatColor.GREEN + "No config.yml, creating one...");
		} else {
			Bukkit.getConsoleSender().sendMessage("[SimpleRatio] " + ChatColor.GREEN + "Config.yml loaded.");
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		this.getConfig().set(player.getUniqueId() + ".name", player.getName());
		// Counts are seeded only when both keys are missing, so rejoining keeps existing stats;
		// the name set above is written to disk here or at the next save.
		if (this.getConfig().get(player.getUniqueId() + ".kills") == null
				&& this.getConfig().get(player.getUniqueId() + ".deaths") == null) {
			this.getConfig().set(player.getUniqueId() + ".kills", 0);
			this.getConfig().set(player.getUniqueId() + ".deaths", 0);
			this.saveConfig();
			Bukkit.getConsoleSender().sendMessage("[SimpleRatio] " + ChatColor.GREEN + "No data found for "
					+ player.getName() + ". Creating one...");
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = ((Player) sender);
			String ratiomessage = this.getConfig().getString("messages.ratio-command.ratio");
			String deathsmessage = this.getConfig().getString("messages.ratio-command.deaths");
			String killsmessage = this.getConfig().getString("messages.ratio-command.kills");
			if (label.equalsIgnoreCase("ratio")) {
				if (args.length == 0) {
					// The & signs become section signs so colour codes show, e.g. "&aKills&r:
					// %kills%" with 4 kills shows a green "Kills" then ": 4".
					player.sendMessage(
							killsmessage.replace("&", "§").replace("%kills%", RatioAPI.getKills(player) + ""));
					player.sendMessage(
							deathsmessage.replace("&", "§").replace("%deaths%", RatioAPI.getDeaths(player) + ""));
					player.sendMessage(ratiomessage.replace("&", "§").replace("%ratio%", RatioAPI.getRatio(player)));
				}
				// "reset" without a name only prints the usage line, and only to holders of
				// ratio.reset.
				if (args.length == 1) {
					if (player.hasPermission("ratio.reset") && args[0].equalsIgnoreCase("reset")) {
						sender.sendMessage(ChatColor.GREEN + "Use /ratio reset [player name]");
					}
				} else if (args.length == 2) {
					if (player.hasPermission("ratio.reset") && args[0].equalsIgnoreCase("reset")) {
						// No message is sent when the reset returns false, i.e. the player is
						// offline or has no stored kills.
						if (RatioAPI.resetRatio(args[1])) {
							sender.sendMessage(
									ChatColor.GREEN + "[SimpleRatio] " + ChatColor.RESET + "Stats reset for " + args[1]);
						}
					}
				}
				if (args.length == 1) {
					if (player.hasPermission("ratio.reload") && args[0].equalsIgnoreCase("reload")) {
						// Rereads the config file from disk, replacing the in-memory values with
						// what is saved there.
						this.reloadConfig();
						player.sendMessage(ChatColor.GREEN + "[SimpleRatio] " + ChatColor.RESET
								+ "Configuration file have been reloaded.");
					}
				}
			}
		} else {
			sender.sendMessage("You need to be an player!");
		}
		// Returning true keeps Bukkit from printing the command's usage text.
		return true;
	}
	
}
