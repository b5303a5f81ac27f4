package org.bukkit.inventory;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): 36 slots of stacks of at most their maximum size. */
public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        int found = 0;
        for (ItemStack slot : slots) {
            if (slot != null && slot.isSimilar(item)) {
                found += slot.getAmount();
            }
        }
        return found >= amount;
    }

    /** Tops up similar stacks first, then fills empty slots; what does not fit is dropped. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < slots.length && left > 0; i++) {
                    if (pass == 1 && slots[i] == null) {
                        slots[i] = item.clone();
                        slots[i].setAmount(0);
                    }
                    if (slots[i] != null && slots[i].isSimilar(item)) {
                        int moved = Math.min(left, slots[i].getMaxStackSize() - slots[i].getAmount());
                        slots[i].setAmount(slots[i].getAmount() + moved);
                        left -= moved;
                    }
                }
            }
        }
    }

    /** Takes each item's amount from similar stacks, emptying slots as it goes. */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int i = 0; i < slots.length && left > 0; i++) {
                if (slots[i] != null && slots[i].isSimilar(item)) {
                    int taken = Math.min(left, slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() - taken);
                    left -= taken;
                    if (slots[i].getAmount() == 0) {
                        slots[i] = null;
                    }
                }
            }
        }
    }
}
