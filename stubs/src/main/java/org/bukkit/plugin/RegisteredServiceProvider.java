package org.bukkit.plugin;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): the provider of a service. */
public class RegisteredServiceProvider<T> {
    private final T provider;

    public RegisteredServiceProvider(T provider) {
        this.provider = provider;
    }

    public T getProvider() {
        return provider;
    }
}
