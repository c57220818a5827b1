// Stands in for Bukkit's server and API and is not them.
package org.bukkit.command;

/**
 * A command declared in a plugin's plugin.yml; the server hands it to its executor.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
