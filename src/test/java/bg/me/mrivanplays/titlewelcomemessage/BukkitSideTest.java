/*
 * Runs the built plugin jar inside a test Server and checks its behaviour. Each test starts a
 * server of a chosen version with Vault and PlaceholderAPI, loads TWM with an optional config.yml,
 * joins players with given permissions and advances ticks. It then compares what the players, the
 * console, the scoreboard teams and the TWM log received. Calls into the plugin's TitleAPI go by
 * reflection through the plugin's own class loader.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Team;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.UpdateSite;

public class BukkitSideTest {
    /**
     * The 1.12 string leads to the packet title path and the 1.13 one to Player.sendTitle, as the
     * version table in eachVersionSendsItsWelcomeTitleAndTabList expects.
     */
    private static final String V12 = "git-Spigot-79a30d7-f4830a1 (MC: 1.12.2)";
    private static final String V13 = "git-Spigot-f56e2e7-cbd9b2c (MC: 1.13.2)";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Server server;
    private JavaPlugin twm;
    private Path config;
    /**
     * Package of the CraftPlayer class that join builds; JUnit makes a fresh instance for each
     * test, so every test begins at v1_12_R1.
     */
    private String nms = "v1_12_R1";

    /** Vault (with a chat if asked) and PlaceholderAPI, then TWM with these YAML lines, if any, as its config.yml. */
    private void start(String version, boolean chat, String... lines) throws Exception {
        // Resetting the update site to 1.0, the version the plugin reports, means no update is
        // found unless a test raises it after start.
        UpdateSite.install();
        UpdateSite.version = "1.0";
        server = new Server(version);
        server.getPluginManager().addPlugin("Vault");
        server.getPluginManager().addPlugin("PlaceholderAPI");
        if (chat) {
            server.getServicesManager().register(Chat.class, new Chat() {
                public String getPrimaryGroup(Player player) {
                    return rank(player)[0];
                }

                public String getPlayerPrefix(Player player) {
                    return rank(player)[1];
                }

                public String getPlayerSuffix(Player player) {
                    return rank(player)[2];
                }
            });
        }
        // A new temporary folder per call lets a test start twice without the second plugin seeing
        // the first one's files.
        Path jar = folder.newFolder().toPath().resolve("TWM.jar");
        Files.copy(Paths.get("target/plugins/TWM.jar"), jar);
        config = jar.resolveSibling("TWM/config.yml");
        if (lines.length > 0) {
            writeConfig(lines);
        }
        // Loading and enabling are separate steps, and config.yml is written before both, so
        // onEnable reads the test's lines.
        twm = (JavaPlugin) server.getPluginManager().loadPlugin(jar.toFile());
        server.getPluginManager().enablePlugin(twm);
    }

    private static String[] rank(Player player) {
        String name = player.getName();
        // The -1 limit keeps trailing empty fields: "default//" splits into default, "" and "", so
        // index 2 exists; without the limit the array would hold only default.
        return (name.equals("Alice") ? "admin/&c[Admin] / &4*" : name.equals("Carol") ? "vip/&6[Very Important] /" : "default//").split("/", -1);
    }

    private void writeConfig(String... lines) throws Exception {
        Files.createDirectories(config.getParent());
        Files.write(config, asList(lines));
    }

    private Player join(String name, String... permissions) throws Exception {
        // Looked up by name because CraftPlayer's package changes with each version; the player is
        // built with its name and the permissions it holds.
        Player player = (Player) Class.forName("org.bukkit.craftbukkit." + nms + ".entity.CraftPlayer")
                .getConstructor(String.class, String[].class).newInstance(name, permissions);
        server.join(player);
        return player;
    }

    private String team(Player player) {
        Team team = server.getScoreboardManager().getMainScoreboard().getTeam(player.getName());
        // Gives prefix|suffix of the team named after the player, or null when there is no such
        // team.
        return team == null ? null : team.getPrefix() + "|" + team.getSuffix();
    }

    @Test
    public void withoutVaultChatThePluginDisablesItself() throws Exception {
        start(V12, false);
        assertFalse(twm.isEnabled());
        assertFalse(Files.exists(config));
        assertFalse(server.dispatchCommand(server.getConsoleSender(), "titlesend Hi"));
    }

    @Test
    public void eachVersionSendsItsWelcomeTitleAndTabList() throws Exception {
        String packet = "PacketPlayOutTitle a=%s b=%s c=%s d=%s e=%s";
        // Expected packets in send order: timings with no text and 10, 70, 20 ticks, then the
        // subtitle and the title, each with zero timings.
        String packets = String.format(packet, "TIMES", null, 10, 70, 20) + String.format(packet, "SUBTITLE", "§7Have fun, Alice", 0, 0, 0)
                + String.format(packet, "TITLE", "§aWelcome, §6Alice§a!", 0, 0, 0);
        String sendTitle = "title: §aWelcome, §6Alice§a! | subtitle: §7Have fun, Alice | 10/70/20";
        // Each row holds the server version string, the CraftPlayer package, the expected title
        // output, and the name the tab list header field has in that version.
        String[][] versions = {{"(MC: 1.8.8)", "v1_8_R3", packets, "a"}, {"(MC: 1.9.4)", "v1_9_R1", packets, "a"},
            {"(MC: 1.10.2)", "v1_10_R1", packets, "a"}, {"(MC: 1.11.2)", "v1_11_R1", packets, "a"}, {V12, "v1_12_R1", packets, "a"},
            {"git-Spigot-fe3ab0d-162bda9 (MC: 1.13)", "v1_13_R1", sendTitle, "a"}, {V13, "v1_13_R2", sendTitle, "header"}};
        for (String[] version : versions) {
            // start runs before nms changes, so the plugin's choice of title path comes from the
            // server string alone.
            start(version[0], true);
            nms = version[1];
            Player alice = join("Alice");
            assertEquals(version[0], version[2], String.join("", alice.received));
            server.tick(1);
            // After one tick, the last packet Alice received is the first tab list frame.
            String frame = alice.received.get(alice.received.size() - 1);
            assertTrue(frame, frame.startsWith("PacketPlayOutPlayerListHeaderFooter " + version[3] + "=§6Welcome, §eAlice "));
        }
    }

    @Test
    public void tabListLinesWrapOnTheirOwnWithPlaceholdersReplaced() throws Exception {
        // One line that uses every placeholder plus a literal quote and backslash; %n% breaks the
        // line, as the expected text shows.
        String line = "'\"\\%online%/%max% %date%%n%group% %prefix%%player%%suffix% %player_name%'";
        start(V12, true, "title-message: '\"\\'", "tab-header: [" + line + ", H1, H2]", "tab-footer: [" + line + ", F1]");
        Player alice = join("Alice");
        join("Bob");
        server.tick(61);
        // Expected text: 2 of 20 players online, today's date as dd/MM/yy, then the group, the
        // colored prefix, the name, the suffix, and the name again from %player_name%.
        String all = "\"\\2/20 " + new SimpleDateFormat("dd/MM/yy").format(new Date()) + "\nadmin §c[Admin] Alice §4* Alice";
        // Header and footer lists cycle separately: frame i shows header i mod 3 and footer i mod
        // 2, which gives all|all, H1|F1, H2|all, all|F1.
        assertEquals(asList(all + "|" + all, "H1|F1", "H2|" + all, all + "|F1"),
                asList(alice.received.subList(3, 7).stream().map(frame -> frame.replaceAll("^\\S+ a=", "").replace(" b=", "|")).toArray()));
        server.quit(alice);
        server.tick(20);
        // After the quit no further frames arrive, so the count stays at 3 title packets plus 4
        // frames.
        assertEquals(7, alice.received.size());
    }

    @Test
    public void rankPrefixesFallBackToTheDefaultAndAreCut() throws Exception {
        start(V12, true);
        Player alice = join("Alice");
        Player bob = join("Bob");
        Player carol = join("Carol");
        server.tick(1);
        // Bob's empty rank prefix falls back to §7, and Carol's long prefix is cut short, as the
        // expected strings show.
        assertEquals(asList("§c[Admin] | §4*", "§7|", "§6[Very Importa|"), asList(team(alice), team(bob), team(carol)));
    }

    @Test
    public void customGroupPrefixesAndTurningThemOffAfterAReload() throws Exception {
        start(V12, true, "get-rank-prefixes: false", "custom-prefixes: {admin: {prefix: '&c[Admin] ', suffix: ' &4*'}, vip: {prefix: '&6[Very Important] '}}");
        Player alice = join("Alice", "titlewelcomemsg.reload");
        Player bob = join("Bob");
        Player carol = join("Carol");
        server.tick(1);
        assertEquals(asList("§c[Admin] | §4*", "§7|", "§6[Very Importa|"), asList(team(alice), team(bob), team(carol)));

        // Carol leaves before the reload, so her team keeps its prefix while Alice's team is
        // removed.
        server.quit(carol);
        writeConfig("enable-tab-prefix: false");
        // Bob lacks titlewelcomemsg.reload and is refused; only Alice's reload takes effect.
        server.dispatchCommand(bob, "titlereload");
        server.dispatchCommand(alice, "titlereload");
        server.tick(20);
        assertEquals(asList(null, "§6[Very Importa|"), asList(team(alice), team(carol)));
        assertTrue(bob.received.contains("§cYou do not have permission to do this!"));
        assertTrue(alice.received.contains("§aPlugin reloaded successfully!"));
    }

    @Test
    public void titleSendCommand() throws Exception {
        start(V13, true, "enable-title: false");
        Player alice = join("Alice");
        Player bob = join("Bob");
        // With no arguments the console gets the usage line; with arguments every online player
        // gets the joined text, leading space included.
        server.dispatchCommand(server.getConsoleSender(), "titlesend");
        server.dispatchCommand(server.getConsoleSender(), "titlesend &eHello all");
        PluginCommand command = twm.getCommand("titlesend");
        // Calling the executor directly skips Bukkit's own permission check; Bob still sends
        // nothing, as the matching received lists show.
        command.getExecutor().onCommand(bob, command, "titlesend", new String[] {"Hi"});
        assertEquals(asList("§cUsage: /titlesend <title>", "§aTitle sent!"), server.getConsoleSender().received.subList(1, 3));
        assertEquals(asList("title:  §eHello all | subtitle:  | 10/70/20"), alice.received);
        assertEquals(alice.received, bob.received);
    }

    @Test
    public void titleApiThroughThePluginsClassLoader() throws Exception {
        start(V13, true, "enable-title: false");
        nms = "v1_13_R2";
        Player alice = join("Alice");
        Player bob = join("Bob");
        api("sendTitle", alice, "T");
        api("sendSubtitle", alice, "S");
        api("sendFullTitle", alice, "T", "S", 1, 2, 3);
        api("sendTitleToAll", "A");
        api("sendFullTitleToAll", "A", "B", 1, 2, 3);
        api("sendTabHeader", alice, "H");
        api("sendFullTablist", alice, "H", "F");
        // Calls that set one part leave the other part empty, and they use 10/70/20 unless timings
        // are given.
        assertEquals(asList("title: T | subtitle:  | 10/70/20", "title:  | subtitle: S | 10/70/20", "title: T | subtitle: S | 1/2/3",
                "title: A | subtitle:  | 10/70/20", "title: A | subtitle: B | 1/2/3", "PacketPlayOutPlayerListHeaderFooter header=H footer=",
                "PacketPlayOutPlayerListHeaderFooter header=H footer=F"), alice.received);

        // With rank prefixes on, the API returns Vault's raw text with the color codes
        // untranslated.
        assertEquals("&c[Admin] | &4*", tabPrefix(alice));
        writeConfig("get-rank-prefixes: false", "custom-prefixes: {admin: {prefix: '&4A', suffix: '&4B'}}");
        twm.reloadConfig();
        assertEquals("&4A|&4B", tabPrefix(alice));
        assertEquals("&7|", tabPrefix(bob));
        server.getPluginManager().disablePlugin(server.getPluginManager().getPlugin("Vault"));
        // With Vault disabled both values fall back to UNKNOWN, and turning the tab prefix off
        // keeps that result after Vault returns.
        assertEquals("UNKNOWN|UNKNOWN", tabPrefix(alice));
        server.getPluginManager().enablePlugin(server.getPluginManager().getPlugin("Vault"));
        writeConfig("enable-tab-prefix: false");
        twm.reloadConfig();
        assertEquals("UNKNOWN|UNKNOWN", tabPrefix(alice));
    }

    private String tabPrefix(Player player) throws Exception {
        return api("getPlayerTabPrefix", player) + "|" + api("getPlayerTabSuffix", player);
    }

    private Object api(String name, Object... args) throws Exception {
        // TitleAPI is loaded through the plugin's class loader. The first public method whose name
        // and parameter count match is invoked statically, so overloads with the same count are
        // not told apart.
        for (Method method : twm.getClass().getClassLoader().loadClass("bg.me.mrivanplays.titlewelcomemessage.api.TitleAPI").getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void updateCheckWarnsAndTellsPermittedPlayersOnly() throws Exception {
        List<String> log = LogRecorder.attach("TWM");
        start(V12, true, "enable-title: false", "tablist: {enable: false}");
        // Raised after start, so the check scheduled at enable sees 2.0 once 20 ticks pass.
        UpdateSite.version = "2.0";
        server.tick(20);
        // Joining after the check means the registered join listener notifies Alice, who holds
        // titlewelcomemsg.updatechecking; Bob receives nothing.
        Player alice = join("Alice", "titlewelcomemsg.updatechecking");
        Player bob = join("Bob");
        assertTrue(log.contains("Stable version: 2.0 is out! You're still running version: 1.0"));
        assertEquals(asList("§fAn update for TWM (§bv.2.0§f) is available!", "§bDownload it from here: §fhttps://spigotmc.org/resources/57500"),
                alice.received);
        assertEquals(0, bob.received.size());

        start(V12, true, "enable-title: false");
        // With no version the fetch fails, which logs one warning and registers no listener.
        UpdateSite.version = null;
        log.clear();
        server.tick(20);
        alice = join("Alice", "titlewelcomemsg.updatechecking");
        assertEquals(asList("Could not check for updates"), log);
        assertEquals(0, alice.received.size());
    }
}
