// Stands in for Bukkit's server and API and is not them.
package org.bukkit.event;

public interface Listener {
}
