package bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.title;

import org.bukkit.entity.Player;

/**
 * For servers from 1.13 on, whose Bukkit API sends titles itself.
 */
public class TitleNewerVersions implements ITitle
{
	@Override
	public void send(Player player, String title, String subtitle)
	{
		// The game's own default timings, in ticks.
		send(player, title, subtitle, 10, 70, 20);
	}

	@Override
	public void send(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut)
	{
		// Bukkit takes the timings in ticks too, so by default both paths show titles for
		// 10/70/20.
		player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
	}
}
