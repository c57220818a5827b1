/*
 * Tells admin players on join whether the published plugin version differs from the running one.
 * Constructing the listener registers it, so the bare "new JoinListener(plugin)" in Coins is all
 * the wiring it needs.
 */
package at.torvalor.coins.listener;

import at.torvalor.coins.updater.UpdateChecker;
import at.torvalor.coins.main.Coins;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    public Coins plugin;

    public JoinListener(Coins plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // Only holders of coins.admin trigger the check, and each such join makes a fresh request
        // through a new UpdateChecker.
        if (player.hasPermission("coins.admin")) {

            try {
                // SpigotMc Resourcen ID
                UpdateChecker checker = new UpdateChecker(plugin, 12345);
                if (checker.isUpdateAvailable()) {
                    player.sendMessage("§eCoins Plugin §7es gibt ein Update");
                }
            } catch (Exception e) {
                // A failure, such as a network error passed up by isUpdateAvailable, only prints a
                // console line; the player gets nothing and the plugin stays enabled.
                Bukkit.getConsoleSender().sendMessage("§eCoins Plugin §7das Plugin ist derzeit §4Deaktiviert");

            }
        }
    }
}
