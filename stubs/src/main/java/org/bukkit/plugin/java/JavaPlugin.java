// Stands in for Bukkit's server and API and is not them.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * A plugin's main class; its data folder is plugins/<name>/.
 */
public abstract class JavaPlugin {

    private PluginDescriptionFile description;
    private FileConfiguration config;
    private boolean enabled;

    /**
     * Called by the server once, after it has created the plugin from its plugin.yml.
     */
    public final void init(PluginDescriptionFile description) {
        this.description = description;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Calls onEnable or onDisable when the state changes; the state is set first, so a plugin that
     * disables itself in onEnable stays disabled.
     */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(new File(new File("plugins", description.getName()), "config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save();
    }
}
