// Stand-in for the app's servers: the SETTING host (start-up config, review/update check info,
// device reports, advert spaces, SDK advert spaces), the release packages on the WEB host and the
// web-config host.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** App configuration: what the app asks for while it starts. */
final class SettingArea {
    /** Advert fields that hold an image path on the image host. */
    private static final String[] IMAGE_FIELDS = {"image", "btnLogo", "avatar", "afterClickImage"};

    private final StandInServer server;
    private final Store store;

    SettingArea(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void addRoutes() {
        server.route("setting", "GET", "/api/startup/v2/application/{app}", this::startup);
        server.route("setting", "GET", "/api/app/{app}/settings/android/{channel}", this::checkInfo);
        server.route("web", "GET", "/download/{file}", this::releasePackage);
        server.route("setting", "PUT", "/api/app/{app}/android", this::reportDevice);
        server.route("setting", "POST", "/api/advert/space/{space}", this::advertSpace);
        server.route("setting", "GET", "/api/advert/{app}/{channel}/{space}", this::appAdvert);
        server.route("setting", "GET", "/api/sdk/v2/space/{space}/application/{app}", this::sdkSpace);
        server.route("test", "GET", "/v4/{domain}.json", this::webConfig);
    }

    /** AdConfig of an application: {type, image, sizes, sdkList}. */
    private Reply startup(Req req) {
        JsonObject app = store.object("apps").getAsJsonObject(req.path("app"));
        if (app == null) {
            return Reply.error(404, "unknown application " + req.path("app"));
        }
        return Reply.ok(app.getAsJsonObject("startup").deepCopy());
    }

    /**
     * CheckInfo of an application on a channel: the latest release (offered as an update when the
     * app's version is older) and the version under review on that channel (checkVersion; -1 when
     * none is under review there).
     */
    private Reply checkInfo(Req req) {
        JsonObject app = store.object("apps").getAsJsonObject(req.path("app"));
        if (app == null) {
            return Reply.error(404, "unknown application " + req.path("app"));
        }
        JsonObject release = app.getAsJsonObject("release");
        JsonObject review = app.getAsJsonObject("review");
        JsonElement checkVersion = review.get(req.path("channel"));

        JsonObject info = new JsonObject();
        info.addProperty("packageUrl", server.hostUrl("web") + release.get("package").getAsString());
        info.addProperty("update", isOlder(req.cookie("ver"), release.get("versionName").getAsString()));
        info.add("currentVersion", release.get("versionCode"));
        info.add("updateMsg", release.get("notes"));
        info.addProperty("checkVersion", checkVersion != null ? checkVersion.getAsInt() : -1);
        info.add("settings", app.getAsJsonObject("settings").deepCopy());
        return Reply.ok(info);
    }

    /**
     * The package of an application's release (its "package" path on the WEB host): "PK" and the
     * file name repeated up to the release's size; 404 for a file that no release names.
     */
    private Reply releasePackage(Req req) {
        for (Map.Entry<String, JsonElement> app : store.object("apps").entrySet()) {
            JsonObject release = app.getValue().getAsJsonObject().getAsJsonObject("release");
            if (release != null && ("/download/" + req.path("file")).equals(release.get("package").getAsString())) {
                byte[] bytes = new byte[release.get("size").getAsInt()];
                byte[] name = ("PK" + req.path("file")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = name[i % name.length];
                }
                return Reply.file("application/vnd.android.package-archive", bytes);
            }
        }
        return Reply.error(404, "no release package " + req.path("file"));
    }

    /** True when the app's version name (the "ver" cookie, e.g. "1.2.0") is below the release's. */
    private static boolean isOlder(String version, String release) {
        if (version == null || !version.matches("\\d+(\\.\\d+)*")) {
            return false;
        }
        String[] mine = version.split("\\.");
        String[] latest = release.split("\\.");
        for (int i = 0; i < Math.max(mine.length, latest.length); i++) {
            int a = i < mine.length ? Integer.parseInt(mine[i]) : 0;
            int b = i < latest.length ? Integer.parseInt(latest[i]) : 0;
            if (a != b) {
                return a < b;
            }
        }
        return false;
    }

    /** Stores the device report of an install (model, versions, channel, IMEI). */
    private Reply reportDevice(Req req) {
        Map<String, String> form = req.form();
        for (String field : new String[]{"model", "sys_version", "soft_version", "channel", "imei"}) {
            if (!form.containsKey(field)) {
                return Reply.error(400, "missing field " + field);
            }
        }
        JsonObject report = new JsonObject();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            report.addProperty(entry.getKey(), entry.getValue());
        }
        report.addProperty("time", System.currentTimeMillis());
        store.devices.put(req.path("app") + "/" + form.get("imei"), report);
        JsonObject ok = new JsonObject();
        ok.addProperty("ok", 1);
        return Reply.ok(ok);
    }

    /** AdvertInfo of a space: {content: the space's advert}; 404 when the space has none. */
    private Reply advertSpace(Req req) {
        JsonObject advert = store.find("adverts", "space", req.path("space"));
        if (advert == null) {
            return Reply.error(404, "no advert in space " + req.path("space"));
        }
        JsonObject content = advert.deepCopy();
        content.remove("space");
        for (String field : IMAGE_FIELDS) {
            if (content.has(field) && content.get(field).getAsString().startsWith("/")) {
                content.addProperty(field, server.hostUrl("web-image") + content.get(field).getAsString());
            }
        }
        JsonObject info = new JsonObject();
        info.add("content", content);
        return Reply.ok(info);
    }

    /** AdvertInfo of a space as an application asks for it on its channel; 404 for an unknown application. */
    private Reply appAdvert(Req req) {
        if (store.object("apps").getAsJsonObject(req.path("app")) == null) {
            return Reply.error(404, "unknown application " + req.path("app"));
        }
        return advertSpace(req);
    }

    /**
     * SdkConfig of an application's SDK advert space: {type (-1: the ad networks of sdkList fill
     * it), sdkList}; 404 when the application has no such space.
     */
    private Reply sdkSpace(Req req) {
        JsonObject app = store.object("apps").getAsJsonObject(req.path("app"));
        JsonObject space = app == null ? null : app.getAsJsonObject("sdkSpaces").getAsJsonObject(req.path("space"));
        if (space == null) {
            return Reply.error(404, "no sdk space " + req.path("space") + " of " + req.path("app"));
        }
        return Reply.ok(space.deepCopy());
    }

    /** The web config of a known config name ("domain", "domain-beta"): every host on this server. */
    private Reply webConfig(Req req) {
        JsonArray names = store.list("webConfigs");
        for (JsonElement name : names) {
            if (name.getAsString().equals(req.path("domain"))) {
                return Reply.ok(server.webConfig());
            }
        }
        return Reply.error(404, "unknown config " + req.path("domain"));
    }
}
