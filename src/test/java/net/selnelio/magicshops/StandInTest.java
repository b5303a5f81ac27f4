package net.selnelio.magicshops;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Console;
import standin.StandInServer;

/**
 * Starts MagicShops on the stand-in server, loaded through the plugin.yml on the test class path, and collects what
 * the console shows.
 */
public abstract class StandInTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream systemOut;
    private Console console;

    @Before
    public void captureOutput() throws Exception {
        systemOut = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    @After
    public void restoreOutput() {
        System.setOut(systemOut);
    }

    /** Starts a server, with or without Vault; config lines, if any, are written to config.yml first. */
    protected String start(boolean vault, String... config) throws Exception {
        if (config.length > 0) {
            Files.write(dataFile("config.yml").toPath(), Arrays.asList(config), StandardCharsets.UTF_8);
        }
        StandInServer server = new StandInServer(folder.getRoot(), vault);
        server.load(getClass().getClassLoader());
        server.enablePlugins();
        console = new Console(server);
        return output();
    }

    /** Runs console lines and returns what they printed. */
    protected String run(String... lines) throws Exception {
        for (String line : lines) {
            console.run(line);
        }
        return output();
    }

    /** A file in plugins/MagicShops/, whose folder exists. */
    protected File dataFile(String name) {
        File file = new File(folder.getRoot(), "plugins/MagicShops/" + name);
        file.getParentFile().mkdirs();
        return file;
    }

    private String output() throws Exception {
        String text = out.toString("UTF-8");
        out.reset();
        return text;
    }
}
