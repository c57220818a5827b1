// Stands in for Bukkit's server and API and is not them.
package org.bukkit;

public enum Sound {
    CAT_MEOW, NOTE_PLING
}
