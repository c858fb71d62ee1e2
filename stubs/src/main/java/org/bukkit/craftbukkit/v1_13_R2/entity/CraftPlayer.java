// Stand-in for CraftBukkit 1.13 R2's player: a Bukkit player with the game server's handle.
package org.bukkit.craftbukkit.v1_13_R2.entity;

import net.minecraft.server.v1_13_R2.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    private final EntityPlayer handle = new EntityPlayer(this);

    public CraftPlayer(String name, String... permissions) {
        super(name, permissions);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
