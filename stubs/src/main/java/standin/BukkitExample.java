// The host's part of a Bukkit server run (no game server runs here): boots the stand-in with Vault, a chat provider and PlaceholderAPI, loads TWM.jar and plays every job.
package standin;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Team;

public final class BukkitExample {
    private BukkitExample() {
    }

    /** args[0]: the built jar, target/plugins/TWM.jar. */
    public static void main(String[] args) throws Exception {
        UpdateSite.install();
        UpdateSite.version = "2.0";
        File jar = new File(Files.createTempDirectory("plugins").toFile(), "TWM.jar");
        Files.copy(Paths.get(args[0]), jar.toPath());

        Server server = new Server("git-Spigot-79a30d7-f4830a1 (MC: 1.12.2)");
        server.getPluginManager().addPlugin("Vault");
        server.getPluginManager().addPlugin("PlaceholderAPI");
        // Alice ranks as an admin, Bob has no rank.
        server.getServicesManager().register(Chat.class, new Chat() {
            public String getPrimaryGroup(Player player) {
                return player.getName().equals("Alice") ? "admin" : "default";
            }

            public String getPlayerPrefix(Player player) {
                return player.getName().equals("Alice") ? "&c[Admin] " : "";
            }

            public String getPlayerSuffix(Player player) {
                return player.getName().equals("Alice") ? " &4*" : "";
            }
        });
        Plugin twm = server.getPluginManager().loadPlugin(jar);
        server.getPluginManager().enablePlugin(twm);
        server.tick(25);

        Player alice = new CraftPlayer("Alice", "titlewelcomemsg.title", "titlewelcomemsg.reload", "titlewelcomemsg.updatechecking");
        Player bob = new CraftPlayer("Bob");
        server.join(alice);
        server.join(bob);
        server.tick(45);

        server.dispatchCommand(server.getConsoleSender(), "titlesend &eHello everyone");
        server.dispatchCommand(server.getConsoleSender(), "titlesend");
        server.dispatchCommand(bob, "titlesend Hi");
        server.dispatchCommand(alice, "titlereload");
        server.dispatchCommand(bob, "titlereload");
        for (Player player : new Player[] {alice, bob}) {
            Team team = server.getScoreboardManager().getMainScoreboard().getTeam(player.getName());
            System.out.println("[" + player.getName() + "] team prefix '" + team.getPrefix() + "', suffix '" + team.getSuffix() + "'");
        }
    }
}
