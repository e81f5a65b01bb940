// Stand-in for the app's servers: one answer (status, content type, bytes).
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** An answer of the stand-in server. */
final class Reply {
    final int status;
    final String type;
    final byte[] body;

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** 200 with a JSON body. */
    static Reply ok(JsonElement json) {
        return json(200, json);
    }

    static Reply json(int status, JsonElement json) {
        return new Reply(status, "application/json; charset=utf-8",
                new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** An error status with the body the app's error handlers read: {"message": ...}. */
    static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", status);
        body.addProperty("message", message);
        return json(status, body);
    }

    /** 200 with an HTML page. */
    static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static Reply png(byte[] bytes) {
        return new Reply(200, "image/png", bytes);
    }

    /** 200 with a file's bytes of the given content type. */
    static Reply file(String type, byte[] bytes) {
        return new Reply(200, type, bytes);
    }
}
