// The host's part of a BungeeCord proxy run (no proxy runs here): boots the proxy stand-in, loads TWM.jar and plays every job.
package standin;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectEvent.Reason;

public final class ProxyExample {
    private ProxyExample() {
    }

    /** args[0]: the built jar, target/plugins/TWM.jar. */
    public static void main(String[] args) throws Exception {
        UpdateSite.install();
        UpdateSite.version = "2.0";
        File plugins = Files.createTempDirectory("plugins").toFile();
        Files.copy(Paths.get(args[0]), new File(plugins, "TWM.jar").toPath());

        StandInProxy proxy = StandInProxy.get();
        proxy.start(plugins);
        proxy.runTasks();

        ProxiedPlayer alice = proxy.addPlayer("Alice", "titlewelcomemsg.title", "titlewelcomemsg.reload", "titlewelcomemsg.updatechecking");
        ProxiedPlayer bob = proxy.addPlayer("Bob");
        proxy.connect(alice, "lobby", Reason.JOIN_PROXY);
        proxy.connect(bob, "lobby", Reason.JOIN_PROXY);
        proxy.connect(alice, "survival", Reason.COMMAND);

        proxy.dispatch(proxy.getConsole(), "titlesend &eHello everyone");
        proxy.dispatch(proxy.getConsole(), "titlesend");
        proxy.dispatch(bob, "titlesend Hi");
        proxy.dispatch(proxy.getConsole(), "titlereload");
        proxy.dispatch(bob, "titlereload");
    }
}
