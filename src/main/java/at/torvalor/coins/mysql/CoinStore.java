/*
 * Stores each player's coin balance as one row of the Coins table keyed by the UUID string,
 * through the shared static connection. Adding and removing read the balance and then write the
 * result, in two separate statements.
 */
package at.torvalor.coins.mysql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CoinStore {

    public static int getCoins(String uuid) {
        // Closing the statement closes its result set too.
        try (PreparedStatement ps = DatabaseConnection.getConnection().prepareStatement("SELECT COINS FROM Coins WHERE UUID = ?")) {
            ps.setString(1, uuid);
            ResultSet rs = ps.executeQuery();
            // The body runs at most once: no row yields 0, and otherwise the first row's COINS is
            // returned.
            while (!rs.next()) {
                return 0;
            }
            return rs.getInt("COINS");
        } catch (SQLException e) {
            e.printStackTrace();
            // An SQL error also yields 0, the same as a player with no row.
            return 0;
        }
    }

    public static void setCoins(String uuid, int coins) {
        try (PreparedStatement ps = DatabaseConnection.getConnection().prepareStatement("UPDATE Coins SET COINS = ? WHERE UUID = ?")) {
            ps.setString(2, uuid);
            ps.setInt(1, coins);
            // The driver counts matched rows, so only a missing row, not one holding 0, is inserted.
            if (ps.executeUpdate() == 0) {
                try (PreparedStatement insert = DatabaseConnection.getConnection().prepareStatement("INSERT INTO Coins (UUID, COINS) VALUES (?,?)")) {
                    insert.setString(1, uuid);
                    insert.setInt(2, coins);
                    insert.executeUpdate();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, a stored 50 plus 20 is written back as 70; a missing row reads as 0, so the
     * first add inserts the amount itself.
     */
    public static void addCoins(String uuid, int coins) {
        setCoins(uuid, coins + getCoins(uuid));
    }

    public static void removeCoins(String uuid, int coins) {
        // There is no lower bound: a balance of 50 minus 80 is stored as -30.
        setCoins(uuid, getCoins(uuid) - coins);
    }

}
