/*
 * Compares the running plugin's version with the first line returned by a version service for one
 * resource id. The constructor builds the service URL once, and isUpdateAvailable fetches it on
 * each call and keeps the fetched text in latestVersion.
 */
package at.torvalor.coins.updater;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {

    private int resourceId;

    private URL url;
    private String latestVersion;

    private JavaPlugin plugin;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
        // Holds the local version until a fetch replaces it.
        this.latestVersion = plugin.getDescription().getVersion();
        try {
            // If this fails the plugin is disabled and url stays null. The system property
            // coins.updateUrl replaces the service's address, for example with a file: URL.
            this.url = new URL(System.getProperty("coins.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId);
        } catch (MalformedURLException e) {
            Bukkit.getLogger().warning("§eCoins Plugin §7das Plugin ist derzeit §4Deaktiviert");
            Bukkit.getPluginManager().disablePlugin(plugin);
        }
    }

    public String getResourceUrl() {
        return "https://spigotmc.org/resources/" + resourceId;
    }

    /**
     * SneakyThrows lets an IOException from the fetch, and a NullPointerException when url is
     * null, reach the caller unchecked; both callers catch Exception.
     */
    @SneakyThrows
    public boolean isUpdateAvailable() {
        URLConnection urlConnection = url.openConnection();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
            this.latestVersion = reader.readLine();
        }
        // Any difference counts as an update, including an older remote version; an empty reply
        // gives null, which also counts.
        return !plugin.getDescription().getVersion().equals(latestVersion);
    }

}
