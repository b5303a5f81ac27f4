package org.bukkit;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): a player's game mode. */
public enum GameMode {
    SURVIVAL, CREATIVE
}
