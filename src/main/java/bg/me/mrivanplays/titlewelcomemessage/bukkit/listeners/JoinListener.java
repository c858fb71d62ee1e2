/*
 * On each player join, sends the configured welcome title and the tab-list title when each is
 * enabled. It then starts a repeating task for that player which applies tab-list prefixes and
 * suffixes. These come either from the player's rank or from a config section keyed by the
 * player's group. Both sources fall back to default-prefixes. While enable-tab-prefix is off, the
 * same task unregisters the player's team.
 */
package bg.me.mrivanplays.titlewelcomemessage.bukkit.listeners;

import bg.me.mrivanplays.titlewelcomemessage.bukkit.TWMBukkitBootstrap;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.bukkitutil.PlayerUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

@SuppressWarnings("FieldCanBeLocal")
public class JoinListener implements Listener
{

	private final TWMBukkitBootstrap plugin;

	public JoinListener(TWMBukkitBootstrap plugin)
	{
		this.plugin = plugin;
	}

	@EventHandler
	public void joined(PlayerJoinEvent event)
	{
		Player player = event.getPlayer();
		if (plugin.getConfig().getBoolean("enable-title"))
		{
			// %player% is replaced with the plain name before colour translation and the plugin's
			// placeholder step run on the result.
			String titleMessage = plugin.setPlaceholders(player, plugin.color(plugin.getConfig()
					.getString("title-message").replaceAll("%player%", player.getName())));
			String subTitle = plugin.setPlaceholders(player, plugin.color(plugin.getConfig()
					.getString("subtitle-message").replaceAll("%player%", player.getName())));

			PlayerUtil.sendFullTitle(player, titleMessage, subTitle);
		}
		if (plugin.getConfig().getBoolean("tablist.enable"))
		{
			PlayerUtil.sendTitleTablist(player);
		}
		// Starts at once and repeats every 20 ticks, about once a second at the normal tick rate,
		// so tab prefixes follow rank and config changes, until the player leaves.
		final int[] task = new int[1];
		// The id sits in a one-element array so the lambda, which can only capture effectively
		// final variables, can cancel its own task once the player is offline.
		task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () ->
		{
			if (!player.isOnline())
			{
				Bukkit.getScheduler().cancelTask(task[0]);
				return;
			}
			setPrefixSuffix(player);
			// setPrefixSuffix does nothing while this option is off, so this branch removes any
			// team left from an earlier enabled run on every cycle.
			if (!plugin.getConfig().getBoolean("enable-tab-prefix"))
			{
				if (PlayerUtil.getTeam(player) != null)
				{
					PlayerUtil.getTeam(player).unregister();
				}
			}
		}, 0L, 20L);
	}

	private void setPrefixSuffix(Player player)
	{
		if (plugin.getConfig().getBoolean("enable-tab-prefix"))
		{
			String prefix, suffix;

			if (plugin.getConfig().getBoolean("get-rank-prefixes"))
			{
				prefix = PlayerUtil.getPlayerPrefix(player);
				suffix = PlayerUtil.getPlayerSuffix(player);

				// An empty rank prefix replaces both values with the defaults, which discards any
				// rank suffix.
				if (prefix == null || prefix.isEmpty())
				{
					prefix = plugin.getConfig().getString("default-prefixes.prefix");
					suffix = plugin.getConfig().getString("default-prefixes.suffix");
				}
				// The limit is 16 characters, and cutString keeps the first 15, so a 20-character
				// prefix becomes 15.
				if (prefix.length() > 16)
				{
					prefix = cutString(prefix);
				}
				if (suffix != null && suffix.length() > 16)
				{
					suffix = cutString(suffix);
				}
				if (suffix == null || suffix.isEmpty())
				{
					PlayerUtil.setTablistPrefix(player, prefix);
				}
				else
				{
					PlayerUtil.setTablistPrefixSuffix(player, prefix, suffix);
				}
			}
			else
			{
				String playerGroup = PlayerUtil.getPlayerGroup(player);
				// For group "vip" this reads custom-prefixes.vip.prefix, and the next line reads
				// custom-prefixes.vip.suffix.
				prefix = plugin.getConfig().getString("custom-prefixes." + playerGroup + ".prefix");
				suffix = plugin.getConfig().getString("custom-prefixes." + playerGroup + ".suffix");
				if (prefix == null || prefix.isEmpty())
				{
					prefix = plugin.getConfig().getString("default-prefixes.prefix");
					suffix = plugin.getConfig().getString("default-prefixes.suffix");
				}
				if (prefix.length() > 16)
				{
					prefix = cutString(prefix);
				}
				if (suffix != null && suffix.length() > 16)
				{
					suffix = cutString(suffix);
				}
				if (suffix == null || suffix.isEmpty())
				{
					PlayerUtil.setTablistPrefix(player, prefix);
				}
				else
				{
					PlayerUtil.setTablistPrefixSuffix(player, prefix, suffix);
				}
			}
		}
	}

	private String cutString(String s)
	{
		if (s.length() > 16)
		{
			s = s.substring(0, 15);
		}
		return s;
	}

}
