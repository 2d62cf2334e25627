// Stand-in for the Bukkit API: the base of a plug-in, with its logger and its config.yml in
// plugins/<name>/. It reads its name from the plugin.yml beside the plug-in's classes, so both work
// while the plug-in object is being built, as on a real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private final Map<String, Object> description = this.readResource("plugin.yml");
    private final File configFile = new File("plugins/" + this.description.get("name"), "config.yml");
    private FileConfiguration config;

    public Logger getLogger() {
        return Logger.getLogger(String.valueOf(this.description.get("name")));
    }

    public FileConfiguration getConfig() {
        if (this.config == null) {
            this.reloadConfig();
        }
        return this.config;
    }

    public void saveConfig() {
        try {
            this.getConfig().save(this.configFile);
        } catch (IOException e) {
            this.getLogger().log(Level.SEVERE, "Could not save " + this.configFile, e);
        }
    }

    public void reloadConfig() {
        this.config = new FileConfiguration(this.readResource("config.yml"));
        if (this.configFile.exists()) {
            try {
                this.config.load(this.configFile);
            } catch (IOException e) {
                this.getLogger().log(Level.SEVERE, "Could not load " + this.configFile, e);
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    private Map<String, Object> readResource(String name) {
        return new Yaml().load(this.getClass().getClassLoader().getResourceAsStream(name));
    }
}
