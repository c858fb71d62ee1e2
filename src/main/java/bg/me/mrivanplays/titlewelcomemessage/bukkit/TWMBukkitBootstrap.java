/*
 * Starts the plugin. onEnable hooks a Vault Chat provider, then saves the default config,
 * registers the join listener and commands, and picks the title and tab list implementations from
 * the server version string. Other classes reach the plugin through the static instance, which
 * onEnable sets first. TitleAPI copies getTitle and getTablist into its own static fields when it
 * loads, so those must be set before it is first used. The class also holds shared helpers for '&'
 * color translation, optional PlaceholderAPI expansion and starting a per-player tab list
 * animation.
 */
package bg.me.mrivanplays.titlewelcomemessage.bukkit;

import bg.me.mrivanplays.titlewelcomemessage.bukkit.commands.ReloadCommand;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.commands.TitleSendCommand;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.tablist.ITablist;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.tablist.Tablist1_10;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.tablist.Tablist1_11;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.tablist.Tablist1_12;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.tablist.Tablist1_13;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.tablist.Tablist1_13_1;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.tablist.Tablist1_8;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.tablist.Tablist1_9;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.title.ITitle;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.title.Title1_10;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.title.Title1_11;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.title.Title1_12;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.title.Title1_8;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.title.Title1_9;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.interfaces.title.TitleNewerVersions;
import bg.me.mrivanplays.titlewelcomemessage.bukkit.listeners.JoinListener;
import bg.me.mrivanplays.titlewelcomemessage.other.MetricsLiteBukkit;
import bg.me.mrivanplays.titlewelcomemessage.other.UpdateCheckerBukkit;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class TWMBukkitBootstrap extends JavaPlugin {

    /**
     * Turns '&' codes into Minecraft color codes, so "&2Hi" comes out green. It is used for
     * console output, permission messages and tab list text.
     */
    public String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    /**
     * Vault chat provider, assigned only in setupChat, and null until a provider is found.
     */
    private Chat chat = null;

    private ITitle title;
    private ITablist tablist;

    /**
     * Set as the very first step of onEnable, so getInstance returns null before enabling and
     * still returns this plugin if enabling later fails.
     */
    private static TWMBukkitBootstrap instance;

    public static TWMBukkitBootstrap getInstance() {
        return instance;
    }

    public void onEnable() {
        instance = this;
        // On failure the plugin disables and returns before title and tablist are set, so
        // they stay null.
        if (!setupChat()) {
            getLogger()
                    .severe("Vault (or Vault Provider such as LP, PEX) cannot be found. Please add these and restart the server!");
            getLogger().severe("Plugin disabled!");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        getLogger().info("Hooked into Vault and valid provider successfully!");
        new MetricsLiteBukkit(this);
        if (getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            getLogger().info("PlaceholderAPI found!");
        } else {
            getLogger().warning("PlaceholderAPI cannot be found, you cannot use his cool placeholders :(");
        }
        // Writes the bundled config only if none exists yet. This comes before the permission
        // message setup, which reads noperm-message from it.
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(new JoinListener(this), this);
        setupCommandsPermissions();
        // Assigns title and tablist; until this runs, getTitle and getTablist return null.
        versionInitializer();
        getServer().getConsoleSender().sendMessage(color( //Using ASCII subColor
                "\n&2  _________          ____  __ \n" + //Color #1 (Green)
                        "&2 |__   __\\ \\        / /  \\/  |\n" + // Color 1
                        "&2    | |   \\ \\  /\\  / /| \\  / |   &3Developer: &9ExampleDev\n" + //Color 1 and subColor #2 (Aqua, blue)
                        "&2    | |    \\ \\/  \\/ / | |\\/| |   &aStable version: &6" + getDescription().getVersion() + "\n" + //Color 1 and subColor #3 (Gold, green)
                        "&2    | |     \\  /\\  /  | |  | |   &3Plugin running on Spigot version: &9" + getServer().getVersion() + "\n" + //Color 1 and subColor 2
                        "&2    |_|      \\/  \\/   |_|  |_|\n") //Color 1
        );

        // The update check runs only when update-checking is true in config.
        if (getConfig().getBoolean("update-checking")) {
            new UpdateCheckerBukkit(this, 57500, "titlewelcomemsg.updatechecking").fetch();
        }
    }

    public void onDisable() {
        getLogger().info("Plugin disabled!");
    }

    /**
     * Returns true only when the Vault plugin is present, a Chat service is registered, and that
     * registration yields a non-null provider.
     */
    private boolean setupChat() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Chat> provider = getServer().getServicesManager().getRegistration(Chat.class);
        if (provider == null) {
            return false;
        }
        chat = provider.getProvider();
        return chat != null;
    }

    /**
     * A new sender per call gives each player their own header and footer counters and their own
     * repeating task.
     */
    public void sendAnimatedTablist(Player player) {
        new TablistSender().sendTablist(player);
    }

    public Chat getChat() {
        return chat;
    }

    /**
     * Picks implementations by substring of the server version, and the first match wins. For
     * example, a version ending "(MC: 1.12.2)" fails the 1.8 through 1.11 checks and picks the
     * 1.12 classes. Anything that matches none of them gets TitleNewerVersions.
     */
    private void versionInitializer() {
        String version = getServer().getVersion();
        if (version.contains("1.8")) {
            title = new Title1_8();
            tablist = new Tablist1_8();
            getLogger().info("Found valid version 1.8");
        } else if (version.contains("1.9")) {
            title = new Title1_9();
            tablist = new Tablist1_9();
            getLogger().info("Found valid version 1.9");
        } else if (version.contains("1.10")) {
            title = new Title1_10();
            tablist = new Tablist1_10();
            getLogger().info("Found valid version 1.10");
        } else if (version.contains("1.11")) {
            title = new Title1_11();
            tablist = new Tablist1_11();
            getLogger().info("Found valid version 1.11");
        } else if (version.contains("1.12")) {
            title = new Title1_12();
            tablist = new Tablist1_12();
            getLogger().info("Found valid version 1.12");
        } else {
            title = new TitleNewerVersions();
            // Only this exact version string gets Tablist1_13; other versions containing 1.13 get
            // Tablist1_13_1.
            if (version.equalsIgnoreCase("git-Spigot-fe3ab0d-162bda9 (MC: 1.13)")) {
                tablist = new Tablist1_13();
            } else if (version.contains("1.13") && !version.equalsIgnoreCase("git-Spigot-fe3ab0d-162bda9 (MC: 1.13)")) {
                tablist = new Tablist1_13_1();
            }
            getLogger().info("Found valid version");
        }
    }

    /**
     * Both commands must be declared in the plugin description, because getCommand looks them up
     * there by name.
     */
    private void setupCommandsPermissions() {
        getCommand("titlereload").setExecutor(new ReloadCommand(this));
        getCommand("titlesend").setExecutor(new TitleSendCommand(this));
        setPermissionMessages();
    }

    /**
     * Reads noperm-message once, during enable, and gives both commands the same colored text.
     */
    private void setPermissionMessages() {
        setPermissionMessage("titlereload", color(getConfig().getString("noperm-message")));
        setPermissionMessage("titlesend", color(getConfig().getString("noperm-message")));
    }

    private Command setPermissionMessage(String command, String message) {
        return getCommand(command).setPermissionMessage(message);
    }

    /**
     * Expands PlaceholderAPI placeholders only if that plugin is enabled at call time; otherwise
     * it returns the text unchanged, so callers need no check of their own.
     */
    public String setPlaceholders(Player player, String toSet) {
        if (getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            return PlaceholderAPI.setPlaceholders(player, toSet);
        }
        return toSet;
    }

    public ITitle getTitle() {
        return title;
    }

    public ITablist getTablist() {
        return tablist;
    }
}
