/*
 * Holds the single JDBC connection the plugin shares, built from the MySQL keys of the plugin
 * config, and reports each step to the console. connect and createTables run at enable and
 * disconnect at disable, while CoinStore and the two execute helpers go through getConnection. The
 * methods check only whether the field is null, not whether the connection is still open.
 */
package at.torvalor.coins.mysql;

import at.torvalor.coins.main.Coins;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;

public class DatabaseConnection {

    /**
     * Null until connect succeeds; disconnect closes it but leaves it set, so isConnected stays
     * true afterwards and a later connect opens nothing.
     */
    private static Connection connection;

    private static boolean isConnected() {
        return connection != null;
    }

    public static void connect() {
        if (!isConnected()) {
            try {
                connection = DriverManager.getConnection("jdbc:mysql://"
                        + Coins.getInstance().getConfig().getString("MySQL.HOST") + ":"
                        + Coins.getInstance().getConfig().getInt("MySQL.PORT") + "/"
                        + Coins.getInstance().getConfig().getString("MySQL.DATABASE")
                        + "?autoreconnect=true&useSSL=false",
                        Coins.getInstance().getConfig().getString("MySQL.USER"),
                        Coins.getInstance().getConfig().getString("MySQL.PW"));

                // The prefix has & turned into the § colour code, and [>>], [o] and [|] are
                // swapped for symbols, so the default prefix becomes "§c§lCoins §8»§7 ".
                Bukkit.getConsoleSender().sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃") + "Die MySQL Verbindung war §aerfolgreich");

            } catch (SQLException e) {
                // A failed connect leaves the field null, so createTables and the execute helpers
                // then do nothing and getConnection returns null.
                Bukkit.getConsoleSender().sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃") + "Es konnte §4keine §7MySQL Verbindung aufgebaut werden");
            }
        }
    }

    public static void disconnect() {
        if (isConnected()) {
            try {
                connection.close();
                Bukkit.getConsoleSender().sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃") + "Die MySQL Trennung war §aerfolgreich");
            } catch (SQLException e) {
                Bukkit.getConsoleSender().sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃") + "Es konnte §4keine §7MySQL Trennung durchgeführt werden");
            }
        }
    }

    public static Connection getConnection() {
        return connection;
    }

    public static void createTables() {
        if (isConnected()) {
            try (Statement statement = getConnection().createStatement()) {
                // IF NOT EXISTS lets this run on every enable without touching an existing table.
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS Coins (UUID VARCHAR(100), COINS INT(100));");
            } catch (SQLException e) {
                Bukkit.getConsoleSender().sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃") + "Es konnten §4keine §7Tabellen erstellt werden");
            }
        }
    }

    public static void executeUpdate(String query) {
        if (isConnected()) {
            try (Statement statement = getConnection().createStatement()) {
                statement.executeUpdate(query);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The statement behind the returned result set stays open and is the caller's to close; null
     * comes back when not connected or on an SQL error.
     */
    public static ResultSet executeQuery(String query) {
        if (isConnected()) {
            try {
                return getConnection().createStatement().executeQuery(query);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
