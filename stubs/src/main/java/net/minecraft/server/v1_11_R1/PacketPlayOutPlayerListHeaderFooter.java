// Stand-in for the 1.11 R1 game server's tab list header and footer packet.
package net.minecraft.server.v1_11_R1;

public class PacketPlayOutPlayerListHeaderFooter {
    private IChatBaseComponent a;
    private IChatBaseComponent b;

    public PacketPlayOutPlayerListHeaderFooter(IChatBaseComponent header) {
        a = header;
    }
}
