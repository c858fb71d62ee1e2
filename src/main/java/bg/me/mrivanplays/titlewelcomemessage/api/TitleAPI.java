package bg.me.mrivanplays.titlewelcomemessage.api;

import bg.me.mrivanplays.titlewelcomemessage.bukkit.TWMBukkitBootstrap;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.tablist.ITablist;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.title.ITitle;

import com.mysql.jdbc.StringUtils;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 ** This class is for calling methods of TWM
 */

public class TitleAPI {

    /**
     * Read once when the class loads. Using this class before onEnable has set the instance fails
     * during static initialisation. Using it before the version classes are chosen leaves these
     * final fields null for good.
     */
    private static final TWMBukkitBootstrap plugin = TWMBukkitBootstrap.getInstance();

    private static final ITitle title = plugin.getTitle();
    private static final ITablist tablist = plugin.getTablist();
	
    /**
     ** Method that sends Title to specified player
     * @param player, player to send the title to
     * @param title, title of the player to send
     */
    public static void sendTitle(Player player, String title) {
        // The parameter shadows the static field, hence the class-qualified name; sendSubtitle has
        // no such clash and uses the bare field.
        TitleAPI.title.send(player, title, "");
    }

    /**
     ** Method that send SubTitle to specified player
     * @param player, player to send subtitle to
     * @param subtitle, subtitle of the player to send
     */
    public static void sendSubtitle(Player player, String subtitle) {
        title.send(player, "", subtitle);
    }

    /**
     ** Method that sends full title (Title + SubTitle) to specified player
     * @param player, player to send the full title to
     * @param title, title of the player to send
     * @param subtitle, subtitle of the player to send
     */
    public static void sendFullTitle(Player player, String title, String subtitle) {
        TitleAPI.title.send(player, title, subtitle);
    }

    /**
     ** Sends title to everyone
     * @param title, title of the player to send
     */
    public static void sendTitleToAll(String title) {
        // Only players online at call time receive it; players who join later do not.
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            TitleAPI.title.send(player, title, "");
        }
    }

    /**
     ** Sends full title to everyone
     * @param title, title to send
     * @param subtitle, subtitle to send
     */
    public static void sendFullTitleToAll(String title, String subtitle) {
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            TitleAPI.title.send(player, title, subtitle);
        }
    }

    /**
     ** (deprecated) Method that sends Title to specified player
     * @param player, player to send the title to
     * @param title, title of the player to send
     * @param fadeIn, fadeIn
     * @param stay, stay
     * @param fadeOut, fadeOut
     */
    @Deprecated
    public static void sendTitle(Player player, String title, int fadeIn, int stay, int fadeOut) {
        TitleAPI.title.send(player, title, "", fadeIn, stay, fadeOut);
    }

    /**
     ** (deprecated) Method that send SubTitle to specified player
     * @param player, player to send the subtitle to
     * @param subtitle, subtitle to send
     * @param fadeIn, fadeIn
     * @param stay, stay
     * @param fadeOut, fadeOut
     */
    @Deprecated
    public static void sendSubtitle(Player player, String subtitle, int fadeIn, int stay, int fadeOut) {
        title.send(player, "", subtitle, fadeIn, stay, fadeOut);
    }

    /**
     ** (deprecated) Method that sends full title (Title + SubTitle) to specified player
     * @param player, player to send the full title to
     * @param title, title to send
     * @param subtitle, subtitle to send
     * @param fadeIn, fadeIn
     * @param stay, stay
     * @param fadeOut, fadeOut
     */
    @Deprecated
    public static void sendFullTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        TitleAPI.title.send(player, title, subtitle, fadeIn, stay, fadeOut);
    }

    /**
     ** Sends title to everyone
     * @param title, title to send
     * @param fadeIn, fadeIn
     * @param stay, stay
     * @param fadeOut, fadeOut
     */
    @Deprecated
    public static void sendTitleToAll(String title, int fadeIn, int stay, int fadeOut) {
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            TitleAPI.title.send(player, title, "", fadeIn, stay, fadeOut);
        }
    }

    /**
     ** Sends full title to everyone
     * @param title, title to send
     * @param subtitle, subtitle to send
     * @param fadeIn, fadeIn
     * @param stay, stay
     * @param fadeOut, fadeOut
     */
    @Deprecated
    public static void sendFullTitleToAll(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            TitleAPI.title.send(player, title, subtitle, fadeIn, stay, fadeOut);
        }
    }

    /**
     * Sends specified header to specified player
     * @param player, player to send header to
     * @param header, header to send
     */
    public static void sendTabHeader(Player player, String header) {
        tablist.sendTablist(player, header, "");
    }

    /**
     * Sends specifed footer to specified player
     * @param player, player to send footer to
     * @param footer, footer to send
     */
    public static void sendTabFooter(Player player, String footer) {
        tablist.sendTablist(player, "", footer);
    }

    /**
     * Sends specifed header and footer to specified player
     * @param player, player to send header and footer to
     * @param header, header to send
     * @param footer, footer to send
     */
    public static void sendFullTablist(Player player, String header, String footer) {
        tablist.sendTablist(player, header, footer);
    }

    /**
     * Method that returns the tab prefix of specified player, depending on configuration
     * @param player, player to check
     * @return tab prefix of the player
     */
    public static String getPlayerTabPrefix(Player player) {
        // Later checks overwrite earlier ones, so the result is "UNKNOWN" when Vault is not
        // enabled or enable-tab-prefix is off. Otherwise it is the Vault chat prefix when
        // get-rank-prefixes is on. Otherwise it is custom-prefixes.<group>.prefix, falling back to
        // default-prefixes.prefix when that entry is null or empty.
        String tabPrefix = "";
        // Looked up before any of the Vault checks, so it relies on the Chat hook that onEnable
        // requires before going on.
        String playerGroup = plugin.getChat().getPrimaryGroup(player);
        PluginManager pm = plugin.getServer().getPluginManager();
        if (pm.isPluginEnabled("Vault") && plugin.getConfig().getBoolean("enable-tab-prefix") && plugin.getConfig().getBoolean("get-rank-prefixes")) {
            tabPrefix = plugin.getChat().getPlayerPrefix(player);
        }
        if (plugin.getConfig().getBoolean("enable-tab-prefix") && !plugin.getConfig().getBoolean("get-rank-prefixes") && pm.isPluginEnabled("Vault")) {
            // For a player whose primary group is admin this reads custom-prefixes.admin.prefix.
            tabPrefix = plugin.getConfig().getString("custom-prefixes." + playerGroup + ".prefix");
        }
        // Does not test enable-tab-prefix itself; the check below overrides the result when that
        // option is off.
        if (pm.isPluginEnabled("Vault") && !plugin.getConfig().getBoolean("get-rank-prefixes") && StringUtils.isNullOrEmpty(plugin.getConfig().getString("custom-prefixes." + playerGroup + ".prefix"))) {
            tabPrefix = plugin.getConfig().getString("default-prefixes.prefix");
        }
        // These two run last so they override every branch above.
        if (!plugin.getConfig().getBoolean("enable-tab-prefix")) {
            tabPrefix = "UNKNOWN";
        }
        if (!pm.isPluginEnabled("Vault")) {
            tabPrefix = "UNKNOWN";
        }
        return tabPrefix;
    }

    /**
     * Method that returns the tab suffix of specified player, depending on configuration
     * @param player, player to check
     * @return tab suffix of the player
     */
    public static String getPlayerTabSuffix(Player player) {
        // Same precedence as getPlayerTabPrefix, using .suffix keys. Suffixes are also switched by
        // enable-tab-prefix and get-rank-prefixes; there is no separate suffix option.
        String tabSuffix = "";
        PluginManager pm = plugin.getServer().getPluginManager();
        String playerGroup = plugin.getChat().getPrimaryGroup(player);
        if (pm.isPluginEnabled("Vault") && plugin.getConfig().getBoolean("enable-tab-prefix") && plugin.getConfig().getBoolean("get-rank-prefixes")) {
            tabSuffix = plugin.getChat().getPlayerSuffix(player); //Getting the player rank suffix from vault
        }
        if (plugin.getConfig().getBoolean("enable-tab-prefix") && !plugin.getConfig().getBoolean("get-rank-prefixes") && pm.isPluginEnabled("Vault")) {
            tabSuffix = plugin.getConfig().getString("custom-prefixes." + playerGroup + ".suffix");
        }
        if (pm.isPluginEnabled("Vault") && !plugin.getConfig().getBoolean("get-rank-prefixes") && StringUtils.isNullOrEmpty(plugin.getConfig().getString("custom-prefixes." + playerGroup + ".suffix"))) {
            tabSuffix = plugin.getConfig().getString("default-prefixes.suffix");
        }
        if (!plugin.getConfig().getBoolean("enable-tab-prefix")) {
            tabSuffix = "UNKNOWN";
        }
        if (!pm.isPluginEnabled("Vault")) {
            tabSuffix = "UNKNOWN";
        }
        return tabSuffix;
    }
}
