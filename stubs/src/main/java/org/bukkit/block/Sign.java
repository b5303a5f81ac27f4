package org.bukkit.block;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): a snapshot of a sign's four lines. */
public class Sign extends BlockState {
    private final Block block;
    private final String[] lines;

    Sign(Block block) {
        this.block = block;
        this.lines = block.lines.clone();
    }

    public String[] getLines() {
        return lines;
    }

    /** An index outside 0..3 throws ArrayIndexOutOfBoundsException. */
    public void setLine(int index, String line) {
        lines[index] = line;
    }

    /** Writes the lines back to the block. */
    public boolean update() {
        block.lines = lines.clone();
        return true;
    }
}
