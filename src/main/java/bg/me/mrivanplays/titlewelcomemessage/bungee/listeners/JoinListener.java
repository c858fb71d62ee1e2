/*
 * Sends a welcome title when a player connects to a backend server. The diff-titles-on-each-server
 * option chooses between per-server titles and one proxy-wide title.
 */
package bg.me.mrivanplays.titlewelcomemessage.bungee.listeners;

import bg.me.mrivanplays.titlewelcomemessage.bungee.TWMBungeeBootstrap;
import bg.me.mrivanplays.titlewelcomemessage.bungee.bungeeutil.PlayerUtil;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

@SuppressWarnings("FieldCanBeLocal")
public class JoinListener implements Listener
{
	private TWMBungeeBootstrap plugin;

	public JoinListener(TWMBungeeBootstrap plugin)
	{
		this.plugin = plugin;
	}

	@EventHandler
	public void onServerConnect(ServerConnectEvent event)
	{
		ProxiedPlayer player = event.getPlayer();
		ServerConnectEvent.Reason reason = event.getReason();
		String serverName = event.getTarget().getName();
		// Per-server mode fires on every connect, including server switches; for target "lobby" it
		// reads titles.lobby-title and titles.lobby-subtitle.
		if (plugin.getConfig().getBoolean("diff-titles-on-each-server"))
		{
			// Colour codes are left for PlayerUtil to translate.
			String title = plugin.getConfig().getString("titles." + serverName + "-title").replaceAll("%player%",
					player.getName());
			String subTitle = plugin.getConfig().getString("titles." + serverName + "-subtitle").replaceAll("%player%",
					player.getName());
			PlayerUtil.sendFullTitle(player, title, subTitle);
		}
		else
		{
			String title = plugin.getConfig().getString("title-on-proxy-connect").replaceAll("%player%",
					player.getName());
			String subTitle = plugin.getConfig().getString("subtitle-on-proxy-connect").replaceAll("%player%",
					player.getName());
			// Proxy-wide mode sends only on the first connect after joining the proxy, not on
			// later switches.
			if (reason.equals(ServerConnectEvent.Reason.JOIN_PROXY))
			{
				PlayerUtil.sendFullTitle(player, title, subTitle);
			}
		}
	}

}
