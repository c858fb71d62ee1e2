// Stand-in for Bukkit's Command: a name, the permission it needs and the message sent without it.
package org.bukkit.command;

public class Command {
    private final String name;
    private final String permission;
    private String permissionMessage;

    protected Command(String name, String permission) {
        this.name = name;
        this.permission = permission;
    }

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public String getPermissionMessage() {
        return permissionMessage;
    }

    public Command setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
        return this;
    }
}
