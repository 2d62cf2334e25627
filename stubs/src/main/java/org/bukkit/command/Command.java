// Stand-in for the Bukkit API: a command that plugin.yml lists.
package org.bukkit.command;

public class Command {

    private final String name;
    private final String usageMessage;

    public Command(String name, String usageMessage) {
        this.name = name;
        this.usageMessage = usageMessage;
    }

    public String getName() {
        return this.name;
    }

    public String getUsage() {
        return this.usageMessage;
    }
}
