package bg.me.mrivanplays.titlewelcomemessage.other;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Hands the plugin on to bStats, which reports anonymous usage figures for it.
 */
public class MetricsLiteBukkit
{
	// The plugin's service id on bStats, the same on the server and on the proxy.
	public static final int SERVICE_ID = 5005;

	/**
	 * Creating Metrics is enough to start its reporting, so the object is not kept.
	 */
	public MetricsLiteBukkit(JavaPlugin plugin)
	{
		new Metrics(plugin, SERVICE_ID);
	}
}
