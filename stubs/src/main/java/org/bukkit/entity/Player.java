package org.bukkit.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): a player joined at the stand-in console. */
public class Player implements CommandSender {
    private final String name;
    private final boolean op;
    private final Map<String, Object> permissionDefaults;
    private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean sneaking;
    private Block target = new Block();

    /** permissionDefaults: each permission's default from plugin.yml (true, false, op, not op). */
    public Player(String name, boolean op, Map<String, Object> permissionDefaults) {
        this.name = name;
        this.op = op;
        this.permissionDefaults = permissionDefaults;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    /** What was set for the player, else the plugin.yml default, else op only. */
    @Override
    public boolean hasPermission(String permission) {
        if (permissions.containsKey(permission)) {
            return permissions.get(permission);
        }
        switch (String.valueOf(permissionDefaults.get(permission))) {
            case "true":
                return true;
            case "false":
                return false;
            case "not op":
                return !op;
            default:
                return op;
        }
    }

    public void setPermission(String permission, boolean value) {
        permissions.put(permission, value);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The block the player looks at, AIR when none. */
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        return target;
    }

    public void setTargetBlock(Block target) {
        this.target = target;
    }
}
