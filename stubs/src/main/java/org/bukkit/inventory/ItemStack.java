package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): an amount of one material and data value. */
public class ItemStack {
    private final Material type;
    private int amount;
    private final short data;

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short data) {
        if (type == null) {
            throw new IllegalArgumentException("Material cannot be null");
        }
        this.type = type;
        this.amount = amount;
        this.data = data;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** Every stand-in material stacks to 64. */
    public int getMaxStackSize() {
        return 64;
    }

    /** The data value. */
    public short getDurability() {
        return data;
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(type, amount, data);
    }

    /** Same material and data value, whatever the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && other.type == type && other.data == data;
    }
}
