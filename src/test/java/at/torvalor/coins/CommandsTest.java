package at.torvalor.coins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest {

    /**
     * The prefix as it reaches players. EnableTest finds it stored in config.yml as '&c&lCoins
     * &8[>>]&7 ', so the & codes come out as § codes and [>>] as ».
     */
    private static final String PREFIX = "§c§lCoins §8»§7 ";

    @BeforeAll
    static void start() throws Exception {
        TestServer.start(TestServer.VERSION);
        TestServer.run("op Admin", "join Admin", "join Ben");
    }

    @Test
    void coinsShowsBalancesAndAdminChangesThem() throws Exception {
        // Ben ends at 50 + 20 - 5 = 65. Carl never joins, so his 7 is stored under his offline
        // UUID without him being online.
        String out = TestServer.run("Admin: /coins set Ben 50", "Admin: /coins add Ben 20", "Admin: /coins remove Ben 5",
                "Admin: /coins set Carl 7", "Ben: /coins", "Admin: /coins ben", "Admin: /coins Carl");
        assertTrue(out.contains("[Admin] " + PREFIX + "Du hast dem Spieler §bBen§7 den Wert §b50 §7gesetzt"), out);
        assertTrue(out.contains("[Admin] " + PREFIX + "Du hast dem Spieler §bBen§7 den Wert §b20 §7hinzugefügt"), out);
        assertTrue(out.contains("[Admin] " + PREFIX + "Du hast dem Spieler §bBen§7 den Wert §b5 §7entfernt"), out);
        assertTrue(out.contains("[Ben] §8» §7Deine §7Coins §e65\n[Ben] \n[Ben] " + PREFIX + "§m-------------------\n[Ben] sound NOTE_PLING"), out);
        assertTrue(out.contains("[Admin] §8» §7Name §bBen\n[Admin] §8» §7Seine §7Coins §e65"), out);
        assertTrue(out.contains("[Admin] §8» §7Name §bCarl\n[Admin] §8» §7Seine §7Coins §e7"), out);
        assertEquals(Collections.singletonList(65), TestServer.rows("Ben"));
        assertEquals(Collections.singletonList(7), TestServer.rows("Carl"));
    }

    @Test
    void payMovesCoinsToOnlineAndOfflinePlayers() throws Exception {
        // Dora's 100 is set before she joins. Fritz joins and quits, so he has played before but
        // is offline when paid.
        TestServer.run("Admin: /coins set Dora 100", "join Dora", "join Emil", "join Fritz", "quit Fritz");
        // Fritzz never joined, so the transfer is refused and no row is made for him, as the last
        // assertion checks.
        assertEquals("[Dora] " + PREFIX + "Der Spieler §bFritzz §7war noch nie online\n[Dora] sound CAT_MEOW\n", TestServer.run("Dora: /pay Fritzz 70"));
        // Dora pays out her whole balance: 100 - 30 - 70 = 0.
        String out = TestServer.run("Dora: /pay Emil 30", "Dora: /pay Fritz 70");
        assertTrue(out.contains("[Dora] " + PREFIX + "Du hast §aerfolgreich §7dem Spieler §bEmil §7den Wert §e30 §7überwießen\n[Dora] sound NOTE_PLING"), out);
        assertTrue(out.contains("[Emil] " + PREFIX + "Der Spieler §bDora §7hat dir den Wert §e30 §7überwießen\n[Emil] sound NOTE_PLING"), out);
        assertTrue(out.contains("[Dora] " + PREFIX + "Du hast §aerfolgreich §7dem Spieler §bFritz §7den Wert §e70 §7überwießen"), out);
        // Offline Fritz gets no message, but his 70 is still stored.
        assertFalse(out.contains("[Fritz]"), out);
        assertEquals(Collections.singletonList(0), TestServer.rows("Dora"));
        assertEquals(Collections.singletonList(30), TestServer.rows("Emil"));
        assertEquals(Collections.singletonList(70), TestServer.rows("Fritz"));
        assertEquals(Collections.emptyList(), TestServer.rows("Fritzz"));
    }

    @Test
    void refusalsChangeNothing() throws Exception {
        TestServer.run("Admin: /coins set Hans 10", "join Hans");
        String usage = PREFIX + "§cVerwende: §7/";
        // A zero, a negative or a missing amount all fall back to the /pay usage line.
        for (String line : Arrays.asList("Hans: /pay Admin 0", "Hans: /pay Admin -5", "Hans: /pay Admin")) {
            assertEquals("[Hans] " + usage + "pay §8«§aName§8» «§aWert§8»\n[Hans] sound CAT_MEOW\n", TestServer.run(line), line);
        }
        for (String line : Arrays.asList("Hans: /coins a b", "Hans: /coins set Hans 5 6")) {
            assertEquals("[Hans] " + usage + "coins §8«§aset§7, §aadd§7, §aremove§8» «§aName§8» «§aWert§8»\n[Hans] sound CAT_MEOW\n", TestServer.run(line), line);
        }
        // 11 is one more than Hans's 10 coins.
        assertEquals("[Hans] " + PREFIX + "Du hast nicht genug §7Coins\n[Hans] sound CAT_MEOW\n", TestServer.run("Hans: /pay Admin 11"));
        assertEquals("[Hans] " + PREFIX + "Du hast dazu §4keine §7Rechte\n[Hans] sound CAT_MEOW\n", TestServer.run("Hans: /coins set Hans 100"));
        assertEquals(PREFIX + "Du musst ein Spieler sein\n" + PREFIX + "Du musst ein Spieler sein\n", TestServer.run("/coins", "/pay Hans 1"));
        assertEquals(Collections.singletonList(10), TestServer.rows("Hans"));
        // Being the target of refused payments gives Admin no row.
        assertEquals(Collections.emptyList(), TestServer.rows("Admin"));
    }

    @Test
    void balanceOfZeroIsUpdatedNotInsertedAgain() throws Exception {
        // Set 0, add 20 and set 20 must leave one row of 20. A second row would mean a stored 0
        // was taken for no row at all.
        TestServer.run("Admin: /coins set Gert 0", "Admin: /coins add Gert 20", "Admin: /coins set Gert 20");
        assertEquals(Collections.singletonList(20), TestServer.rows("Gert"));
        assertTrue(TestServer.run("Admin: /coins Gert").contains("§7Seine §7Coins §e20"));
    }
}
