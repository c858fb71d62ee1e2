// Stand-in for a Bukkit game server: its state, and the host's actions (a player joins, a command line runs, ticks pass).
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private final String version;
    private final List<Player> onlinePlayers = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    /**
     * A server reporting the given version string, e.g. "git-Spigot-79a30d7-f4830a1 (MC: 1.12.2)";
     * it becomes the one that Bukkit's static methods speak for.
     */
    public Server(String version) {
        this.version = version;
        Bukkit.setServer(this);
    }

    public String getName() {
        return "Stand-in";
    }

    public String getVersion() {
        return version;
    }

    public boolean getOnlineMode() {
        return true;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        // This is the live list, while the game server hands out an unmodifiable view.
        return onlinePlayers;
    }

    public int getMaxPlayers() {
        return 20;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Host action: the player joins and every join listener hears of it. */
    public void join(Player player) {
        onlinePlayers.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /** Host action: the player leaves. */
    public void quit(Player player) {
        onlinePlayers.remove(player);
    }

    /**
     * Host action: runs a command line such as "titlesend Hello all" for the sender. The permission
     * that plugin.yml gives the command is checked first; without it the sender gets the command's
     * permission message instead.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        for (Plugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = ((JavaPlugin) plugin).getCommand(words[0]);
            if (command == null || !plugin.isEnabled()) {
                continue;
            }
            if (command.getPermission() != null && !sender.hasPermission(command.getPermission())) {
                // A command with no permission message sends null here, while Bukkit sends its
                // default no-permission text.
                sender.sendMessage(command.getPermissionMessage());
                return true;
            }
            return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        return false;
    }

    /** Host action: the given number of ticks pass, running every task that falls due. */
    public void tick(int ticks) {
        scheduler.tick(ticks);
    }
}
