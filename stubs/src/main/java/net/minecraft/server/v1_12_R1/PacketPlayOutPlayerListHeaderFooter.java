// Stand-in for the 1.12 R1 game server's tab list header and footer packet.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutPlayerListHeaderFooter {
    private IChatBaseComponent a;
    private IChatBaseComponent b;
}
