/*
 * Serves a profile from a local folder through the coins.uuidUrl property. It checks that
 * UuidFetcher turns the profile's 32-digit id into the dashed 8-4-4-4-12 form, keeps that id, and
 * gives null for a name without a profile.
 */
package at.torvalor.coins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import at.torvalor.coins.uuid.UuidFetcher;

class UuidFetcherTest {

    @Test
    void profileGivesDashedIdOnceAndMissingNameNull() throws Exception {
        Path profile = Paths.get("profiles/Olga");
        Files.createDirectories(profile.getParent());
        Files.write(profile, "{\"id\":\"0123456789abcdef0123456789abcdef\",\"name\":\"Olga\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("coins.uuidUrl", "file:profiles/");

        assertEquals("01234567-89ab-cdef-0123-456789abcdef", UuidFetcher.fetchUuid("Olga"));
        Files.delete(profile);
        // The profile file is gone, so this id can only come from what the first call kept.
        assertEquals("01234567-89ab-cdef-0123-456789abcdef", UuidFetcher.fetchUuid("Olga"));
        assertNull(UuidFetcher.fetchUuid("Nobody"));
    }
}
