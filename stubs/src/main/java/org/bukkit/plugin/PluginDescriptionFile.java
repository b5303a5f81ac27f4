package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): a plug-in's plugin.yml. */
public class PluginDescriptionFile {
    private final Map<String, Object> yml;

    public PluginDescriptionFile(InputStream in) {
        yml = new Yaml().load(in);
    }

    public String getName() {
        return (String) yml.get("name");
    }

    public String getMain() {
        return (String) yml.get("main");
    }

    public Map<String, Map<String, Object>> getCommands() {
        return section("commands");
    }

    /** Each declared permission with its settings, such as default. */
    public Map<String, Map<String, Object>> getPermissions() {
        return section("permissions");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> section(String key) {
        return yml.containsKey(key) ? (Map<String, Map<String, Object>>) yml.get(key) : Collections.<String, Map<String, Object>>emptyMap();
    }
}
