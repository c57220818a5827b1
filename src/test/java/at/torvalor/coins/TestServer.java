package at.torvalor.coins;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;

/**
 * Runs the plugin in the Bukkit stand-in as its console does, in surefire's working folder
 * target/server, against the coins_test database in MariaDB; each test class enables it once.
 */
public class TestServer {

    /** The version that stubs/spigot/ ships for resource 12345, the plugin's own. */
    public static final String VERSION;

    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

    static {
        try {
            VERSION = Files.readAllLines(Paths.get("../../stubs/spigot/12345")).get(0);
            System.setOut(new PrintStream(output, true, "UTF-8"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Offers the version for the update check, writes a config.yml that sets only the MySQL keys
     * that differ from the defaults, drops the Coins table and enables the plugin; returns what
     * the console printed.
     */
    public static String start(String version) throws Exception {
        offer(version);
        System.setProperty("coins.updateUrl", "file:spigot/");
        Files.createDirectories(Paths.get("plugins/Coins"));
        Files.write(Paths.get("plugins/Coins/config.yml"), Arrays.asList("MySQL:", "  HOST: 127.0.0.1", "  PW: ''", "  DATABASE: coins_test"));
        try (Connection connection = connect()) {
            connection.createStatement().executeUpdate("DROP TABLE IF EXISTS Coins");
        }
        output.reset();
        Bukkit.load(new File("../classes"));
        return printed();
    }

    /** Makes the version the latest one that the update check reads. */
    public static void offer(String version) throws Exception {
        Path file = Paths.get("spigot/12345");
        Files.createDirectories(file.getParent());
        Files.write(file, version.getBytes(StandardCharsets.UTF_8));
    }

    /** Types the lines into the console; returns what was printed. */
    public static String run(String... lines) throws UnsupportedEncodingException {
        output.reset();
        for (String line : lines) {
            Bukkit.console(line);
        }
        return printed();
    }

    /** The COINS of every row of the player's offline UUID, in table order. */
    public static List<Integer> rows(String name) throws Exception {
        List<Integer> rows = new ArrayList<>();
        try (Connection connection = connect()) {
            PreparedStatement ps = connection.prepareStatement("SELECT COINS FROM Coins WHERE UUID = ?");
            ps.setString(1, Bukkit.getOfflinePlayer(name).getUniqueId().toString());
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                rows.add(rs.getInt(1));
            }
        }
        return rows;
    }

    private static Connection connect() throws Exception {
        return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/coins_test?useSSL=false", "root", "");
    }

    private static String printed() throws UnsupportedEncodingException {
        return output.toString("UTF-8");
    }
}
