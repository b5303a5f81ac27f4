package org.bukkit.plugin;

import org.bukkit.event.Listener;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): plug-ins and their listeners. */
public interface PluginManager {
    Plugin getPlugin(String name);

    void disablePlugin(Plugin plugin);

    boolean isPluginEnabled(Plugin plugin);

    void registerEvents(Listener listener, Plugin plugin);
}
