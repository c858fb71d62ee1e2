/*
 * Sends titles to proxied players, translating & colour codes itself so callers can pass raw
 * config text.
 */
package bg.me.mrivanplays.titlewelcomemessage.bungee.bungeeutil;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class PlayerUtil
{

	public static void sendTitle(ProxiedPlayer p, String title)
	{
		Title sender = ProxyServer.getInstance().createTitle();
		sender.title(new TextComponent(color(title)));
		p.sendTitle(sender);
	}

	private static void sendSubtitle(ProxiedPlayer p, String subtitle)
	{
		Title sender = ProxyServer.getInstance().createTitle();
		sender.subTitle(new TextComponent(color(subtitle)));
		p.sendTitle(sender);
	}

	/**
	 * Sends two separate Title objects, the first carrying only the title and the second only the
	 * subtitle.
	 */
	public static void sendFullTitle(ProxiedPlayer p, String title, String subtitle)
	{
		sendTitle(p, title);
		sendSubtitle(p, subtitle);
	}

	private static String color(String s)
	{
		return ChatColor.translateAlternateColorCodes('&', s);
	}

}
