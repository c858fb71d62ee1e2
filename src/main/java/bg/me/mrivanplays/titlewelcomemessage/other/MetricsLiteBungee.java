/*
 * Starts bStats reporting on the proxy under the same service id that the server side uses.
 */
package bg.me.mrivanplays.titlewelcomemessage.other;

import net.md_5.bungee.api.plugin.Plugin;

import org.bstats.bungeecord.Metrics;

/**
 * The proxy twin of MetricsLiteBukkit.
 */
public class MetricsLiteBungee
{
	public MetricsLiteBungee(Plugin plugin)
	{
		new Metrics(plugin, MetricsLiteBukkit.SERVICE_ID);
	}
}
