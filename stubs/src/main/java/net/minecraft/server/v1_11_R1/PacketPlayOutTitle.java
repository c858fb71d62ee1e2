// Stand-in for the 1.11 R1 game server's title packet: a title, a subtitle, or the timings in ticks.
package net.minecraft.server.v1_11_R1;

public class PacketPlayOutTitle {
    private EnumTitleAction a;
    private IChatBaseComponent b;
    private int c;
    private int d;
    private int e;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
        a = action;
        b = text;
    }

    public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) {
        a = EnumTitleAction.TIMES;
        c = fadeIn;
        d = stay;
        e = fadeOut;
    }

    /**
     * The game server's enum also has CLEAR and RESET, which this one lacks.
     */
    public enum EnumTitleAction {
        TITLE, SUBTITLE, TIMES
    }
}
