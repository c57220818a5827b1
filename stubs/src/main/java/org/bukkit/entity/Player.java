// Stands in for Bukkit's server and API and is not them.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/**
 * An online player; what the plugin sends or plays to it is printed behind its name.
 */
public class Player extends OfflinePlayer implements CommandSender {

    public Player(String name) {
        super(name);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message);
    }

    /**
     * An op holds every permission, and nobody else holds any.
     */
    public boolean hasPermission(String permission) {
        return Bukkit.isOp(getName());
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + getName() + "] sound " + sound);
    }
}
