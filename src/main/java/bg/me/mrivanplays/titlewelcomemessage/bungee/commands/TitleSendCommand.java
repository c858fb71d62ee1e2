package bg.me.mrivanplays.titlewelcomemessage.bungee.commands;

import bg.me.mrivanplays.titlewelcomemessage.bungee.TWMBungeeBootstrap;
import bg.me.mrivanplays.titlewelcomemessage.bungee.bungeeutil.PlayerUtil;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * The proxy's /titlesend command. It shows the joined arguments as a title to every player on the
 * proxy.
 */
public class TitleSendCommand extends Command
{
	private TWMBungeeBootstrap plugin;

	public TitleSendCommand(TWMBungeeBootstrap plugin)
	{
		// Registers /titlesend, usable only by senders with titlewelcomemsg.title.
		super("titlesend", "titlewelcomemsg.title");
		this.plugin = plugin;
	}

	/**
	 * The proxy checks the permission given to super before execute runs.
	 */
	public void execute(CommandSender sender, String[] args)
	{
		// With no words to send, reply with the configured usage message.
		if (args.length == 0)
		{
			sender.sendMessage(new TextComponent(plugin.color(plugin.getConfig().getString("usage"))));
			return;
		}
		// Each argument is prefixed by one space, as on the server: args {"Hi","all"} give " Hi all".
		String title = "";
		for (String arg : args)
		{
			title += " " + arg;
		}
		// Only players online at call time receive it.
		for (ProxiedPlayer player : plugin.getProxy().getPlayers())
		{
			PlayerUtil.sendTitle(player, title);
		}
		// This is sent after the loop, so the sender is told even when no player is online.
		sender.sendMessage(new TextComponent(plugin.color(plugin.getConfig().getString("sucess-title-send"))));
	}
}
