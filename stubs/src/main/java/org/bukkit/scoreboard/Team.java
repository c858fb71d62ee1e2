// Stand-in for Bukkit's Team: prefix, suffix and entries shown in the tab list (16 characters at most, as before 1.13).
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> entries = new HashSet<>();
    private String prefix = "";
    private String suffix = "";

    Team(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = checkLength(prefix);
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = checkLength(suffix);
    }

    public void addEntry(String entry) {
        entries.add(entry);
    }

    /**
     * The team keeps working after this, while Bukkit's team methods throw IllegalStateException
     * once it is unregistered.
     */
    public void unregister() {
        scoreboard.teams.remove(name);
    }

    private static String checkLength(String text) {
        if (text.length() > 16) {
            throw new IllegalArgumentException("Prefixes and suffixes must be 16 characters or less: " + text);
        }
        return text;
    }
}
