// Stands in for Bukkit's server and API and is not them.
package org.bukkit;

/**
 * Where a player stands; the console server keeps no world, so it holds nothing.
 */
public class Location {
}
