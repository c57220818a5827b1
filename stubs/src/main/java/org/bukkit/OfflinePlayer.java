// Stands in for Bukkit's server and API and is not them.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A player known by name, online or not.
 */
public class OfflinePlayer {

    /** The name of everyone who joined since the server started, by its lower case. */
    static final Map<String, String> joined = new HashMap<>();

    private final String name;

    public OfflinePlayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean hasPlayedBefore() {
        return joined.containsKey(name.toLowerCase());
    }

    /**
     * The offline-mode UUID of the name, so a name keeps its data across quit and join.
     */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
