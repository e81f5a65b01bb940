// Stand-in for the app's servers: visitor ids and the signed-in user's centre (message and fan
// counts on the DC host, diamond and gold-bean balances on the PAY host), and the feedback box.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/** What the drawer shows of a user, computed from the stored messages, follows and posts. */
final class UserArea {
    private final StandInServer server;
    private final Store store;

    UserArea(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void addRoutes() {
        server.route("dc", "POST", "/api/visitor", this::visitor);
        server.route("dc", "GET", "/api/users/detail", this::detail);
        server.route("pay", "GET", "/api/Blank", this::assets);
        server.route("dc", "POST", "/api/suggests", this::feedback);
    }

    /** Keeps a feedback {mobile, content, data, vid, uid?}; answers {ok: 1}. */
    private Reply feedback(Req req) {
        JsonObject body = req.json();
        if (req.jsonString("content") == null || req.jsonString("mobile") == null) {
            return Reply.error(400, "请填写反馈内容和联系方式");
        }
        JsonObject suggest = body.deepCopy();
        suggest.remove("utk");
        suggest.addProperty("time", System.currentTimeMillis());
        store.list("suggests").add(suggest);
        JsonObject ok = new JsonObject();
        ok.addProperty("ok", 1);
        return Reply.ok(ok);
    }

    /** A new visitor id: {vid}. */
    private Reply visitor(Req req) {
        String vid = store.newToken().substring(0, 24);
        store.visitors.add(vid);
        JsonObject body = new JsonObject();
        body.addProperty("vid", vid);
        return Reply.ok(body);
    }

    /**
     * CircleMessageManagerInfo of the signed-in user: unread messages, and fans, follows and
     * posts with the new ones (fans not yet seen, followees' posts after the user last looked).
     */
    private Reply detail(Req req) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return Reply.error(401, "请先登录");
        }
        String id = user.get("_id").getAsString();
        Set<String> followees = new HashSet<>();
        for (JsonElement follow : store.list("follows")) {
            if (follow.getAsJsonObject().get("from").getAsString().equals(id)) {
                followees.add(follow.getAsJsonObject().get("to").getAsString());
            }
        }
        long seenAt = user.has("postsSeenAt") ? user.get("postsSeenAt").getAsLong() : 0;
        int newPosts = 0;
        for (JsonElement element : store.list("posts")) {
            JsonObject post = element.getAsJsonObject();
            if (followees.contains(post.get("author").getAsString()) && post.get("time").getAsLong() > seenAt) {
                newPosts++;
            }
        }

        JsonObject news = new JsonObject();
        news.addProperty("fansCount", store.count("follows", "to", id));
        news.addProperty("newFansCount", store.count("follows", "to", id, "new", true));
        news.addProperty("interestCount", followees.size());
        news.addProperty("postCount", store.count("posts", "author", id));
        news.addProperty("newInterestCount", newPosts);
        JsonObject info = new JsonObject();
        info.addProperty("messageCount", store.count("messages", "to", id, "read", false));
        info.add("news", news);
        return Reply.ok(info);
    }

    /** ApiResponse2 of the signed-in user's balances: addition {money (diamonds), integration}. */
    private Reply assets(Req req) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return Reply.error(401, "请先登录");
        }
        JsonObject addition = new JsonObject();
        addition.add("money", user.get("money"));
        addition.add("integration", user.get("integration"));
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", 0);
        body.addProperty("status", "success");
        body.add("addition", addition);
        return Reply.ok(body);
    }
}
