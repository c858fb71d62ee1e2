/*
 * Registers the titlereload command, which rereads the proxy config file and confirms to the
 * sender.
 */
package bg.me.mrivanplays.titlewelcomemessage.bungee.commands;

import bg.me.mrivanplays.titlewelcomemessage.bungee.TWMBungeeBootstrap;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Command;

public class ReloadCommand extends Command
{
	private TWMBungeeBootstrap plugin;

	public ReloadCommand(TWMBungeeBootstrap plugin)
	{
		// BungeeCord runs execute only for senders that hold the titlewelcomemsg.reload
		// permission.
		super("titlereload", "titlewelcomemsg.reload");
		this.plugin = plugin;
	}

	public void execute(CommandSender sender, String[] args)
	{
		plugin.reloadConfig();
		sender.sendMessage(new TextComponent(plugin.color("&aPlugin reloaded successfully!")));
	}
}
