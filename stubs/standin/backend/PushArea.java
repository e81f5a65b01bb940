// Stand-in for the app's servers: the PUSH host — push client binding, the push switch (flags)
// and the device ↔ member relation, kept per IMEI.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Push registrations, one record per IMEI. */
final class PushArea {
    /** Flags of a device that never set them: push on. */
    private static final int DEFAULT_FLAGS = 1;

    private final StandInServer server;
    private final Store store;

    PushArea(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void addRoutes() {
        server.route("push", "POST", "/pushBind/imei/{imei}", this::bind);
        server.route("push", "GET", "/pushConfig/imei/{imei}", this::flags);
        server.route("push", "POST", "/pushConfig/imei/{imei}", this::setFlags);
        server.route("push", "POST", "/pushRelation/imei/{imei}", this::relate);
        server.route("push", "POST", "/pushUnRelation/imei/{imei}", this::unrelate);
    }

    /** Stores the push client of a device (clientId, appName, appVersion, channel, platform). */
    private Reply bind(Req req) {
        JsonObject device = device(req);
        if (device == null) {
            return Reply.error(400, "missing imei");
        }
        if (req.jsonString("clientId") == null) {
            return Reply.error(400, "missing field clientId");
        }
        for (Map.Entry<String, JsonElement> entry : req.json().entrySet()) {
            device.add(entry.getKey(), entry.getValue());
        }
        return Reply.ok(new JsonObject());
    }

    /** FlagsInfo of a device: {flags}. */
    private Reply flags(Req req) {
        if (req.path("imei").isEmpty()) {
            return Reply.error(400, "missing imei");
        }
        JsonObject device = store.pushDevices.get(req.path("imei"));
        JsonObject flags = new JsonObject();
        flags.addProperty("flags", device != null && device.has("flags") ? device.get("flags").getAsInt() : DEFAULT_FLAGS);
        return Reply.ok(flags);
    }

    /** Stores the push switch of a device (form field flags: 1 on, 0 off). */
    private Reply setFlags(Req req) {
        JsonObject device = device(req);
        String flags = req.form().get("flags");
        if (device == null || flags == null || !flags.matches("-?\\d+")) {
            return Reply.error(400, "missing imei or flags");
        }
        device.addProperty("flags", Integer.parseInt(flags));
        return Reply.ok(new JsonObject());
    }

    /** Relates a device to the member signed in on it (form field memberId). */
    private Reply relate(Req req) {
        JsonObject device = device(req);
        String memberId = req.form().get("memberId");
        if (device == null || memberId == null || memberId.isEmpty()) {
            return Reply.error(400, "missing imei or memberId");
        }
        device.addProperty("memberId", memberId);
        return Reply.ok(new JsonObject());
    }

    /** Ends the relation of a device to its member. */
    private Reply unrelate(Req req) {
        JsonObject device = device(req);
        if (device == null) {
            return Reply.error(400, "missing imei");
        }
        device.remove("memberId");
        return Reply.ok(new JsonObject());
    }

    /** The record of the request's IMEI, created on first use; null when the IMEI is empty. */
    private JsonObject device(Req req) {
        String imei = req.path("imei");
        if (imei.isEmpty()) {
            return null;
        }
        JsonObject device = store.pushDevices.get(imei);
        if (device == null) {
            device = new JsonObject();
            store.pushDevices.put(imei, device);
        }
        return device;
    }
}
