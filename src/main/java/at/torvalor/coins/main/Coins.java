/*
 * Plugin entry point that prepares the config, checks for an update, and then opens the MySQL
 * connection and its table. Commands and the join listener are registered only when the remote
 * version matches the local one; if the check throws, the plugin disables itself before any
 * database work. onDisable closes the shared connection, and getInstance hands this object to
 * static code such as DatabaseConnection, which reads its config.
 */
package at.torvalor.coins.main;

import at.torvalor.coins.mysql.DatabaseConnection;
import at.torvalor.coins.command.CoinsCommand;
import at.torvalor.coins.command.PayCommand;
import at.torvalor.coins.listener.JoinListener;
import at.torvalor.coins.updater.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Coins extends JavaPlugin {

    private static Coins instance;

    public void onEnable() {
        // This must be set before connect and createTables run, because DatabaseConnection reaches
        // the config through getInstance.
        instance = this;
        setupConfig();

        try {
            // SpigotMc Resourcen ID
            Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE + "§eCoins Plugin §7wird geprüft ob ein Update vorhanden ist");
            UpdateChecker checker = new UpdateChecker(this, 12345);
            // A differing version leaves the plugin enabled and still connected, but with no
            // commands or listener registered.
            if (checker.isUpdateAvailable()) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "§eCoins Plugin §7es gibt ein Update");
            } else {
                registerCommandsAndListeners();
            }
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "§eCoins Plugin §7das Plugin ist derzeit §4Deaktiviert");
            // A disabled plugin opens no database connection.
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        DatabaseConnection.connect();
        DatabaseConnection.createTables();
        // The prefix is printed as read from the config, so its & codes and [>>] are not
        // translated here as they are in DatabaseConnection.
        Bukkit.getConsoleSender().sendMessage(getConfig().getString("MSG.Prefix") + "Das Plugin wurde §aAktiviert");
        Bukkit.getConsoleSender().sendMessage(getConfig().getString("MSG.Prefix") + "Das Plugin wurde von §bDev §7| TorvaLor entwickelt");

    }

    public void onDisable() {
        DatabaseConnection.disconnect();
        Bukkit.getConsoleSender().sendMessage(getConfig().getString("MSG.Prefix") + "Das Plugin wurde §cDeaktiviert");
        Bukkit.getConsoleSender().sendMessage(getConfig().getString("MSG.Prefix") + "Das Plugin wurde von §bDev §7| TorvaLor entwickelt");
    }

    private void setupConfig() {
        // With copyDefaults on, saveConfig writes any missing keys with these defaults into the
        // config file, and values already there are kept.
        getConfig().options().copyDefaults(true);
        getConfig().addDefault("MySQL.HOST", "localhost");
        getConfig().addDefault("MySQL.PORT", 3306);
        getConfig().addDefault("MySQL.PW", "passwort");
        getConfig().addDefault("MySQL.USER", "root");
        getConfig().addDefault("MySQL.DATABASE", "coins");
        getConfig().addDefault("MSG.Prefix", "&c&lCoins &8[>>]&7 ");
        getConfig().addDefault("MSG.KeineRechte", "Du hast dazu &4keine &7Rechte");
        getConfig().addDefault("MSG.KonsoleKeinSpieler", "Du musst ein Spieler sein");
        getConfig().addDefault("MSG.Verwende", "&cVerwende: &7/");
        getConfig().addDefault("MSG.Waehrung", "&7Coins");
        saveConfig();
    }

    private void registerCommandsAndListeners() {
        new CoinsCommand(this);
        new PayCommand(this);
        new JoinListener(this);
    }

    public static Coins getInstance() {
        return instance;
    }

}
