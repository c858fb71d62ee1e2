/*
 * Sends one player a tab-list header and footer on a server built against the v1_11_R1 internals.
 * It reaches the player's connection through the CraftBukkit handle and turns both strings into
 * chat components. It builds the header-footer packet with the header given to its constructor,
 * then writes the footer into the packet by reflection before sending it.
 */
package bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.tablist;

import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;

import net.minecraft.server.v1_11_R1.IChatBaseComponent;
import net.minecraft.server.v1_11_R1.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_11_R1.PlayerConnection;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Tablist1_11 implements ITablist
{

    @Override
    public void sendTablist(Player player, String header, String footer)
    {
        // The cast needs the v1_11_R1 CraftPlayer class; any other Player implementation throws
        // ClassCastException.
        final PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;

        // Header and footer are escaped into a JSON text object.
        IChatBaseComponent theader = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(header) + "}");
        // For example, footer Say "hi" becomes {"text": "Say \"hi\""}, so quotes cannot break the
        // JSON.
        IChatBaseComponent tfooter = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(footer) + "}");

        PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter(theader);

        try
        {
            // the footer can only be set through the packet's private field
            Field f = packet.getClass().getDeclaredField("b");
            f.setAccessible(true);
            f.set(packet, tfooter);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The send sits in finally, so the packet goes out even when the reflective write
            // failed and only the stack trace was printed.
            connection.sendPacket(packet);
        }
    }
}
