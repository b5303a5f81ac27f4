package org.bukkit.command;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): what runs a command. */
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
