// Stand-in for Bukkit's CommandSender: a name, permissions, and a record of all it received, each also printed as "[Name] ...".
package org.bukkit.command;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandSender {
    private final String name;
    private final Set<String> permissions;
    /** Every chat line, title and packet received, as printed. */
    public final List<String> received = new ArrayList<>();

    public CommandSender(String name, String... permissions) {
        this.name = name;
        this.permissions = new HashSet<>(Arrays.asList(permissions));
    }

    public String getName() {
        return name;
    }

    /**
     * Only exact names count, while Bukkit also resolves child permissions and plugin.yml defaults
     * such as op.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        receive(message);
    }

    /** Records a line, or a game packet as its class name and fields, e.g. "PacketPlayOutTitle a=TITLE b=Hi". */
    public void receive(Object what) {
        StringBuilder line = new StringBuilder(String.valueOf(what));
        if (what != null && what.getClass().getName().startsWith("net.minecraft.server")) {
            line = new StringBuilder(what.getClass().getSimpleName());
            for (Field field : what.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                try {
                    line.append(' ').append(field.getName()).append('=').append(field.get(what));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        received.add(line.toString());
        System.out.println("[" + name + "] " + line);
    }
}
