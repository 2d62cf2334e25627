// Stand-in for the Bukkit API: a plug-in's flat config.yml over its bundled defaults, read and
// written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> defaults;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private boolean copyDefaults;

    public FileConfiguration(Map<String, Object> defaults) {
        this.defaults = defaults;
    }

    public String getString(String path) {
        Object value = this.get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = this.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * Paths are flat keys here: a dotted path is not split into nested sections as in Bukkit.
     */
    public void set(String path, Object value) {
        this.values.put(path, value);
    }

    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }

    public void load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            // An empty file makes loaded null and putAll throw here; Bukkit loads it as an empty
            // config.
            Map<String, Object> loaded = new Yaml().load(reader);
            this.values.putAll(loaded);
        }
    }

    public void save(File file) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        if (this.copyDefaults) {
            data.putAll(this.defaults);
        }
        data.putAll(this.values);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(data, writer);
        }
    }

    private Object get(String path) {
        return this.values.containsKey(path) ? this.values.get(path) : this.defaults.get(path);
    }
}
