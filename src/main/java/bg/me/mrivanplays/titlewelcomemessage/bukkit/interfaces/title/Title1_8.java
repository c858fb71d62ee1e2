/*
 * Shows a title and subtitle to one player on a v1_8_R3 server by writing title packets directly
 * to the player's connection. The short send supplies default timings and delegates. The full send
 * builds both chat components, then sends the timings, the subtitle and last the title, matching
 * the packet order BukkitSideTest expects.
 */
package bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.title;

import com.google.gson.JsonPrimitive;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Title1_8 implements ITitle
{

    @Override
    public void send(Player player, String title, String subtitle)
    {
        // The game's own default timings, in ticks.
        send(player, title, subtitle, 10, 70, 20);
    }

    @Override
    public void send(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut)
    {
        final PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;

        // Title and subtitle are escaped into a JSON text object.
        IChatBaseComponent ttitle = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(title) + "}");
        // JsonPrimitive quotes and escapes its text, so a subtitle Say "hi" enters the object as
        // "Say \"hi\"" and the JSON stays valid.
        IChatBaseComponent tsubtitle = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new JsonPrimitive(subtitle) + "}");

        connection.sendPacket(new PacketPlayOutTitle(fadeIn, stay, fadeOut));
        connection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, tsubtitle));
        connection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, ttitle));
    }
}
