/*
 * Checks that a joining op is told of an update only once a newer version is offered after enable,
 * and that a joining non-op is told nothing.
 */
package at.torvalor.coins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class JoinNoticeTest {

    @Test
    void opWhoJoinsIsToldOfAnUpdateOutSinceEnable() throws Exception {
        TestServer.start(TestServer.VERSION);
        assertEquals("", TestServer.run("op Olga", "join Olga", "quit Olga"));
        TestServer.offer(TestServer.VERSION + ".1");
        assertEquals("[Olga] §eCoins Plugin §7es gibt ein Update\n", TestServer.run("join Paul", "join Olga"));
    }
}
