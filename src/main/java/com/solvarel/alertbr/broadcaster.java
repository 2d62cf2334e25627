package com.solvarel.alertbr;

import java.util.Locale;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class broadcaster extends JavaPlugin {

    Logger logger = this.getLogger();
    FileConfiguration config = this.getConfig();

    /**
     * Cached sound name, read when the plugin object is built. The alert and talert commands play
     * this field, not the config, so every path that changes or reloads "sound" must refresh it.
     */
    String NSound = this.getConfig().getString("sound");

    public void onEnable() {

        // Copies bundled default values for any missing keys, and saveConfig writes them to
        // config.yml. The commands read keys such as "usage" and the permission names straight
        // from the config.
        this.getConfig().options().copyDefaults(true);
        saveConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("alertsound")) {

            // The console needs no permission here, so it can always change the setting.
            if (!(sender instanceof Player)) {//Se não for player
                if (args.length == 0) {//Se digitar sem nada.
                    sender.sendMessage(ChatColor.RED + this.getConfig().getString("usagesound"));//Mostra mensagem de sintaxe
                } else {
                    // Only the first argument is stored, upper-cased to the Sound constant's name. A
                    // name that is no Sound throws here, so nothing is stored. Later words are dropped.
                    this.getConfig().set("sound", Sound.valueOf(args[0].toUpperCase(Locale.ROOT)).name());
                    // Saving and then reloading means the value echoed below is the one read back
                    // from config.yml.
                    this.saveConfig();
                    this.reloadConfig();
                    NSound = this.getConfig().getString("sound");
                    sender.sendMessage(ChatColor.GREEN + this.getConfig().getString("soundchanged") + this.getConfig().getString("sound"));//Mensagem de som mudado
                }
            } else if (sender instanceof Player) {//Se for player
                // The permission node itself comes from the config, so changing "alertadminperm"
                // changes who may edit sound, prefix, title prefix and colour.
                if (sender.hasPermission(this.getConfig().getString("alertadminperm"))) {
                    if (args.length == 0) {//Se digitar sem nada.
                        sender.sendMessage(ChatColor.RED + this.getConfig().getString("usagesound"));//Mostra mensagem de sintaxe
                    } else {
                        this.getConfig().set("sound", Sound.valueOf(args[0].toUpperCase(Locale.ROOT)).name());
                        this.saveConfig();
                        this.reloadConfig();
                        NSound = this.getConfig().getString("sound");
                        sender.sendMessage(ChatColor.GREEN + this.getConfig().getString("soundchanged") + this.getConfig().getString("sound"));//Mensagem de som mudado
                    }

                } else {
                    sender.sendMessage(ChatColor.RED + this.getConfig().getString("nopermission"));
                }
            }

        }
        if (command.getName().equalsIgnoreCase("alertprefix")) {

            if (!(sender instanceof Player)) {//Se não for player
                if (args.length == 0) {//Se digitar sem nada.
                    sender.sendMessage(ChatColor.RED + this.getConfig().getString("usageprefix"));//Mostra mensagem de sintaxe
                } else {
                    // Only args[0] is kept, so a prefix cannot contain spaces.
                    this.getConfig().set("Prefix", args[0]);
                    this.saveConfig();
                    this.reloadConfig();
                    sender.sendMessage(ChatColor.GREEN + this.getConfig().getString("prefixchanged") + ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Prefix")));//Mensagem de prefixo mudado
                }
            } else if (sender instanceof Player) {//Se for player
                if (sender.hasPermission(this.getConfig().getString("alertadminperm"))) {
                    if (args.length == 0) {//Se digitar sem nada.
                        sender.sendMessage(ChatColor.RED + this.getConfig().getString("usageprefix"));//Mostra mensagem de sintaxe
                    } else {
                        this.getConfig().set("Prefix", args[0]);
                        this.saveConfig();
                        this.reloadConfig();
                        sender.sendMessage(ChatColor.GREEN + this.getConfig().getString("prefixchanged") + ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Prefix")));//Mensagem de prefixo mudado
                    }

                } else {
                    sender.sendMessage(ChatColor.RED + this.getConfig().getString("nopermission"));
                }
            }

        }
        if (command.getName().equalsIgnoreCase("talertprefix")) {

            if (!(sender instanceof Player)) {//Se não for player
                if (args.length == 0) {//Se digitar sem nada.
                    sender.sendMessage(ChatColor.RED + this.getConfig().getString("usagetprefix"));//Mostra mensagem de sintaxe
                } else {
                    this.getConfig().set("titleprefix", args[0]);
                    this.saveConfig();
                    this.reloadConfig();
                    sender.sendMessage(ChatColor.GREEN + this.getConfig().getString("tprefixchanged") + ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("titleprefix")));//Mensagem de prefixo de título mudado
                }
            } else if (sender instanceof Player) {//Se for player
                if (sender.hasPermission(this.getConfig().getString("alertadminperm"))) {
                    if (args.length == 0) {//Se digitar sem nada.
                        sender.sendMessage(ChatColor.RED + this.getConfig().getString("usagetprefix"));//Mostra mensagem de sintaxe
                    } else {
                        this.getConfig().set("titleprefix", args[0]);
                        this.saveConfig();
                        this.reloadConfig();
                        sender.sendMessage(ChatColor.GREEN + this.getConfig().getString("tprefixchanged") + ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("titleprefix")));//Mensagem de prefixo de título mudado
                    }

                } else {
                    sender.sendMessage(ChatColor.RED + this.getConfig().getString("nopermission"));
                }
            }

        }
        if (command.getName().equalsIgnoreCase("alertcolor")) {

            if (!(sender instanceof Player)) {//Se não for player
                if (args.length == 0) {//Se digitar sem nada.
                    sender.sendMessage(ChatColor.RED + this.getConfig().getString("usagecolor"));//Mostra mensagem de sintaxe
                } else {
                    this.getConfig().set("ChatColour", args[0]);
                    this.saveConfig();
                    this.reloadConfig();
                    // The trailing "O" is a sample letter shown in the new colour.
                    sender.sendMessage(ChatColor.GREEN + this.getConfig().getString("colorchanged") + ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("ChatColour")) + "O");//Mensagem de cor mudada
                }
            } else if (sender instanceof Player) {//Se for player
                if (sender.hasPermission(this.getConfig().getString("alertadminperm"))) {
                    if (args.length == 0) {//Se digitar sem nada.
                        sender.sendMessage(ChatColor.RED + this.getConfig().getString("usagecolor"));//Mostra mensagem de sintaxe
                    } else {
                        this.getConfig().set("ChatColour", args[0]);
                        this.saveConfig();
                        this.reloadConfig();
                        sender.sendMessage(ChatColor.GREEN + this.getConfig().getString("colorchanged") + ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("ChatColour")) + "O");//Mensagem de cor mudada
                    }

                } else {
                    sender.sendMessage(ChatColor.RED + this.getConfig().getString("nopermission"));
                }
            }

        }
        if (command.getName().equalsIgnoreCase("alert")) {

            if (!(sender instanceof Player)) {//Se não for player
                if (args.length == 0) {//Se digitar sem nada.
                    sender.sendMessage(ChatColor.RED + this.getConfig().getString("usage"));//Mostra mensagem de sintaxe
                } else if (args[0].equalsIgnoreCase("reload")) {//Se for reload
                    this.reloadConfig();//Reload da config
                    NSound = this.getConfig().getString("sound");
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("reload")));//Da a mensagem
                } else if (args.length > 0) {//Se digitar mensagem
                    String msg = "";//String msg em branco
                    for (int i = 0; i < args.length; i++) {//Para cada argumentos digitados...
                        // Each word gets a leading space, so ["hi", "all"] becomes " hi all". With
                        // the broadcast below it is prefix + " " + colour + " hi all", which puts
                        // two spaces after the prefix.
                        msg += " " + args[i];//Add Argumento à String msg
                    }
                    // Prefix, colour and message are each passed through '&' colour-code
                    // translation, so players can type codes like &c in the message.
                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Prefix")) + " " + ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("ChatColour")) + ChatColor.translateAlternateColorCodes('&', msg));
                    for (Player pl : Bukkit.getOnlinePlayers()) {
                        // Sound.valueOf accepts only the exact name of a Sound constant and throws
                        // otherwise, so the stored "sound" is upper-cased first. This applies to
                        // all four playSound calls.
                        pl.playSound(pl.getLocation(), Sound.valueOf(NSound.toUpperCase(Locale.ROOT)), 1, 1);
                    }
                }
            } else if (sender instanceof Player) {//Se for player
                // Broadcasting uses "alertperm", which is separate from the admin permission for
                // the setters.
                if (sender.hasPermission(this.getConfig().getString("alertperm"))) {
                    if (args.length == 0) {//Se digitar sem nada.
                        sender.sendMessage(ChatColor.RED + this.getConfig().getString("usage"));//Mostra mensagem de sintaxe
                    } else if (args[0].equalsIgnoreCase("reload") && sender.hasPermission(this.getConfig().getString("reloadperm"))) {//Se for reload
                        this.reloadConfig();//Reload da config
                        NSound = this.getConfig().getString("sound");
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("reload")));//Da a mensagem
                    } else if (args[0].equalsIgnoreCase("reload")) {
                        sender.sendMessage(ChatColor.RED + this.getConfig().getString("nopermission"));
                    } else if (args.length > 0) {//Se digitar mensagem
                        String msg = "";//String msg em branco
                        for (int i = 0; i < args.length; i++) {//Para cada argumentos digitados...
                            msg += " " + args[i];//Add Argumento à String msg
                        }
                        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Prefix")) + " " + ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("ChatColour")) + ChatColor.translateAlternateColorCodes('&', msg));
                        for (Player pl : Bukkit.getOnlinePlayers()) {
                            pl.playSound(pl.getLocation(), Sound.valueOf(NSound.toUpperCase(Locale.ROOT)), 1, 1);
                        }

                    }
                } else {
                    sender.sendMessage(ChatColor.RED + this.getConfig().getString("nopermission"));
                }
            }

        }
        if (command.getName().equalsIgnoreCase("talert")) {

            if (!(sender instanceof Player)) {
                if (args.length == 0) {
                    sender.sendMessage(ChatColor.RED + this.getConfig().getString("titleusage"));
                    // Returning false makes Bukkit also send the command's usage text from
                    // plugin.yml.
                    return false;
                } else if (args.length > 0) {
                    // The message is assembled the same way as for alert: each word gets a leading
                    // space.
                    String msg = "";
                    for (int i = 0; i < args.length; i++) {
                        msg += " " + args[i];
                    }
                    for (Player pl : Bukkit.getOnlinePlayers()) {
                        // The fade-in, stay and fade-out times are read from the config on every
                        // send. FileConfiguration.getInt returns 0 for a missing key.
                        TitlesAPI.sendTitle(pl, this.getConfig().getInt("titlefadein"), this.getConfig().getInt("titlestay"), this.getConfig().getInt("titlefadeout"), ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("titleprefix")), ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("titlecolor")) + ChatColor.translateAlternateColorCodes('&', msg));
                        pl.playSound(pl.getLocation(), Sound.valueOf(NSound.toUpperCase(Locale.ROOT)), 1, 1);
                    }
                    return true;
                }
            } else if (sender instanceof Player) {
                if (sender.hasPermission(this.getConfig().getString("alertperm"))) {
                    if (args.length == 0) {
                        sender.sendMessage(ChatColor.RED + this.getConfig().getString("titleusage"));
                        return false;
                    } else if (args.length > 0) {
                        String msg = "";
                        for (int i = 0; i < args.length; i++) {
                            msg += " " + args[i];
                        }
                        for (Player pl : Bukkit.getOnlinePlayers()) {
                            TitlesAPI.sendTitle(pl, this.getConfig().getInt("titlefadein"), this.getConfig().getInt("titlestay"), this.getConfig().getInt("titlefadeout"), ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("titleprefix")), ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("titlecolor")) + ChatColor.translateAlternateColorCodes('&', msg));
                            pl.playSound(pl.getLocation(), Sound.valueOf(NSound.toUpperCase(Locale.ROOT)), 1, 1);
                        }
                        return true;
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + this.getConfig().getString("nopermission"));
                    return false;
                }
            }
        }
        // Returning true tells Bukkit the command was handled, so it does not also send the
        // command's plugin.yml usage text.
        return true;
    }

    public void onDisable() {
    }
}
