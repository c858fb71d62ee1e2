/*
 * Proxy-side plugin entry point. On enable it starts metrics, creates the data folder and config
 * file if needed, and loads the YAML config. It then registers the join listener and both
 * commands, logs a banner and, when update-check is true, starts the update checker. The loaded
 * Configuration lives in a field that reloadConfig replaces and other classes read through
 * getConfig.
 */
package bg.me.mrivanplays.titlewelcomemessage.bungee;

import bg.me.mrivanplays.titlewelcomemessage.bungee.commands.ReloadCommand;
import bg.me.mrivanplays.titlewelcomemessage.bungee.commands.TitleSendCommand;
import bg.me.mrivanplays.titlewelcomemessage.bungee.listeners.JoinListener;
import bg.me.mrivanplays.titlewelcomemessage.other.MetricsLiteBungee;
import bg.me.mrivanplays.titlewelcomemessage.other.UpdateCheckerBungee;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class TWMBungeeBootstrap extends Plugin
{
	private File file;
	private Configuration config;

	/**
	 * Turns &-prefixed colour codes into section-sign codes, e.g. "&aHi" becomes a green "Hi".
	 */
	public String color(String text)
	{
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	@SuppressWarnings("FieldCanBeLocal")
	public void onEnable()
	{
		new MetricsLiteBungee(this);
		// Loaded before the listeners and commands are registered and before update-check is read,
		// since all of them go through getConfig.
		loadConfiguration();
		getProxy().getPluginManager().registerListener(this, new JoinListener(this));
		getProxy().getPluginManager().registerCommand(this, new ReloadCommand(this));
		getProxy().getPluginManager().registerCommand(this, new TitleSendCommand(this));
		getLogger().info(color("\n"
				+ "&2  _________          ____  __ \n"
				+ "&2 |__   __\\ \\        / /  \\/  |\n"
				+ "&2    | |   \\ \\  /\\  / /| \\  / |   &3Developer: &9ExampleDev\n"
				+ "&2    | |    \\ \\/  \\/ / | |\\/| |   &aStable version: &6" + getDescription().getVersion() + "\n"
				+ "&2    | |     \\  /\\  /  | |  | |   &3Plugin running on BungeeCord version: &9Too long to fit :D\n"
				+ "&2    |_|      \\/  \\/   |_|  |_|\n"));
		if (getConfig().getBoolean("update-check"))
		{
			new UpdateCheckerBungee(this, 57500, "titlewelcomemsg.updatechecking").fetch();
		}
	}

	public void onDisable()
	{
		getLogger().info("Plugin disabled!");
	}

	private void loadConfiguration()
	{
		if (!getDataFolder().exists())
		{
			//noinspection ResultOfMethodCallIgnored
			getDataFolder().mkdirs();
		}
		file = new File(getDataFolder(), File.separator + "config.yml");
		// The bundled bungeeConfig.yml is copied only when config.yml does not exist yet, and
		// Files.copy without a replace option never overwrites an edited file.
		if (!file.exists())
		{
			try (InputStream in = getResourceAsStream("bungeeConfig.yml"))
			{
				Files.copy(in, file.toPath());
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		reloadConfig();
	}

	public void reloadConfig()
	{
		try
		{
			// On IOException the field keeps its earlier value, which is null if the first load
			// failed.
			config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public Configuration getConfig()
	{
		return this.config;
	}

}
