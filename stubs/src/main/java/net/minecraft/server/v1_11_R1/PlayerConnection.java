// Stand-in for the 1.11 R1 game server's connection to a player: a sent packet lands in the player's record.
package net.minecraft.server.v1_11_R1;

import org.bukkit.entity.Player;

public class PlayerConnection {
    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    public void sendPacket(Object packet) {
        player.receive(packet);
    }
}
