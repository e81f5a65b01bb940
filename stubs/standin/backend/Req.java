// Stand-in for the app's servers: one request as a handler sees it (path values, query, form or
// JSON body, cookies).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A request to the stand-in server. */
final class Req {
    private final Map<String, String> path = new HashMap<>();
    private final Map<String, String> query;
    private final Map<String, String> cookies = new HashMap<>();
    private final byte[] raw;
    private final String body;
    private final String contentType;

    Req(HttpExchange exchange, List<String> names, Matcher m) throws IOException {
        for (int i = 0; i < names.size(); i++) {
            path.put(names.get(i), decode(m.group(i + 1)));
        }
        query = pairs(exchange.getRequestURI().getRawQuery(), "&");
        // The app's cookie reads "; uid=U; utk=T; vid=V; ...": split on ';' and skip blanks.
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }
        contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        raw = readAll(exchange.getRequestBody());
        body = new String(raw, StandardCharsets.UTF_8);
    }

    /** A path value by the name in the route pattern ("*" for the rest). */
    String path(String name) {
        return path.get(name);
    }

    String query(String name) {
        return query.get(name);
    }

    /** A cookie value; "null" and "" (what the app sends when it has none) read as null. */
    String cookie(String name) {
        String value = cookies.get(name);
        return value == null || value.isEmpty() || "null".equals(value) ? null : value;
    }

    /** The url-encoded form body. */
    Map<String, String> form() {
        return pairs(body, "&");
    }

    /** The fields of a multipart/form-data body (file uploads) by name, each as its bytes. */
    Map<String, byte[]> parts() {
        Map<String, byte[]> parts = new HashMap<>();
        // Latin-1 keeps one char per byte, so the file bytes come back unchanged.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+).*", "$1");
        for (String part : text.split(Pattern.quote(boundary))) {
            int blank = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (blank > 0 && name.find() && name.start() < blank) {
                parts.put(name.group(1), part.substring(blank + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    /** The JSON object body; an empty object when there is none. */
    JsonObject json() {
        if (!contentType.contains("json") || body.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = new JsonParser().parse(body);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** A string member of the JSON body, or null when absent or blank. */
    String jsonString(String name) {
        JsonElement value = json().get(name);
        String text = value == null || value.isJsonNull() ? null : value.getAsString().trim();
        return text == null || text.isEmpty() ? null : text;
    }

    private static Map<String, String> pairs(String raw, String separator) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split(separator)) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(decodeForm(pair.substring(0, eq)), decodeForm(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    /** Decodes a path segment ('+' stays '+'). */
    private static String decode(String raw) {
        return decodeForm(raw.replace("+", "%2B"));
    }

    private static String decodeForm(String raw) {
        try {
            return URLDecoder.decode(raw, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
