package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): a loaded plug-in. */
public interface Plugin {
    File getDataFolder();

    Server getServer();

    void onEnable();

    void onDisable();
}
