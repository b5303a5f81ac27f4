package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Minecraft server (which cannot be had here): loads plug-ins through their plugin.yml, enables
 * and disables them, runs their commands, calls their listeners and runs their delayed tasks. It holds the world's
 * blocks and the joined players, and plays Vault: a plug-in named Vault and the economy as the Economy service.
 */
public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler {
    final Map<String, Object> permissionDefaults = new HashMap<String, Object>();
    final Map<String, Player> players = new HashMap<String, Player>();
    final Economy economy = new SimpleEconomy();
    private final Map<String, Block> world = new HashMap<String, Block>();
    private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private final Set<Plugin> enabled = new HashSet<Plugin>();
    private final List<PluginCommand> commands = new ArrayList<PluginCommand>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
    private final File root;
    private long tick;
    private int taskCount;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** root: the folder that holds plugins/; vault: whether Vault and its economy are there. */
    public StandInServer(File root, boolean vault) {
        this.root = root;
        if (vault) {
            plugins.put("Vault", new JavaPlugin() { });
            services.put(Economy.class, economy);
        }
    }

    /** Loads the plug-in whose plugin.yml the class loader holds; its data folder is plugins/name/. */
    public void load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(root, "plugins/" + description.getName()), loader);
        plugins.put(description.getName(), plugin);
        for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
            commands.add(new PluginCommand(command.getKey(), command.getValue(), plugin));
        }
        for (Map.Entry<String, Map<String, Object>> permission : description.getPermissions().entrySet()) {
            permissionDefaults.put(permission.getKey(), permission.getValue().get("default"));
        }
    }

    /** A plug-in counts as enabled from just before its onEnable runs. */
    public void enablePlugins() {
        for (Plugin plugin : plugins.values()) {
            enabled.add(plugin);
            plugin.onEnable();
        }
    }

    public void disablePlugins() {
        for (Plugin plugin : plugins.values()) {
            disablePlugin(plugin);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (enabled.remove(plugin)) {
            plugin.onDisable();
        }
    }

    @Override
    public boolean isPluginEnabled(Plugin plugin) {
        return enabled.contains(plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    /** Calls the @EventHandler methods of enabled plug-ins' listeners that take this event's type. */
    public <E> E callEvent(E event) throws Exception {
        for (Map.Entry<Listener, Plugin> listener : listeners.entrySet()) {
            if (!enabled.contains(listener.getValue())) {
                continue;
            }
            for (Method method : listener.getKey().getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener.getKey(), event);
                }
            }
        }
        return event;
    }

    /** Runs "name args..." as a command, found by name or alias, of an enabled plug-in. */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null || !enabled.contains(command.getPlugin())) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        for (PluginCommand command : commands) {
            if (command.getName().equalsIgnoreCase(name) || command.getAliases().contains(name.toLowerCase())) {
                return command;
            }
        }
        return null;
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        Object provider = services.get(service);
        return provider == null ? null : new RegisteredServiceProvider<T>(service.cast(provider));
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.put(task, tick + delay);
        return ++taskCount;
    }

    /** Advances the clock by some ticks, running the tasks that fall due. */
    public void advance(long ticks) {
        tick += ticks;
        List<Runnable> due = new ArrayList<Runnable>();
        for (Map.Entry<Runnable, Long> task : tasks.entrySet()) {
            if (task.getValue() <= tick) {
                due.add(task.getKey());
            }
        }
        for (Runnable task : due) {
            tasks.remove(task);
            task.run();
        }
    }

    /** The block at x y z, AIR until something is placed. */
    public Block getBlockAt(int x, int y, int z) {
        String key = x + " " + y + " " + z;
        if (!world.containsKey(key)) {
            world.put(key, new Block());
        }
        return world.get(key);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }
}
