// Stand-in for the 1.13 R2 game server's tab list header and footer packet.
package net.minecraft.server.v1_13_R2;

public class PacketPlayOutPlayerListHeaderFooter {
    private IChatBaseComponent header;
    private IChatBaseComponent footer;
}
