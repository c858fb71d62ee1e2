/*
 * Per-version contract for sending one player a tab-list header and footer.
 */
package bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.tablist;

import org.bukkit.entity.Player;

public interface ITablist
{
    void sendTablist(Player player, String header, String footer);
}
