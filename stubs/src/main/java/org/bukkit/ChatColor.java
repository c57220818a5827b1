// Stands in for Bukkit's server and API and is not them.
package org.bukkit;

public enum ChatColor {
    WHITE('f'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
