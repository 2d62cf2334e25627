// Stand-in for a Bukkit server, not a Minecraft server: no world, no network. It loads one plug-in
// from its jar or classes folder, enables it, and runs console lines until "stop":
// "join NAME [PERMISSION...]" brings a player online, "as NAME COMMAND [ARGS...]" types a command as
// that player, and any other line is a command typed at the console. What each player receives is
// printed as "[NAME] chat:", "[NAME] title:" or "[NAME] sound:".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    private final Map<String, Object> description;
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    StandInServer(String path) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(path).toURI().toURL()}, StandInServer.class.getClassLoader());
        this.description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        this.plugin = (JavaPlugin) loader.loadClass((String) this.description.get("main")).getDeclaredConstructor().newInstance();
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        StandInServer server = new StandInServer(args[0]);
        System.out.println("Enabling " + server.description.get("name") + " v" + server.description.get("version"));
        server.plugin.onEnable();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null && !line.equals("stop")) {
            String[] words = line.trim().split(" +");
            if (words[0].equals("join")) {
                Bukkit.players.add(new OnlinePlayer(words[1], Arrays.asList(words).subList(2, words.length)));
            } else if (words[0].equals("as")) {
                for (Player player : Bukkit.players) {
                    if (player.getName().equals(words[1])) {
                        server.dispatch(player, Arrays.copyOfRange(words, 2, words.length));
                    }
                }
            } else {
                server.dispatch(server.console, words);
            }
        }
        System.out.println("Disabling " + server.description.get("name"));
        server.plugin.onDisable();
    }

    void dispatch(CommandSender sender, String[] words) {
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) this.description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : commands.entrySet()) {
            // Only the command's own key is matched and its plugin.yml permission is not checked,
            // unlike Bukkit, which also matches aliases and refuses a sender lacking that
            // permission.
            if (entry.getKey().equalsIgnoreCase(words[0])) {
                String usage = String.valueOf(entry.getValue().get("usage"));
                try {
                    if (!this.plugin.onCommand(sender, new Command(entry.getKey(), usage), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                        sender.sendMessage(usage.replace("<command>", words[0]));
                    }
                } catch (RuntimeException e) {
                    sender.sendMessage("An internal error occurred while attempting to perform this command");
                    e.printStackTrace(System.out);
                }
                return;
            }
        }
        sender.sendMessage("Unknown command");
    }

    static class OnlinePlayer implements Player {

        private final String name;
        private final List<String> permissions;

        OnlinePlayer(String name, List<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        public void sendMessage(String message) {
            this.print("chat: " + message);
        }

        /**
         * Only the permissions listed on the join line count; Bukkit also grants permissions to
         * operators and by the defaults plugin.yml declares.
         */
        public boolean hasPermission(String name) {
            return this.permissions.contains(name);
        }

        public String getName() {
            return this.name;
        }

        public Location getLocation() {
            return new Location();
        }

        /**
         * Location, volume and pitch are ignored here; Bukkit plays the sound at that location
         * with them.
         */
        public void playSound(Location location, Sound sound, float volume, float pitch) {
            this.print("sound: " + sound);
        }

        public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
            this.print("title: " + title + " | " + subtitle + " (" + fadeIn + "/" + stay + "/" + fadeOut + ")");
        }

        private void print(String text) {
            System.out.println("[" + this.name + "] " + text);
        }
    }
}
