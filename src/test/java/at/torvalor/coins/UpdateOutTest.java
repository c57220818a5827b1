/*
 * Enables with a newer version already offered. It checks that the update notice and the MySQL
 * connection still appear but that neither command gets an executor.
 */
package at.torvalor.coins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UpdateOutTest {

    @Test
    void enableWithAnUpdateOutRegistersNothingAndStillReachesMySql() throws Exception {
        String enabled = TestServer.start(TestServer.VERSION + ".1");
        assertTrue(enabled.contains("§c§eCoins Plugin §7es gibt ein Update"), enabled);
        assertTrue(enabled.contains("Die MySQL Verbindung war §aerfolgreich"), enabled);
        assertFalse(enabled.contains("Deaktiviert"), enabled);
        assertEquals("/coins has no executor\n/pay has no executor\n", TestServer.run("op Olga", "join Olga", "/coins", "/pay"));
    }
}
