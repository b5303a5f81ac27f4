/*
 * Keeps the top-level YAML keys in one map, so a dotted key is looked up as one plain key, where
 * Bukkit walks nested sections.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit API (the Minecraft server cannot be had here): flat top-level keys of a UTF-8 YAML file. */
public class YamlConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private YamlConfiguration defaults;
    private boolean copyDefaults;

    /** A missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (FileNotFoundException e) {
            return new YamlConfiguration();
        } catch (IOException e) {
            // An unreadable file throws here, where Bukkit logs the error and returns an empty
            // configuration.
            throw new IllegalStateException(e);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration configuration = new YamlConfiguration();
        Map<String, Object> loaded = new Yaml().load(reader);
        if (loaded != null) {
            configuration.values.putAll(loaded);
        }
        return configuration;
    }

    public void setDefaults(YamlConfiguration defaults) {
        this.defaults = defaults;
    }

    /** Options and configuration are one object here. */
    public YamlConfiguration options() {
        return this;
    }

    /** With true, save also writes the defaults that have no value of their own. */
    public YamlConfiguration copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }

    public Object get(String key) {
        return values.containsKey(key) || defaults == null ? values.get(key) : defaults.get(key);
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void save(File file) throws IOException {
        Map<String, Object> written = new LinkedHashMap<String, Object>();
        if (copyDefaults && defaults != null) {
            written.putAll(defaults.values);
        }
        written.putAll(values);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(written, writer);
        }
    }
}
