// Stand-in for the app's servers: the image hosts (WEB_IMAGE / IMAGE_SERVER, COMMUNITY_IMAGE) and
// Qiniu's form upload (UPLOAD) that fills them. Seeded images are small plain placeholder PNGs
// drawn in code: one solid disc on a light ground; uploaded files are served as they came.
package standin.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** The images that the seed data names or that were uploaded, on the image hosts; 404 for others. */
final class ImageArea {
    private static final int SIZE = 96;

    private final StandInServer server;
    private final Store store;

    ImageArea(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void addRoutes() {
        server.route("web-image", "GET", "/*", this::image);
        server.route("community-image", "GET", "/*", this::image);
        server.route("upload", "POST", "", this::upload);
    }

    /**
     * An uploaded file by its key, else the placeholder of an image that the seed data names (with
     * or without a leading "/", e.g. "/news/n101.jpg" or a news tag's picture "诗谜"); the disc's
     * colour follows the path, so images differ. A seeded "a/b.png" also answers in the sized form
     * "a/b-640.jpg" that the splash asks for.
     */
    private Reply image(Req req) {
        String path = req.path("*");
        byte[] file = store.files.get(path);
        if (file != null) {
            try {
                String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
                return Reply.file(type == null ? "application/octet-stream" : type, file);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String unsized = path.replaceFirst("-\\d+\\.jpg$", "");
        boolean seeded = store.holds(value -> {
            String named = value.replaceFirst("^/", "");
            return named.equals(path) || !unsized.equals(path) && named.replaceFirst("\\.(png|jpg)$", "").equals(unsized);
        });
        if (!seeded) {
            return Reply.error(404, "no image");
        }
        int rgb = path.hashCode() & 0x7f7f7f;
        return Reply.png(disc(rgb));
    }

    /**
     * Qiniu's form upload (multipart token, key, file): keeps the bytes under the key that the
     * token was handed out for and answers {key, hash}; a token not handed out, or another key,
     * is refused with Qiniu's {error}.
     */
    private Reply upload(Req req) {
        Map<String, byte[]> parts = req.parts();
        String token = new String(parts.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8);
        String key = new String(parts.getOrDefault("key", new byte[0]), StandardCharsets.UTF_8);
        JsonObject answer = new JsonObject();
        if (!store.uploadTokens.containsKey(token)) {
            answer.addProperty("error", "bad token");
            return Reply.json(401, answer);
        }
        if (!store.uploadTokens.get(token).equals(key)) {
            answer.addProperty("error", "key doesn't match with scope");
            return Reply.json(403, answer);
        }
        store.files.put(key, parts.get("file"));
        answer.addProperty("key", key);
        answer.addProperty("hash", etag(parts.get("file")));
        return Reply.ok(answer);
    }

    /** Qiniu's etag of a file under 4 MB: url-safe Base64 of 0x16 and the SHA-1 of the bytes. */
    private static String etag(byte[] file) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file);
            byte[] tagged = new byte[sha1.length + 1];
            tagged[0] = 0x16;
            System.arraycopy(sha1, 0, tagged, 1, sha1.length);
            return Base64.getUrlEncoder().encodeToString(tagged);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A SIZE×SIZE RGB PNG: a disc of the colour on a light grey ground. */
    static byte[] disc(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            int r2 = (SIZE * 3 / 8) * (SIZE * 3 / 8);
            for (int y = 0; y < SIZE; y++) {
                raw.write(0); // filter type: none
                for (int x = 0; x < SIZE; x++) {
                    int dx = x - SIZE / 2;
                    int dy = y - SIZE / 2;
                    int c = dx * dx + dy * dy <= r2 ? rgb : 0xe8e8e8;
                    raw.write(c >> 16);
                    raw.write(c >> 8 & 0xff);
                    raw.write(c & 0xff);
                }
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream zip = new DeflaterOutputStream(idat)) {
                raw.writeTo(zip);
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(SIZE);
            h.writeInt(SIZE);
            h.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, no interlace

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
