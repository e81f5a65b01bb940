// Stand-in for the app's servers: the image hosts (WEB_IMAGE / IMAGE_SERVER, COMMUNITY_IMAGE).
// Every image is a small plain placeholder PNG drawn in code: one solid disc on a light ground.
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Placeholder images for any path on the image hosts. */
final class ImageArea {
    private static final int SIZE = 96;

    private final StandInServer server;

    ImageArea(StandInServer server) {
        this.server = server;
    }

    void addRoutes() {
        server.route("web-image", "GET", "/*", this::image);
        server.route("community-image", "GET", "/*", this::image);
    }

    /** The placeholder for a path; the disc's colour follows the path, so images differ. */
    private Reply image(Req req) {
        String path = req.path("*");
        if (path.isEmpty()) {
            return Reply.error(404, "no image");
        }
        int rgb = path.hashCode() & 0x7f7f7f;
        return Reply.png(disc(rgb));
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
