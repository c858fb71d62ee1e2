// Stand-in for CraftBukkit 1.12 R1's player: a Bukkit player with the game server's handle.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.v1_12_R1.EntityPlayer;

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
