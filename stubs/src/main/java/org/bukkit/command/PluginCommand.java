package org.bukkit.command;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): a command a plug-in declares in plugin.yml. */
public class PluginCommand extends Command {
    private final Plugin plugin;
    private final String usage;
    private final String permission;
    private final List<String> aliases;
    private CommandExecutor executor;
    private String permissionMessage;

    @SuppressWarnings("unchecked")
    public PluginCommand(String name, Map<String, Object> yml, Plugin plugin) {
        super(name);
        this.plugin = plugin;
        this.usage = (String) yml.get("usage");
        this.permission = (String) yml.get("permission");
        this.aliases = yml.containsKey("aliases") ? (List<String>) yml.get("aliases") : Collections.<String>emptyList();
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
    }

    /** Checks the permission, runs the executor and, when it returns false, sends the usage. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (permission != null && !sender.hasPermission(permission)) {
            sender.sendMessage(permissionMessage);
        } else if (!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}
