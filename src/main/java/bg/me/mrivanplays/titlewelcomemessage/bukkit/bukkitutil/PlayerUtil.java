package bg.me.mrivanplays.titlewelcomemessage.bukkit.bukkitutil;

import bg.me.mrivanplays.titlewelcomemessage.bukkit.TWMBukkitBootstrap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

/**
 * A player's rank from Vault, titles through the version's ITitle, and the tab list team that
 * carries a player's prefix and suffix.
 */
public class PlayerUtil
{

	/**
	 * Read when the class loads, which is after onEnable has set the instance.
	 */
	private static final TWMBukkitBootstrap plugin = TWMBukkitBootstrap.getInstance();

	/**
	 * Each of these three asks the Vault chat service the plugin holds and passes Vault's answer
	 * through unchanged.
	 */
	public static String getPlayerGroup(Player player)
	{
		return plugin.getChat().getPrimaryGroup(player);
	}

	public static String getPlayerPrefix(Player player)
	{
		return plugin.getChat().getPlayerPrefix(player);
	}

	public static String getPlayerSuffix(Player player)
	{
		return plugin.getChat().getPlayerSuffix(player);
	}

	public static void sendFullTitle(Player player, String title, String subtitle)
	{
		plugin.getTitle().send(player, title, subtitle);
	}

	public static void sendTitleTablist(Player player)
	{
		plugin.sendAnimatedTablist(player);
	}

	/**
	 * The main scoreboard's team named after the player, or null when there is none.
	 */
	public static Team getTeam(Player player)
	{
		return Bukkit.getScoreboardManager().getMainScoreboard().getTeam(player.getName());
	}

	public static void setTablistPrefix(Player player, String prefix)
	{
		// The prefix is colour-translated first. The team named after the player is created if
		// there is none, and the player is added to it.
		getOrRegisterTeam(player).setPrefix(plugin.color(prefix));
	}

	public static void setTablistPrefixSuffix(Player player, String prefix, String suffix)
	{
		Team team = getOrRegisterTeam(player);
		team.setPrefix(plugin.color(prefix));
		team.setSuffix(plugin.color(suffix));
	}

	/**
	 * There is one team per player, named after them. addEntry runs every time, so a team that
	 * already existed still ends up holding the player.
	 */
	private static Team getOrRegisterTeam(Player player)
	{
		Team team = getTeam(player);
		if (team == null)
		{
			// Reached only when getTeam found nothing, because Bukkit rejects registering a team
			// name that is already taken.
			team = Bukkit.getScoreboardManager().getMainScoreboard().registerNewTeam(player.getName());
		}
		team.addEntry(player.getName());
		return team;
	}

}
