/*
 * Checks the proxy side of the built plugin. Each test starts the proxy with a plugins folder
 * holding TWM.jar and an optional config.yml, then adds one permitted and one unpermitted player.
 * It connects players to servers for a given reason, dispatches commands or runs scheduled tasks,
 * and compares the text each name received and the proxy log.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectEvent.Reason;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInProxy;
import standin.UpdateSite;

/**
 * Loads target/plugins/TWM.jar into the proxy stand-in, as the proxy does.
 */
public class ProxySideTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final StandInProxy proxy = StandInProxy.get();
    private Path config;
    private ProxiedPlayer alice;
    private ProxiedPlayer bob;

    /** TWM with the YAML lines given (if any) as its config.yml, and two players. */
    private void start(String... lines) throws Exception {
        // Resetting the update site to 1.0, the version the plugin reports, means only a test that
        // raises it afterwards sees an update.
        UpdateSite.install();
        UpdateSite.version = "1.0";
        Path plugins = folder.newFolder().toPath();
        Files.copy(new java.io.File("target/plugins/TWM.jar").toPath(), plugins.resolve("TWM.jar"));
        config = plugins.resolve("TWM/config.yml");
        if (lines.length > 0) {
            Files.createDirectories(config.getParent());
            Files.write(config, asList(lines));
        }
        proxy.start(plugins.toFile());
        alice = proxy.addPlayer("Alice", "titlewelcomemsg.updatechecking");
        bob = proxy.addPlayer("Bob");
    }

    private List<String> received(String name) {
        // A name that never received anything yields an empty list instead of null.
        return proxy.received.getOrDefault(name, asList());
    }

    @Test
    public void sharedTitleOnlyOnJoiningTheProxy() throws Exception {
        start();
        proxy.connect(alice, "lobby", Reason.JOIN_PROXY);
        // A connect made by command, not a proxy join, adds nothing, so only the join's title and
        // subtitle appear.
        proxy.connect(alice, "survival", Reason.COMMAND);
        assertEquals(asList("title {title=§f§aWelcome, §6Alice§a!}", "title {subTitle=§f§7Have fun on the network}"), received("Alice"));
    }

    @Test
    public void perServerTitlesOnEveryConnect() throws Exception {
        // Titles are looked up under the server name plus -title or -subtitle, and %player%
        // becomes the player's name.
        start("diff-titles-on-each-server: true", "titles: {lobby-title: '&aL %player%', lobby-subtitle: S, survival-title: V, survival-subtitle: W}");
        proxy.connect(alice, "lobby", Reason.JOIN_PROXY);
        proxy.connect(alice, "survival", Reason.COMMAND);
        assertEquals(asList("title {title=§f§aL Alice}", "title {subTitle=§fS}", "title {title=§fV}", "title {subTitle=§fW}"), received("Alice"));
    }

    @Test
    public void titleSendAndReloadCommands() throws Exception {
        start();
        CommandSender console = proxy.getConsole();
        proxy.dispatch(console, "titlesend");
        proxy.dispatch(console, "titlesend &eHello all");
        // Bob lacks titlewelcomemsg.title, so the proxy answers with no_permission after the
        // broadcast he had already received.
        proxy.dispatch(bob, "titlesend Hi");
        assertEquals(asList("§f§cUsage: /titlesend <title>", "§f§aTitle sent!"), received("CONSOLE"));
        assertEquals(asList("title {title=§f §eHello all}"), received("Alice"));
        assertEquals(asList("title {title=§f §eHello all}", "no_permission"), received("Bob"));

        Files.write(config, asList("title-on-proxy-connect: New", "subtitle-on-proxy-connect: ''"));
        proxy.dispatch(console, "titlereload");
        proxy.connect(alice, "lobby", Reason.JOIN_PROXY);
        // Index 0 still holds the broadcast title, so the new join title from the reloaded config
        // sits at index 1.
        assertEquals("title {title=§fNew}", received("Alice").get(1));
    }

    @Test
    public void updateCheck() throws Exception {
        List<String> log = LogRecorder.attach("Proxy");
        start();
        UpdateSite.version = "2.0";
        // Running the scheduled tasks performs the first update check before either player joins.
        proxy.runTasks();
        proxy.connect(alice, "lobby", Reason.JOIN_PROXY);
        proxy.connect(bob, "lobby", Reason.JOIN_PROXY);
        assertTrue(log.contains("[TWM] Stable version: 2.0 is out! You're still running version: 1.0"));
        // Alice's first two lines are the join title and subtitle, so the notice sits at index 2;
        // Bob, without the permission, gets only those two.
        assertEquals("§f§fAn update for TWM (§bv.2.0§f) is available!", received("Alice").get(2));
        assertEquals(2, received("Bob").size());

        start();
        UpdateSite.version = null;
        log.clear();
        proxy.runTasks();
        proxy.connect(alice, "lobby", Reason.JOIN_PROXY);
        // A failed fetch logs one warning and finds no update, so Alice gets only her title and
        // subtitle.
        assertEquals(asList("[TWM] Could not check for updates"), log);
        assertEquals(2, received("Alice").size());
    }
}
