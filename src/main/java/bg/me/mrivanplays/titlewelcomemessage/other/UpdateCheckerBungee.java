/*
 * Checks the SpigotMC update endpoint for a newer version by reading the first line of its
 * response and comparing it with the running version. fetch schedules one check a second later on
 * the proxy scheduler. When that check finds a newer version, it logs it and registers this object
 * as a listener that tells permitted players on proxy join. fetch then starts a daemon Timer that
 * rechecks every 30 minutes, logging and messaging online permitted players. The last fetched
 * version is cached in a field shared by all these paths.
 */
package bg.me.mrivanplays.titlewelcomemessage.other;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;

@SuppressWarnings({"UnstableApiUsage", "FieldCanBeLocal"})
public class UpdateCheckerBungee implements Listener
{
	private URL url;
	private Plugin plugin;
	private int projectId;
	private String newVersion;
	private String permission;

	public UpdateCheckerBungee(Plugin p, int projectId, String updateAvailablePermission)
	{
		plugin = p;
		this.projectId = projectId;
		permission = updateAvailablePermission;
		try
		{
			// A malformed address leaves url null; MalformedURLException is an IOException, so it
			// is caught here.
			url = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + projectId);
		}
		catch (IOException e)
		{
			plugin.getLogger().severe("Could not connect to spigot: servers are down; there is a maintenance; other reason");
		}
	}

	private String getNewVersion()
	{
		try
		{
			URLConnection connection = url.openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			newVersion = reader.readLine();
			reader.close();
		}
		catch (IOException e)
		{
			plugin.getLogger().warning("Could not check for updates");
		}
		// On failure the field still holds the last successful read, or null if none succeeded, so
		// a failed request reuses the older answer.
		return newVersion;
	}

	private String getOldVersion()
	{
		return plugin.getDescription().getVersion();
	}

	private String getResourceUrl()
	{
		return "https://spigotmc.org/resources/" + projectId;
	}

	private boolean updateAvailable()
	{
		// Each call fetches the remote version over the network again; no version fetched is no
		// update.
		String version = getNewVersion();
		return version != null && !getOldVersion().equals(version);
	}

	public void fetch()
	{
		ProxyServer.getInstance().getScheduler().schedule(plugin, new Runnable()
		{
			@Override
			public void run()
			{
				// updateAvailable and getNewVersion each open a new connection, so a positive
				// check makes two requests.
				if (updateAvailable())
				{
					plugin.getLogger().warning("Stable version: " + getNewVersion() + " is out! You're still running version: " + getOldVersion());
					plugin.getLogger().warning("Download the newest version on: " + getResourceUrl());
					// Only this first check registers the join listener; the timed checks below
					// never do.
					plugin.getProxy().getPluginManager().registerListener(plugin, UpdateCheckerBungee.this);
				}
			}
		}, 1, TimeUnit.SECONDS);
		checkUpdates();
	}

	private void checkUpdates()
	{
		// The true argument makes the timer thread a daemon, so it does not keep the JVM alive.
		Timer timer = new Timer(true);
		// The first run comes after 1800000 ms, which is 30 minutes, and then every 30 minutes at
		// a fixed rate.
		timer.scheduleAtFixedRate(new TimerTask()
		{
			@Override
			public void run()
			{
				if (updateAvailable())
				{
					plugin.getLogger().info("Proceeding update check...");
					plugin.getLogger().warning("Stable version: " + getNewVersion() + " is out! You're still running version: " + getOldVersion());
					plugin.getLogger().warning("Download the newest version on: " + getResourceUrl());
					for (ProxiedPlayer online : ProxyServer.getInstance().getPlayers())
					{
						if (online.hasPermission(permission))
						{
							TextComponent clickMessage = new TextComponent(color("&bDownload it from here"));
							clickMessage.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(color("&aGo to downloading page")).create()));
							clickMessage.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, getResourceUrl()));
							online.sendMessage(new TextComponent(color("&fAn update for " + plugin.getDescription().getName() + " (&bv." + getNewVersion() + "&f) is available!")));
							online.sendMessage(clickMessage);
						}
					}
				}
				else
				{
					plugin.getLogger().info("Proceeding update check...");
					plugin.getLogger().info("Up to date!");
				}
			}
		}, 1800000, 1800000);
	}

	// Runs after the lower-priority handlers of the event.
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onUpdateAvailable(ServerConnectEvent event)
	{
		ProxiedPlayer player = event.getPlayer();
		// Runs on every proxy join once registered, and fetches the version again for the message
		// rather than rechecking that an update exists.
		if (event.getReason().equals(ServerConnectEvent.Reason.JOIN_PROXY) && player.hasPermission(permission))
		{
			TextComponent clickMessage = new TextComponent(color("&bDownload it from here"));
			clickMessage.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(color("&aGo to downloading page")).create()));
			clickMessage.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, getResourceUrl()));
			player.sendMessage(new TextComponent(color("&fAn update for " + plugin.getDescription().getName() + " (&bv." + getNewVersion() + "&f) is available!")));
			player.sendMessage(clickMessage);
		}
	}

	private String color(String s)
	{
		return ChatColor.translateAlternateColorCodes('&', s);
	}

}
