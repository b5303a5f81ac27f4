package org.bukkit.block;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): a snapshot of a block. */
public class BlockState {
}
