package org.bukkit;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): block and item types with legacy ids. */
public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), LOG(17), WOOL(35), SIGN_POST(63), WALL_SIGN(68),
    APPLE(260), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), DIAMOND_SWORD(276), BREAD(297), SIGN(323);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    /** The material of exactly this name, else null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }

    /** The material of a numeric id, or of a name in any case with spaces for underscores, else null. */
    public static Material matchMaterial(String name) {
        String wanted = name.trim().toUpperCase().replaceAll("\\s+", "_");
        for (Material material : values()) {
            if (material.name().equals(wanted) || String.valueOf(material.id).equals(wanted)) {
                return material;
            }
        }
        return null;
    }
}
