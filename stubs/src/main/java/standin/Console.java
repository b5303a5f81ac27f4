package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for the Minecraft server's console and its players (the server cannot be had here): each line acts as a
 * player or the console would. The README lists the lines.
 */
public class Console {
    private final StandInServer server;

    public Console(StandInServer server) {
        this.server = server;
    }

    /** java -jar stand-in-server.jar [--no-vault], from the folder that holds plugins/. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), !Arrays.asList(args).contains("--no-vault"));
        File[] jars = new File("plugins").listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".jar");
            }
        });
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Console.class.getClassLoader()));
        }
        server.enablePlugins();
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = in.readLine();
        } while (console.run(line == null ? "stop" : line));
    }

    /** Carries out one console line; false once it was stop. */
    public boolean run(String line) {
        String[] words = line.trim().split(" ");
        try {
            switch (words[0]) {
                case "join":
                    server.players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op"), server.permissionDefaults));
                    break;
                case "perm":
                    player(words[1]).setPermission(words[2], Boolean.parseBoolean(words[3]));
                    break;
                case "gamemode":
                    player(words[1]).setGameMode(GameMode.valueOf(words[2].toUpperCase()));
                    break;
                case "sneak":
                    player(words[1]).setSneaking(words[2].equals("on"));
                    break;
                case "give":
                    short data = words.length > 4 ? Short.parseShort(words[4]) : 0;
                    player(words[1]).getInventory().addItem(new ItemStack(Material.matchMaterial(words[2]), Integer.parseInt(words[3]), data));
                    break;
                case "inv":
                    PlayerInventory inventory = player(words[1]).getInventory();
                    for (int slot = 0; slot < inventory.getSize(); slot++) {
                        ItemStack item = inventory.getItem(slot);
                        if (item != null) {
                            System.out.println(slot + " " + item.getType() + " " + item.getDurability() + " " + item.getAmount());
                        }
                    }
                    break;
                case "money":
                    server.economy.withdrawPlayer(words[1], server.economy.getBalance(words[1]));
                    server.economy.depositPlayer(words[1], Double.parseDouble(words[2]));
                    break;
                case "balance":
                    System.out.println(words[1] + " has $" + server.economy.getBalance(words[1]));
                    break;
                case "sign":
                    placeSign(player(words[1]), block(words, 2), line.trim().split(" ", 6)[5]);
                    break;
                case "look":
                    player(words[1]).setTargetBlock(block(words, 2));
                    break;
                case "click":
                    Action action = words[2].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
                    server.callEvent(new PlayerInteractEvent(player(words[1]), action, block(words, 3)));
                    break;
                case "break":
                    Block broken = block(words, 2);
                    if (!server.callEvent(new BlockBreakEvent(broken, player(words[1]))).isCancelled()) {
                        // Only turns the block to AIR when no listener cancels the event; nothing
                        // drops, unlike a real server breaking a block in survival.
                        broken.setType(Material.AIR);
                    }
                    break;
                case "read":
                    Block read = block(words, 1);
                    BlockState state = read.getState();
                    System.out.println(read.getType() + (state instanceof Sign ? " " + String.join("|", ((Sign) state).getLines()) : ""));
                    break;
                case "wait":
                    server.advance(Long.parseLong(words[1]));
                    break;
                case "as":
                    server.dispatchCommand(player(words[1]), line.trim().split(" ", 3)[2].substring(1));
                    break;
                case "stop":
                    server.disablePlugins();
                    return false;
                default:
                    if (!words[0].startsWith("/")) {
                        throw new IllegalArgumentException("Unknown console line: " + line);
                    }
                    server.dispatchCommand(server.getConsoleSender(), line.trim().substring(1));
            }
        } catch (Exception e) {
            // A malformed or failing line, including an exception thrown by a listener or a
            // command, is printed to standard output, and reading goes on.
            e.printStackTrace(System.out);
        }
        return true;
    }

    /** Places a wall sign, lets the listeners see the typed lines, then writes the event's lines to it. */
    private void placeSign(Player player, Block block, String typed) throws Exception {
        String[] lines = {"", "", "", ""};
        String[] given = typed.split("\\|", 4);
        System.arraycopy(given, 0, lines, 0, given.length);
        block.setType(Material.WALL_SIGN);
        SignChangeEvent event = server.callEvent(new SignChangeEvent(block, player, lines));
        Sign sign = (Sign) block.getState();
        for (int i = 0; i < 4; i++) {
            sign.setLine(i, event.getLines()[i]);
        }
        sign.update();
    }

    private Player player(String name) {
        return server.players.get(name);
    }

    private Block block(String[] words, int from) {
        return server.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }
}
