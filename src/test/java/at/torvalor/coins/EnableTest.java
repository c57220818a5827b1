/*
 * Enables the plugin from scratch and checks the MySQL connection message, the saved config.yml,
 * the fresh Coins table, console refusals and the disconnect message on stop.
 */
package at.torvalor.coins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class EnableTest {

    @Test
    void enableWritesConfigCreatesTableAndGivesExecutors() throws Exception {
        String enabled = TestServer.start(TestServer.VERSION);
        assertFalse(enabled.contains("Deaktiviert"), enabled);
        assertTrue(enabled.contains("Die MySQL Verbindung war §aerfolgreich"), enabled);

        List<String> config = Files.readAllLines(Paths.get("plugins/Coins/config.yml"));
        // TestServer writes only HOST, PW and DATABASE, so PORT, USER and the message keys must
        // come from the plugin's defaults.
        for (String key : Arrays.asList("  HOST: 127.0.0.1", "  PORT: 3306", "  PW: ''", "  USER: root", "  DATABASE: coins_test",
                "  Prefix: '&c&lCoins &8[>>]&7 '", "  KonsoleKeinSpieler: Du musst ein Spieler sein", "  Verwende: '&cVerwende: &7/'",
                "  Waehrung: '&7Coins'")) {
            assertTrue(config.contains(key), key + " in " + config);
        }
        assertTrue(config.stream().anyMatch(line -> line.startsWith("  KeineRechte: ")), config.toString());
        assertEquals(Collections.emptyList(), TestServer.rows("Alex"));

        String console = TestServer.run("/coins", "/pay Alex 5");
        // Two refusals split the output into three parts, so one less than the part count gives 2.
        assertEquals(2, console.split("§c§lCoins §8»§7 Du musst ein Spieler sein").length - 1, console);

        assertTrue(TestServer.run("stop").contains("Die MySQL Trennung war §aerfolgreich"));
    }
}
