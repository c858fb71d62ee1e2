/*
 * Reloads the plugin's configuration when a sender with titlewelcomemsg.reload runs titlereload,
 * then confirms in green; any other sender gets no reply from this method.
 */
package bg.me.mrivanplays.titlewelcomemessage.bukkit.commands;

import bg.me.mrivanplays.titlewelcomemessage.bukkit.TWMBukkitBootstrap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadCommand implements CommandExecutor
{
    private TWMBukkitBootstrap plugin;

    public ReloadCommand(TWMBukkitBootstrap plugin)
    {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args)
    {
        // Wrong command name or missing permission returns true silently, as in TitleSendCommand.
        // Arguments are ignored.
        if (!command.getName().equalsIgnoreCase("titlereload") || !sender.hasPermission("titlewelcomemsg.reload"))
        {
            return true;
        }
        plugin.reloadConfig();
        sender.sendMessage(plugin.color("&aPlugin reloaded successfully!"));
        // Every branch returns true, which keeps Bukkit from printing the command's usage line;
        // Bukkit prints it when an executor returns false.
        return true;
    }
}
