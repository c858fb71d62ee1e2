// Stand-in for Bukkit's YamlConfigurationOptions: the header written above the values.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    String header;

    public YamlConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    /** Defaults are always copied here (see FileConfiguration.addDefault). */
    public YamlConfigurationOptions copyDefaults(boolean value) {
        return this;
    }
}
