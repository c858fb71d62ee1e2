/*
 * Handles the titlesend command. It first checks the command name and the sender's permission. It
 * then joins all arguments into one string, colors it through the plugin and passes it to
 * TitleAPI.sendTitleToAll. Last, it replies to the sender with the configured success text.
 */
package bg.me.mrivanplays.titlewelcomemessage.bukkit.commands;

import bg.me.mrivanplays.titlewelcomemessage.api.TitleAPI;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.TWMBukkitBootstrap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class TitleSendCommand implements CommandExecutor
{
    private TWMBukkitBootstrap plugin;

    public TitleSendCommand(TWMBukkitBootstrap plugin)
    {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args)
    {
        if (!command.getName().equalsIgnoreCase("titlesend") || !sender.hasPermission("titlewelcomemsg.title"))
        {
            // A wrong name or a missing permission ends silently with true, so Bukkit never prints
            // the usage line from the plugin's command description.
            return true;
        }
        if (args.length == 0)
        {
            sender.sendMessage(plugin.color(plugin.getConfig().getString("usage")));
            return true;
        }
        String title = "";
        for (int i = 0; i < args.length; i++)
        {
            // Each argument is prefixed with a space, so args ["Hello", "world"] build " Hello
            // world", which keeps a leading space.
            title += " " + args[i];
        }
        TitleAPI.sendTitleToAll(plugin.color(title));
        sender.sendMessage(plugin.color(plugin.getConfig().getString("sucess-title-send")));
        return true;
    }
}
