// Stand-in for the app's servers: the download host of the apps that the QFQ SDK's H5 pages offer
// (QFQX5Event.downloadApp, fetched by QFQDownloadApkService), under the QFQ host's "/apps/".
// Data: seed-qfq-apps.json (file name and size of each app; the bytes are made up).
package standin.backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The APK files of the apps offered in the QFQ pages. */
final class QfqAppArea {
    private final StandInServer server;
    private final Store store;

    QfqAppArea(StandInServer server) throws IOException {
        this.server = server;
        this.store = server.store;
        store.merge("seed-qfq-apps.json");
    }

    void addRoutes() {
        server.route("qfq", "GET", "/apps/{file}", this::apk);
    }

    /** The listed app's file: "PK" and its name repeated up to its size; 404 for an unknown file. */
    private Reply apk(Req req) {
        JsonObject app = store.find("qfqOfferedApps", "file", req.path("file"));
        if (app == null) {
            return Reply.error(404, "没有这个应用");
        }
        byte[] bytes = new byte[app.get("size").getAsInt()];
        byte[] name = ("PK" + app.get("file").getAsString()).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = name[i % name.length];
        }
        return Reply.file("application/vnd.android.package-archive", bytes);
    }
}
