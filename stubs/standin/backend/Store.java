// Stand-in for the app's servers: the data they hold. The seed (seed.json beside this file) is
// loaded once per server; everything the app writes is kept here in memory.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** The stand-in servers' data: seed records plus the writes made through the endpoints. */
final class Store {
    private static final String SEED = "seed.json";

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();

    /** Session token (utk) → user id; sent back by the app in the "utk" cookie. */
    final Map<String, String> sessions = new HashMap<>();
    /** Re-login token (nutk) → user id; the app keeps it to sign in again on the next start. */
    final Map<String, String> relogins = new HashMap<>();
    /** Mobile number → the last SMS code sent to it. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Visitor ids handed out. */
    final Set<String> visitors = new HashSet<>();
    /** Device reports by app name + "/" + IMEI. */
    final Map<String, JsonObject> devices = new HashMap<>();
    /** Push registrations by IMEI: clientId, appName, ..., flags, memberId. */
    final Map<String, JsonObject> pushDevices = new HashMap<>();
    /** Upload token handed out → the file key it may write (its scope). */
    final Map<String, String> uploadTokens = new HashMap<>();
    /** Uploaded files by key, served by the image hosts. */
    final Map<String, byte[]> files = new HashMap<>();

    Store() throws IOException {
        try (Reader reader = new InputStreamReader(openSeed(SEED), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** A seed file from the class path, else from the source tree. */
    private static InputStream openSeed(String name) throws IOException {
        InputStream in = Store.class.getResourceAsStream(name);
        if (in != null) {
            return in;
        }
        File file = new File(System.getProperty("user.dir"), "stubs/standin/backend/" + name);
        return new FileInputStream(file);
    }

    /**
     * Adds the top-level entries of an area's own seed file (e.g. "seed-circle.json") to the
     * data; an area calls it once from its constructor.
     */
    void merge(String name) throws IOException {
        try (Reader reader = new InputStreamReader(openSeed(name), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(reader).getAsJsonObject().entrySet()) {
                seed.add(entry.getKey(), entry.getValue());
            }
        }
    }

    /** A top-level object of the seed ("apps", ...), empty when absent. */
    JsonObject object(String name) {
        JsonElement element = seed.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** A top-level list of the seed ("users", "adverts", ...), created empty when absent. */
    JsonArray list(String name) {
        if (!seed.has(name)) {
            seed.add(name, new JsonArray());
        }
        return seed.getAsJsonArray(name);
    }

    /** The first record of a list whose string field equals the value, or null. */
    JsonObject find(String list, String field, String value) {
        for (JsonElement element : list(list)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    /** Counts the records of a list whose fields equal all the given values (field, value, ...). */
    int count(String list, Object... fieldValues) {
        int n = 0;
        for (JsonElement element : list(list)) {
            JsonObject record = element.getAsJsonObject();
            boolean all = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                JsonElement value = record.get((String) fieldValues[i]);
                Object wanted = fieldValues[i + 1];
                if (value == null || !(wanted instanceof Boolean
                        ? value.getAsBoolean() == (Boolean) wanted : value.getAsString().equals(wanted))) {
                    all = false;
                    break;
                }
            }
            if (all) {
                n++;
            }
        }
        return n;
    }

    /** The user whose uid and utk cookies match a live session, or null. */
    JsonObject signedInUser(Req req) {
        String uid = req.cookie("uid");
        String utk = req.cookie("utk");
        if (uid == null || utk == null || !uid.equals(sessions.get(utk))) {
            return null;
        }
        return find("users", "_id", uid);
    }

    /** A fresh random token of 16 bytes in hex. */
    String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * A fresh upload token for one file key, in Qiniu's form that the SDK parses
     * ("accessKey:sign:base64 of the put policy {scope, deadline}"; the deadline an hour on).
     */
    String uploadToken(String key) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "vipc:" + key);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String token = "standin:" + newToken() + ":" + Base64.getUrlEncoder()
                .encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        uploadTokens.put(token, key);
        return token;
    }

    /** Whether a string anywhere in the seed data (or kept since) passes the test. */
    boolean holds(Predicate<String> test) {
        return holds(seed, test);
    }

    private static boolean holds(JsonElement element, Predicate<String> test) {
        if (element.isJsonPrimitive()) {
            return test.test(element.getAsString());
        }
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                if (holds(child, test)) {
                    return true;
                }
            }
        }
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : element.getAsJsonObject().entrySet()) {
                if (holds(child.getValue(), test)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A fresh numeric code of the given length. */
    String newCode(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }
}
