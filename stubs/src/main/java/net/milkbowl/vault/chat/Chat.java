// Stand-in for Vault's Chat service: the host's permissions plugin fills it with each player's group, prefix and suffix.
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;

public abstract class Chat {
    public abstract String getPrimaryGroup(Player player);

    public abstract String getPlayerPrefix(Player player);

    public abstract String getPlayerSuffix(Player player);
}
