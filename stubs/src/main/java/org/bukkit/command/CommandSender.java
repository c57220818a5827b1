// Stands in for Bukkit's server and API and is not them.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
