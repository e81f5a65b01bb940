// Stand-in for the app's servers: the QFQ reward SDK's host (ProjectUrls.QFQ, prefix "/qfq") — the
// SDK's configuration (market check), member binding, ad event reports, its own ("vipc") ads and
// the H5 task centre page that the reward tab opens. Data: seed-qfq.json.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The QFQ SDK's API under "/qfq/v1/". Every call is signed: _sign = md5 of the values of all
 * other parameters, ordered by key, followed by the app's md5 key. Answers carry the SDK's
 * envelope {status (0 = ok), msg, model, ext}.
 */
final class QfqArea {
    /** Status of an answer that failed the app or signature check. */
    private static final int STATUS_BAD_SIGN = 1001;
    /** Status of a call that needs a bound member but has no valid token. */
    private static final int STATUS_NOT_BOUND = 1002;

    /** Parameters of GET getads, in the order the SDK writes them. */
    private static final String[] GETADS_PARAMS = {"codeId", "width", "height", "count", "_ts", "_sign", "type",
            "_appid", "_ch", "_av", "_sv", "_token", "_imei"};

    private final StandInServer server;
    private final Store store;

    QfqArea(StandInServer server) throws IOException {
        this.server = server;
        this.store = server.store;
        store.merge("seed-qfq.json");
    }

    void addRoutes() {
        server.route("qfq", "POST", "/v1/init", this::init);
        server.route("qfq", "POST", "/v1/binduser", this::bindUser);
        server.route("qfq", "POST", "/v1/eventreport", this::eventReport);
        server.route("qfq", "GET", "/v1/getads", this::vipcAds);
        server.route("qfq", "GET", "/h5/", this::taskCentre);
    }

    /**
     * The market check: the app's ad configuration (CSJ account and placement ids, positions).
     * Ads are off ("off": 1) for an app version that is in review.
     */
    private Reply init(Req req) {
        JsonObject params = req.json();
        JsonObject app = signedApp(params);
        if (app == null) {
            return answer(STATUS_BAD_SIGN, "签名错误", new JsonObject(), null);
        }
        JsonObject model = new JsonObject();
        boolean inReview = false;
        for (JsonElement version : app.getAsJsonArray("reviewVersions")) {
            inReview |= version.getAsString().equals(string(params, "_av"));
        }
        model.addProperty("off", inReview ? 1 : 0);
        model.add("csj", app.get("csj").deepCopy());
        model.add("position", app.get("position").deepCopy());
        model.add("defaultPriority", app.get("defaultPriority").deepCopy());
        return answer(0, "", model, null);
    }

    /**
     * Binds a user of the app to a QFQ member: the member of the same app user id (or, for a user
     * without id, of the same device) is found or created, its profile updated, and a fresh token
     * handed out in ext.
     */
    private Reply bindUser(Req req) {
        JsonObject params = req.json();
        JsonObject app = signedApp(params);
        if (app == null) {
            return answer(STATUS_BAD_SIGN, "签名错误", new JsonObject(), null);
        }
        String appId = string(params, "_appid");
        String userId = string(params, "id");
        String imei = string(params, "_imei");
        JsonObject member = null;
        for (JsonElement element : store.list("qfqMembers")) {
            JsonObject candidate = element.getAsJsonObject();
            boolean sameUser = userId.isEmpty()
                    ? string(candidate, "userId").isEmpty() && string(candidate, "imei").equals(imei)
                    : string(candidate, "userId").equals(userId);
            if (string(candidate, "appid").equals(appId) && sameUser) {
                member = candidate;
                break;
            }
        }
        if (member == null) {
            member = new JsonObject();
            member.addProperty("id", "m" + (store.list("qfqMembers").size() + 1));
            member.addProperty("appid", appId);
            member.addProperty("userId", userId);
            member.addProperty("imei", imei);
            member.addProperty("coin", 0);
            store.list("qfqMembers").add(member);
        }
        for (String field : new String[]{"nickname", "mobile", "headimgurl", "sharecode"}) {
            if (!string(params, field).isEmpty()) {
                member.addProperty(field, string(params, field));
            }
        }
        member.addProperty("token", store.newToken());
        JsonObject model = new JsonObject();
        for (String field : new String[]{"id", "nickname", "headimgurl", "coin"}) {
            if (member.has(field)) {
                model.add(field, member.get(field));
            }
        }
        JsonObject ext = new JsonObject();
        ext.addProperty("token", member.get("token").getAsString());
        return answer(0, "", model, ext);
    }

    /** Stores one ad event of the app (with the member of the token, if one is bound). */
    private Reply eventReport(Req req) {
        JsonObject params = req.json();
        if (signedApp(params) == null) {
            return answer(STATUS_BAD_SIGN, "签名错误", new JsonObject(), null);
        }
        String token = string(params, "_token");
        JsonObject member = token.isEmpty() ? null : store.find("qfqMembers", "token", token);
        if (!token.isEmpty() && member == null) {
            return answer(STATUS_NOT_BOUND, "请重新登录", new JsonObject(), null);
        }
        JsonObject event = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            if (!entry.getKey().startsWith("_")) {
                event.add(entry.getKey(), entry.getValue());
            }
        }
        event.addProperty("appid", string(params, "_appid"));
        if (member != null) {
            event.addProperty("memberId", member.get("id").getAsString());
        }
        event.addProperty("time", System.currentTimeMillis());
        store.list("qfqEvents").add(event);
        return answer(0, "", new JsonObject(), null);
    }

    /**
     * The SDK's own ads of a code id and kind (type 0 feed, 1 splash), at most count of them:
     * {ads: [...]}, empty when the code has none.
     */
    private Reply vipcAds(Req req) {
        JsonObject params = new JsonObject();
        for (String name : GETADS_PARAMS) {
            if (req.query(name) != null) {
                params.addProperty(name, req.query(name));
            }
        }
        if (signedApp(params) == null) {
            return answer(STATUS_BAD_SIGN, "签名错误", new JsonObject(), null);
        }
        int count = Math.max(1, parseInt(string(params, "count")));
        JsonArray ads = new JsonArray();
        for (JsonElement element : store.list("qfqVipcAds")) {
            JsonObject ad = element.getAsJsonObject();
            if (ads.size() < count && string(ad, "codeId").equals(string(params, "codeId"))
                    && string(ad, "type").equals(string(params, "type"))) {
                JsonObject copy = ad.deepCopy();
                copy.remove("codeId");
                copy.remove("type");
                ads.add(copy);
            }
        }
        JsonObject model = new JsonObject();
        model.add("ads", ads);
        return answer(0, "", model, null);
    }

    /** The H5 task centre: the tasks a member can do for coins, as a plain page. */
    private Reply taskCentre(Req req) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>任务中心</title></head><body><h1>任务中心</h1><ul>");
        for (JsonElement element : store.list("qfqTasks")) {
            JsonObject task = element.getAsJsonObject();
            html.append("<li>").append(string(task, "title")).append(" +")
                    .append(string(task, "coin")).append("金币</li>");
        }
        html.append("</ul></body></html>");
        return Reply.html(html.toString());
    }

    /**
     * The app of the request's _appid when its _sign matches (see the class comment), else null.
     */
    private JsonObject signedApp(JsonObject params) {
        JsonObject app = store.find("qfqApps", "appid", string(params, "_appid"));
        if (app == null) {
            return null;
        }
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            if (!entry.getKey().equals("_sign")) {
                JsonElement value = entry.getValue();
                sorted.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        StringBuilder source = new StringBuilder();
        for (String value : sorted.values()) {
            source.append(value);
        }
        source.append(app.get("md5key").getAsString());
        return md5(source.toString()).equals(string(params, "_sign")) ? app : null;
    }

    /** The SDK's answer envelope. */
    private static Reply answer(int status, String msg, JsonObject model, JsonObject ext) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("msg", msg);
        body.add("model", model);
        body.add("ext", ext != null ? ext : new JsonObject());
        return Reply.ok(body);
    }

    /** A member as a string, "" when absent or null. */
    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int parseInt(String text) {
        return text.matches("-?\\d+") ? Integer.parseInt(text) : 0;
    }

    private static String md5(String source) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
