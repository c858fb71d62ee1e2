// Stand-in for the 1.8 R3 game server's connection to a player: a sent packet lands in the player's record.
package net.minecraft.server.v1_8_R3;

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
