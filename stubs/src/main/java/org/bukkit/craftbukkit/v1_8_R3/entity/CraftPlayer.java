// Stand-in for CraftBukkit 1.8 R3's player: a Bukkit player with the game server's handle.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;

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
