/*
 * Animates one player's tab list. sendTablist schedules a repeating synchronous task that, every
 * tablist-update ticks, takes the next tab-header and tab-footer lines from config. It fills in
 * colors and placeholders and sends the result through the plugin's version-specific tablist. The
 * header and footer indexes are fields, so they persist between runs and cycle independently.
 */
package bg.me.mrivanplays.titlewelcomemessage.bukkit;

import bg.me.mrivanplays.titlewelcomemessage.bukkit.bukkitutil.PlayerUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.entity.Player;

public class TablistSender {

	/**
	 * The indexes wrap separately. With 3 header lines and 2 footer lines, successive runs show
	 * h0/f0, h1/f1, h2/f0, h0/f1.
	 */
	private int headernumber = 0;
	private int footernumber = 0;
	
	/**
	 * Scheduler id of the repeating task, kept so the task can cancel itself once the player is
	 * offline.
	 */
	private int task;

	private final TWMBukkitBootstrap plugin = TWMBukkitBootstrap.getInstance();
	
	/**
	 * Each call schedules another repeating task, which ends once the player has left. The counters
	 * belong to this sender, so the plugin makes one sender per player.
	 */
	public void sendTablist(Player player) {
		final int interval = plugin.getConfig().getInt("tablist-update");
		// The date and both config lists are read once here, so %date% keeps the day the task
		// started and config edits only affect later calls.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
		List<String> tabHeader = plugin.getConfig().getStringList("tab-header");
		List<String> tabFooter = plugin.getConfig().getStringList("tab-footer");
		// A zero delay schedules the first update with no wait; the interval is counted in server
		// ticks.
		task = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
			if (!player.isOnline()) {
				plugin.getServer().getScheduler().cancelTask(task);
				return;
			}
			if (headernumber >= tabHeader.size()) {
				headernumber = 0;
			}
			if (footernumber >= tabFooter.size()) {
				footernumber = 0;
			}
			// Colors are translated before the tokens are replaced, which is why prefix and suffix
			// get colored on their own. PlaceholderAPI expands first, then the built-in tokens
			// such as %online% and %player%.
			String header = plugin.setPlaceholders(player, plugin.color(tabHeader.get(headernumber)).replaceAll("%n", "\n"))
					.replace("%online%", String.valueOf(plugin.getServer().getOnlinePlayers().size())
							).replace("%max%", String.valueOf(plugin.getServer().getMaxPlayers())
									).replace("%date%", sdf.format(date)
											).replace("%player%", player.getName()
													).replace("%group%", PlayerUtil.getPlayerGroup(player)
															).replace("%prefix%", plugin.color(PlayerUtil.getPlayerPrefix(player))
																	).replace("%suffix%", plugin.color(PlayerUtil.getPlayerSuffix(player))
																			);
			String footer = plugin.setPlaceholders(player, plugin.color(tabFooter.get(footernumber)).replaceAll("%n", "\n"))
					.replace("%online%", String.valueOf(plugin.getServer().getOnlinePlayers().size())
							).replace("%max%", String.valueOf(plugin.getServer().getMaxPlayers())
									).replace("%date%", sdf.format(date)
											).replace("%player%", player.getName()
													).replace("%group%", PlayerUtil.getPlayerGroup(player)
															).replace("%prefix%", plugin.color(PlayerUtil.getPlayerPrefix(player))
																	).replace("%suffix%", plugin.color(PlayerUtil.getPlayerSuffix(player))
																			);
			// The counters advance after both strings are built, so the next run shows the
			// following lines.
			headernumber++;
			footernumber++;
			plugin.getTablist().sendTablist(player, header, footer);
		}, 0L, interval);
	}
}
