package bg.me.mrivanplays.titlewelcomemessage.other;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server twin of UpdateCheckerBungee: the same check on the server scheduler, with plain chat
 * lines where the proxy sends clickable text.
 */
@SuppressWarnings("FieldCanBeLocal")
public class UpdateCheckerBukkit implements Listener
{
	/**
	 * Built once in the constructor from projectId.
	 */
	private URL url;
	private JavaPlugin plugin;
	private int projectId;
	/**
	 * The last version line read. It is kept across fetches, so a failed fetch returns the earlier
	 * value.
	 */
	private String newVersion;
	private String permission;

	/**
	 * projectId picks the resource in both the check URL and the download link.
	 * updateAvailablePermission decides who gets chat notices.
	 */
	public UpdateCheckerBukkit(JavaPlugin p, int projectId, String updateAvailablePermission)
	{
		plugin = p;
		this.projectId = projectId;
		permission = updateAvailablePermission;
		try
		{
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
			// Only the first response line is used. When a fetch fails, the last fetched value is
			// returned, which is null before any success.
			newVersion = reader.readLine();
			reader.close();
		}
		catch (IOException e)
		{
			plugin.getLogger().warning("Could not check for updates");
		}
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
		// The match is exact string equality, so any difference counts as an update, older or
		// newer. For example, 1.0 against 2.0 and 2.0 against 1.0 both do.
		return version != null && !getOldVersion().equals(version);
	}

	public void fetch()
	{
		// The first check runs once, 20 ticks (about a second) after fetch. The join notice
		// listener is registered only if that check finds an update.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () ->
		{
			if (updateAvailable())
			{
				// getNewVersion fetches again here, so the logged version may differ from the one
				// just compared.
				plugin.getLogger().warning("Stable version: " + getNewVersion() + " is out! You're still running version: " + getOldVersion());
				plugin.getLogger().warning("Download the newest version on: " + getResourceUrl());
				// Registered only after the first check finds an update, so players who join
				// before that get no notice.
				plugin.getServer().getPluginManager().registerEvents(this, plugin);
			}
		}, 20L);
		// The repeating check is set up right away as well, but it never registers the join
		// listener.
		checkUpdates();
	}

	private void checkUpdates()
	{
		// The first run comes after 30 minutes (36,000 ticks), then every 30 minutes.
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, () ->
		{
			plugin.getLogger().info("Proceeding update check...");
			if (updateAvailable())
			{
				plugin.getLogger().warning("Stable version: " + getNewVersion() + " is out! You're still running version: " + getOldVersion());
				plugin.getLogger().warning("Download the newest version on: " + getResourceUrl());
				// Players already online are told on every 30-minute check that finds an update.
				for (Player online : plugin.getServer().getOnlinePlayers())
				{
					if (online.hasPermission(permission))
					{
						sendNotice(online);
					}
				}
			}
			else
			{
				plugin.getLogger().info("Up to date!");
			}
		}, 36000L, 36000L);
	}

	@EventHandler
	public void onUpdateAvailable(PlayerJoinEvent event)
	{
		// Only holders of the configured permission are told.
		if (event.getPlayer().hasPermission(permission))
		{
			sendNotice(event.getPlayer());
		}
	}

	private void sendNotice(Player player)
	{
		// The version shown here comes from a fresh fetch.
		player.sendMessage(color("&fAn update for " + plugin.getDescription().getName() + " (&bv." + getNewVersion() + "&f) is available!"));
		player.sendMessage(color("&bDownload it from here: &f" + getResourceUrl()));
	}

	private String color(String s)
	{
		// & codes become § colour codes. For example, "&bv." turns into "§bv.".
		return ChatColor.translateAlternateColorCodes('&', s);
	}

}
