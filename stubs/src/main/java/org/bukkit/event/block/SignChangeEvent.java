package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): a player writes a sign. */
public class SignChangeEvent {
    private final Block block;
    private final Player player;
    private final String[] lines;

    public SignChangeEvent(Block block, Player player, String[] lines) {
        this.block = block;
        this.player = player;
        this.lines = lines;
    }

    public Block getBlock() {
        return block;
    }

    public Player getPlayer() {
        return player;
    }

    /** The lines the server writes to the sign once the listeners are done. */
    public String[] getLines() {
        return lines;
    }
}
