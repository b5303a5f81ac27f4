package org.bukkit.command;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): a player or the console. */
public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);
}
