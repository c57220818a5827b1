/*
 * Looks up a player's UUID by name from a profile service and returns it in dashed form,
 * remembering each success in a static map for the life of the process. Failures return null and
 * are not cached, so the next call retries.
 */
package at.torvalor.coins.uuid;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;

public class UuidFetcher {

    private static HashMap<String, String> cache = new HashMap<>();

    public static String fetchUuid(String playername) {
        // The map is keyed by the name exactly as passed, so names that differ in case are fetched
        // and stored separately.
        if (cache.containsKey(playername))
            return cache.get(playername);
        try {
            // The system property coins.uuidUrl replaces the service's address, for example with a
            // file: URL of a folder holding a profile per name.
            URL url = new URL(System.getProperty("coins.uuidUrl", "https://api.mojang.com/users/profiles/minecraft/") + playername);
            InputStream is = url.openStream();
            InputStreamReader isr = new InputStreamReader(is);
            String line = null;
            StringBuilder sb = new StringBuilder();
            try (BufferedReader bf = new BufferedReader(isr)) {
                while ((line = bf.readLine()) != null)
                    sb.append(line);
            }
            String json = sb.toString();
            JsonParser jp = new JsonParser();
            JsonObject jsonObj = jp.parse(json).getAsJsonObject();
            // toString of a JSON string keeps its quotes, so this substring and the next drop the
            // first and last characters.
            String uuidString = jsonObj.get("id").toString().substring(1);
            uuidString = uuidString.substring(0, uuidString.length() - 1);
            StringBuffer sb2 = new StringBuffer(uuidString);
            // Each insert shifts later positions by one, so indexes 8, 13, 18 and 23 turn
            // "0123456789abcdef0123456789abcdef" into "01234567-89ab-cdef-0123-456789abcdef".
            sb2.insert(8, "-").insert(13, "-").insert(18, "-").insert(23, "-");
            String uuid = sb2.toString();
            cache.put(playername, uuid);
            return uuid;
        } catch (IOException | IllegalStateException ex) {
        }
        // Also reached when the reply is not a JSON object, such as an empty body.
        return null;
    }

}
