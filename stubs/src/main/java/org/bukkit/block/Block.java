package org.bukkit.block;

import org.bukkit.Material;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): one block of the world; a sign keeps four lines. */
public class Block {
    private Material type = Material.AIR;
    String[] lines = {"", "", "", ""};

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        lines = new String[] {"", "", "", ""};
    }

    /** A snapshot of the block: a Sign for a sign block. */
    public BlockState getState() {
        return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(this) : new BlockState();
    }
}
