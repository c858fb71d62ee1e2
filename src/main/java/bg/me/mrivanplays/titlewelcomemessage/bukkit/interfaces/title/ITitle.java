/*
 * Contract for showing a player a title and subtitle, optionally with explicit fade timings.
 */
package bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.title;

import org.bukkit.entity.Player;

public interface ITitle
{
	void send(Player player, String title, String subtitle);

	void send(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut);
}
