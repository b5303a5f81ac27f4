package org.bukkit.plugin;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): services that plug-ins provide. */
public interface ServicesManager {
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
