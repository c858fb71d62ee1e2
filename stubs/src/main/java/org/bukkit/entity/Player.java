// Stand-in for Bukkit's Player: a command sender that also receives titles.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    public Player(String name, String... permissions) {
        super(name, permissions);
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    /**
     * Turns the title into one line of text passed to receive, unlike Bukkit, which shows it on
     * the player's screen.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        receive("title: " + title + " | subtitle: " + subtitle + " | " + fadeIn + "/" + stay + "/" + fadeOut);
    }
}
