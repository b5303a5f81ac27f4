package org.bukkit.event;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): a class with event methods. */
public interface Listener {
}
