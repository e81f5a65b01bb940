// Stand-in for the app's servers: the DAREN host's public hot list of experts' forecasts
// ("/outer/GetHotList.action"), the feed of the expert tabs (sports and number lotteries).
// Data: seed-expert.json.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The experts' hot forecasts, by lottery type and page. */
final class ExpertArea {
    /** Posts per page of the hot list. */
    private static final int PAGE_POSTS = 3;

    private final StandInServer server;
    private final Store store;

    ExpertArea(StandInServer server) throws IOException {
        this.server = server;
        this.store = server.store;
        store.merge("seed-expert.json");
    }

    void addRoutes() {
        server.route("daren", "GET", "/outer/GetHotList.action", this::hotList);
    }

    /**
     * BaseDataModel4Daren of a BannerPagedResult: the posts of one type ("1" sports, "2" number
     * lotteries), page pn (from 1), l = pages left after this one; page 1 carries the type's
     * banner in "active".
     */
    private Reply hotList(Req req) {
        String type = req.query("type");
        int page = req.query("pn") == null ? 1 : Math.max(1, Integer.parseInt(req.query("pn")));
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : store.list("darenHotPosts")) {
            if (element.getAsJsonObject().get("type").getAsString().equals(type)) {
                JsonObject post = element.getAsJsonObject().deepCopy();
                post.remove("type");
                posts.add(post);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_POSTS; i < Math.min(posts.size(), page * PAGE_POSTS); i++) {
            list.add(posts.get(i));
        }
        JsonArray active = new JsonArray();
        JsonObject banner = store.find("darenHotBanners", "type", String.valueOf(type));
        if (page == 1 && banner != null) {
            JsonObject item = new JsonObject();
            item.add("img", banner.get("img"));
            item.addProperty("url", server.hostUrl("daren") + banner.get("path").getAsString());
            active.add(item);
        }
        JsonObject model = new JsonObject();
        model.addProperty("pn", page);
        model.addProperty("l", Math.max(0, (posts.size() + PAGE_POSTS - 1) / PAGE_POSTS - page));
        model.add("active", active);
        model.add("list", list);
        JsonObject body = new JsonObject();
        body.addProperty("status", 0);
        body.add("model", model);
        return Reply.ok(body);
    }
}
