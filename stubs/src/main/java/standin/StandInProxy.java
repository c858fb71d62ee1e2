// Stand-in for the BungeeCord proxy: the real bungeecord-api PluginManager, with players, console, servers, titles and a scheduler made with java.lang.reflect.Proxy.
package standin;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class StandInProxy extends ProxyServer {
    private final Logger logger = Logger.getLogger("Proxy");
    private final List<ProxiedPlayer> players = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private final CommandSender console = make(CommandSender.class, "CONSOLE");
    // Every schedule call takes (plugin, task, ...); the task waits for runTasks.
    private final TaskScheduler scheduler = make(TaskScheduler.class, (proxy, method, args) -> {
        tasks.add((Runnable) args[1]);
        return null;
    });
    private PluginManager pluginManager;
    private File pluginsFolder;
    /** What each player and the console received, by name; each line is also printed as "[Name] ...". */
    public final Map<String, List<String>> received = new HashMap<>();

    /** The one proxy of this JVM, since ProxyServer takes its instance only once. */
    public static synchronized StandInProxy get() {
        if (getInstance() == null) {
            setInstance(new StandInProxy());
        }
        return (StandInProxy) getInstance();
    }

    /** Host action: starts afresh, with no players, loading and enabling every plugin jar in the folder. */
    public void start(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        players.clear();
        tasks.clear();
        received.clear();
        pluginManager = new PluginManager(this);
        pluginManager.detectPlugins(pluginsFolder);
        pluginManager.loadPlugins();
        pluginManager.enablePlugins();
    }

    /** Host action: a player holding these permissions joins, not yet on a server. */
    public ProxiedPlayer addPlayer(String name, String... permissions) {
        ProxiedPlayer player = make(ProxiedPlayer.class, name, permissions);
        players.add(player);
        return player;
    }

    /** Host action: the player connects to the named server for the reason, e.g. JOIN_PROXY when joining. */
    public void connect(ProxiedPlayer player, String server, ServerConnectEvent.Reason reason) {
        ServerInfo target = make(ServerInfo.class, server);
        // Only fires ServerConnectEvent; BungeeCord then connects and fires further events.
        pluginManager.callEvent(new ServerConnectEvent(player, target, reason, null));
    }

    /** Host action: every scheduled task runs, as if its time had come. */
    public void runTasks() {
        List<Runnable> due = new ArrayList<>(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
    }

    /** Host action: the sender runs a command line such as "titlesend Hello". */
    public void dispatch(CommandSender sender, String commandLine) {
        pluginManager.dispatchCommand(sender, commandLine);
    }

    /** A sender of that name: the console holds every permission, a player only those given. */
    private <T> T make(Class<T> type, String name, String... permissions) {
        return make(type, (proxy, method, args) -> {
            switch (method.getName()) {
                case "hasPermission":
                    return type == CommandSender.class || Arrays.asList(permissions).contains(args[0]);
                case "sendMessage":
                case "sendTitle":
                    String line = text(args[args.length - 1]);
                    received.computeIfAbsent(name, key -> new ArrayList<>()).add(line);
                    System.out.println("[" + name + "] " + line);
                    return null;
                case "hashCode":
                    return name.hashCode();
                case "equals":
                    return proxy == args[0];
                default:
                    return name;
            }
        });
    }

    private <T> T make(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, handler));
    }

    private static String text(Object message) {
        if (message instanceof BaseComponent[]) {
            return TextComponent.toLegacyText((BaseComponent[]) message);
        }
        return message instanceof BaseComponent ? ((BaseComponent) message).toLegacyText() : String.valueOf(message);
    }

    /** A title that keeps its parts, e.g. "title {title=§aHi, subTitle=§7there}". */
    @Override
    public Title createTitle() {
        Map<String, String> parts = new LinkedHashMap<>();
        // Calling send() only stores a part; BungeeCord's title reaches players that way, here
        // only through sendTitle.
        return make(Title.class, (proxy, method, args) -> {
            if (args == null) {
                return "title " + parts;
            }
            parts.put(method.getName(), text(args[0]));
            return proxy;
        });
    }

    @Override
    public String getTranslation(String name, Object... args) {
        // Returns the key itself; BungeeCord formats the message it names.
        return name;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        // The live list; BungeeCord hands back an unmodifiable copy.
        return players;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CommandSender getConsole() {
        return console;
    }

    @Override
    public File getPluginsFolder() {
        return pluginsFolder;
    }

    @Override
    public TaskScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<String> getDisabledCommands() {
        return Collections.emptyList();
    }

    /** Every setting off, e.g. isLogCommands, which the plugin manager reads on each command. */
    @Override
    public ProxyConfig getConfig() {
        return make(ProxyConfig.class, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
    }

    // Nothing calls the rest.
    private static <T> T no() {
        // These throw UnsupportedOperationException; BungeeCord implements each.
        throw new UnsupportedOperationException();
    }

    public String getName() { return no(); }
    public String getVersion() { return no(); }
    public int getOnlineCount() { return no(); }
    public ProxiedPlayer getPlayer(String name) { return no(); }
    public ProxiedPlayer getPlayer(UUID uuid) { return no(); }
    public Map<String, ServerInfo> getServers() { return no(); }
    public ServerInfo getServerInfo(String name) { return no(); }
    public ConfigurationAdapter getConfigurationAdapter() { return no(); }
    public void setConfigurationAdapter(ConfigurationAdapter adapter) { no(); }
    public ReconnectHandler getReconnectHandler() { return no(); }
    public void setReconnectHandler(ReconnectHandler handler) { no(); }
    public void stop() { no(); }
    public void stop(String reason) { no(); }
    public void registerChannel(String channel) { no(); }
    public void unregisterChannel(String channel) { no(); }
    public Collection<String> getChannels() { return no(); }
    public String getGameVersion() { return no(); }
    public int getProtocolVersion() { return no(); }
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { return no(); }
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { return no(); }
    public void broadcast(String message) { no(); }
    public void broadcast(BaseComponent... message) { no(); }
    public void broadcast(BaseComponent message) { no(); }
    public Collection<ProxiedPlayer> matchPlayer(String match) { return no(); }
}
