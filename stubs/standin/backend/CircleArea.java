// Stand-in for the app's servers: the community ("circle") host. Posts (chats and plans), comments,
// likes, follows and topics, seeded from seed-circle.json on top of the users, posts and follows
// of seed.json.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The community endpoints. Posts are kept in the store's "posts" list: type 1 is a chat, 2 a sport
 * plan (jczq/jclq), 3 a digit plan (ssq/dlt/fc3d/pl3). Lists answer pages of {@link #PAGE} items
 * with "residue", the number of items after the page; ".../next/{id}" continues after that id.
 */
final class CircleArea {
    private static final int PAGE = 10;

    private final StandInServer server;
    private final Store store;

    CircleArea(StandInServer server) throws IOException {
        this.server = server;
        this.store = server.store;
        store.merge("seed-circle.json");
        // The circle's users, posts and follows join those of seed.json; a post with the id of a
        // seed.json post adds its fields to it.
        fold("circleAccounts", "users");
        fold("circlePosts", "posts");
        fold("circleFollows", "follows");
    }

    private void fold(String from, String into) {
        for (JsonElement element : store.list(from)) {
            JsonObject record = element.getAsJsonObject();
            JsonObject existing = record.has("_id") ? store.find(into, "_id", record.get("_id").getAsString()) : null;
            if (existing == null) {
                store.list(into).add(record);
            } else {
                for (Map.Entry<String, JsonElement> field : record.entrySet()) {
                    existing.add(field.getKey(), field.getValue());
                }
            }
        }
    }

    void addRoutes() {
        String c = "community";
        server.route(c, "GET", "/api/chats/hot", req -> hot(req, null));
        server.route(c, "GET", "/api/chats/hot/next/{id}", req -> hot(req, req.path("id")));
        server.route(c, "GET", "/api/chats/chatType/{type}", req -> chatType(req, null));
        server.route(c, "GET", "/api/chats/chatType/{type}/next/{id}", req -> chatType(req, req.path("id")));
        server.route(c, "GET", "/api/chats", req -> replyList(req, p -> isType(p, 1), byTime(), null));
        server.route(c, "GET", "/api/chats/next/{id}", req -> replyList(req, p -> isType(p, 1), byTime(), req.path("id")));
        server.route(c, "POST", "/api/chats", this::createChat);
        server.route(c, "GET", "/api/chats/{id}", this::post);
        server.route(c, "PUT", "/api/chats/{id}/delete", this::delete);
        server.route(c, "PUT", "/api/posts/{id}/wonderful", this::like);
        server.route(c, "GET", "/api/comments/{post}", req -> comments(req, null));
        server.route(c, "GET", "/api/comments/{post}/next/{id}", req -> comments(req, req.path("id")));
        server.route(c, "POST", "/api/comments/{post}", this::comment);
        server.route(c, "GET", "/api/topic/{type}", this::topics);
        server.route(c, "POST", "/api/topic/chats", req -> topicPosts(req, null));
        server.route(c, "POST", "/api/topic/chats/next/{id}", req -> topicPosts(req, req.path("id")));
        server.route(c, "POST", "/api/file/community/image/token", this::imageTokens);
        server.route(c, "GET", "/api/users/interests/posts", req -> followeePosts(req, null));
        server.route(c, "GET", "/api/users/interests/posts/next/{id}", req -> followeePosts(req, req.path("id")));
        server.route(c, "GET", "/api/users/interests/recommend", this::recommendUsers);
        server.route(c, "PUT", "/api/users/interests/{uid}", req -> follow(req, true));
        server.route(c, "PUT", "/api/users/interests/{uid}/cancel", req -> follow(req, false));
        server.route(c, "GET", "/api/users/{uid}/info", this::userInfo);
        server.route(c, "GET", "/api/users/{uid}/chats", req -> userPosts(req, 1, null));
        server.route(c, "GET", "/api/users/{uid}/chats/next/{id}", req -> userPosts(req, 1, req.path("id")));
        server.route(c, "GET", "/api/users/{uid}/solutions/sport", req -> userPlans(req, 2, null));
        server.route(c, "GET", "/api/users/{uid}/solutions/sport/next/{id}", req -> userPlans(req, 2, req.path("id")));
        server.route(c, "GET", "/api/users/{uid}/solutions/digit", req -> userPlans(req, 3, null));
        server.route(c, "GET", "/api/users/{uid}/solutions/digit/next/{id}", req -> userPlans(req, 3, req.path("id")));
        server.route(c, "GET", "/api/users/{uid}/{type}", req -> followList(req, null));
        server.route(c, "GET", "/api/users/{uid}/{type}/next/{id}", req -> followList(req, req.path("id")));
        server.route(c, "GET", "/api/recommend/{kind}", this::recommendations);
        server.route(c, "GET", "/api/solutions/sport", req -> replyList(req, p -> isType(p, 2), byTime(), null));
        server.route(c, "GET", "/api/solutions/sport/next/{id}", req -> replyList(req, p -> isType(p, 2), byTime(), req.path("id")));
        server.route(c, "GET", "/api/solutions/digit", req -> replyList(req, p -> isType(p, 3), byTime(), null));
        server.route(c, "GET", "/api/solutions/digit/next/{id}", req -> replyList(req, p -> isType(p, 3), byTime(), req.path("id")));
        server.route(c, "GET", "/api/solutions/list/jczq/{issue}", req -> issuePlans(req, null));
        server.route(c, "GET", "/api/solutions/list/jczq/{issue}/next/{id}", req -> issuePlans(req, req.path("id")));
        server.route(c, "GET", "/api/solutions/list/{lottery}", req -> lotteryPlans(req, null));
        server.route(c, "GET", "/api/solutions/list/{lottery}/next/{id}", req -> lotteryPlans(req, req.path("id")));
        server.route(c, "GET", "/api/solutions/{id}", this::post);
        server.route(c, "PUT", "/api/solutions/{id}/delete", this::delete);
        server.route(c, "GET", "/api/betinfos/jczq/{date}", this::matchRecs);
    }

    // ---- lists of posts ----

    /** Hot chats (hotLevel, then time); the first page also carries the roof topic and categories. */
    private Reply hot(Req req, String after) {
        Comparator<JsonObject> order = Comparator.comparingLong((JsonObject p) -> num(p, "hotLevel")).reversed()
                .thenComparing(byTime());
        JsonObject page = postList(req, p -> isType(p, 1), order, after);
        if (after == null) {
            JsonArray chatTypes = new JsonArray();
            for (JsonElement element : store.list("circleChatTypes")) {
                JsonObject chatType = element.getAsJsonObject().deepCopy();
                chatType.addProperty("image", server.hostUrl("community-image") + str(chatType, "image"));
                chatTypes.add(chatType);
            }
            page.add("chatTypes", chatTypes);
            page.add("topic", store.object("circleSettings").get("roofTopic"));
        }
        return Reply.ok(page);
    }

    /** The chats of one category ("chatType"), sorted by the "s" query: _id (time), commentTime, hotLevel. */
    private Reply chatType(Req req, String after) {
        int type = Integer.parseInt(req.path("type"));
        String sort = req.query("s") == null ? "_id" : req.query("s");
        Comparator<JsonObject> order;
        switch (sort) {
            case "commentTime":
                order = Comparator.comparingLong(this::lastActivity).reversed();
                break;
            case "hotLevel":
                order = Comparator.comparingLong((JsonObject p) -> num(p, "hotLevel")).reversed().thenComparing(byTime());
                break;
            default:
                order = byTime();
                break;
        }
        return Reply.ok(postList(req, p -> isType(p, 1) && num(p, "chatType") == type, order, after));
    }

    private Reply replyList(Req req, Predicate<JsonObject> filter, Comparator<JsonObject> order, String after) {
        return Reply.ok(postList(req, filter, order, after));
    }

    /** One page of the posts that pass the filter, in the order, after the post with id "after". */
    private JsonObject postList(Req req, Predicate<JsonObject> filter, Comparator<JsonObject> order, String after) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : store.list("posts")) {
            JsonObject post = element.getAsJsonObject();
            if (post.has("type") && !bool(post, "deleted") && filter.test(post)) {
                posts.add(post);
            }
        }
        posts.sort(order);
        int start = 0;
        if (after != null) {
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).get("_id").getAsString().equals(after)) {
                    start = i + 1;
                }
            }
        }
        int end = Math.min(posts.size(), start + PAGE);
        JsonObject viewer = store.signedInUser(req);
        JsonArray list = new JsonArray();
        for (JsonObject post : posts.subList(start, end)) {
            list.add(toPost(post, viewer));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", posts.size());
        page.addProperty("residue", posts.size() - end);
        page.add("list", list);
        return page;
    }

    /** Chats with the topic given in the body ({"topic": ...}). */
    private Reply topicPosts(Req req, String after) {
        String topic = req.jsonString("topic");
        JsonObject page = postList(req, p -> isType(p, 1) && topic != null && topic.equals(str(p, "topic")), byTime(), after);
        page.addProperty("topic", topic);
        return Reply.ok(page);
    }

    /** Posts of the users the signed-in user follows. */
    private Reply followeePosts(Req req, String after) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return Reply.error(401, "请先登录");
        }
        List<String> followees = followees(id(user));
        return Reply.ok(postList(req, p -> followees.contains(str(p, "author")), byTime(), after));
    }

    /** A user's chats, newest first. */
    private Reply userPosts(Req req, int type, String after) {
        String uid = req.path("uid");
        return Reply.ok(postList(req, p -> isType(p, type) && uid.equals(str(p, "author")), byTime(), after));
    }

    /**
     * A user's sport or digit plans with the rank block of the plan page: for sport, the seeded
     * rankings with the counts of plans and of plans that won; for digit, the seeded ranks. Rates
     * are fractions (0.365 for 36.5%), as the page formats them as percentages.
     */
    private Reply userPlans(Req req, int type, String after) {
        String uid = req.path("uid");
        JsonObject page = postList(req, p -> isType(p, type) && uid.equals(str(p, "author")), byTime(), after);
        JsonObject circleUser = circleUser(uid);
        JsonObject rank = new JsonObject();
        if (type == 2) {
            JsonObject sport = circleUser.has("sportRank") ? circleUser.getAsJsonObject("sportRank").deepCopy() : new JsonObject();
            int count = 0;
            int won = 0;
            for (JsonElement element : store.list("posts")) {
                JsonObject post = element.getAsJsonObject();
                if (isType(post, 2) && uid.equals(str(post, "author")) && !bool(post, "deleted")) {
                    count++;
                    if (post.has("jczq") && "bonus".equals(str(post.getAsJsonObject("jczq"), "status"))) {
                        won++;
                    }
                }
            }
            sport.addProperty("count", count);
            sport.addProperty("bonusCount", won);
            sport.addProperty("rate", count == 0 ? 0 : Math.round(won * 1000.0 / count) / 1000.0);
            rank.add("sport", sport);
        } else if (circleUser.has("digitRank")) {
            rank = circleUser.getAsJsonObject("digitRank");
        }
        page.add("rank", rank);
        return Reply.ok(page);
    }

    /** The seeded broadcast of a kind ("sport" / "digit") and the plans of that kind by experts. */
    private Reply recommendations(Req req) {
        String kind = req.path("kind");
        int type = "sport".equals(kind) ? 2 : 3;
        JsonObject page = postList(req, p -> isType(p, type) && bool(circleUser(str(p, "author")), "expert"), byTime(), null);
        JsonObject broadcast = store.object("circleSettings").getAsJsonObject("broadcasts");
        if (broadcast != null && broadcast.has(kind)) {
            page.add("broadcast", broadcast.get(kind));
        }
        return Reply.ok(page);
    }

    /** Plans of one lottery: the posts carrying that lottery's field (ssq, dlt, fc3d, pl3, jczq, jclq). */
    private Reply lotteryPlans(Req req, String after) {
        String lottery = req.path("lottery");
        return Reply.ok(postList(req, p -> p.has(lottery) && !isType(p, 1), byTime(), after));
    }

    /** Football plans that pick the match of the issue. */
    private Reply issuePlans(Req req, String after) {
        String issue = req.path("issue");
        return Reply.ok(postList(req, p -> {
            if (!p.has("jczq")) {
                return false;
            }
            for (JsonElement game : p.getAsJsonObject("jczq").getAsJsonArray("games")) {
                if (issue.equals(str(game.getAsJsonObject(), "issue"))) {
                    return true;
                }
            }
            return false;
        }, byTime(), after));
    }

    // ---- one post ----

    private Reply post(Req req) {
        JsonObject post = store.find("posts", "_id", req.path("id"));
        if (post == null || !post.has("type") || bool(post, "deleted")) {
            return Reply.error(404, "帖子不存在");
        }
        return Reply.ok(toPost(post, store.signedInUser(req)));
    }

    /** Publishes a chat of the signed-in user: content, optional images (upload keys), topic, chatType. */
    private Reply createChat(Req req) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return Reply.error(401, "请先登录");
        }
        String content = req.jsonString("content");
        if (content == null) {
            return Reply.error(400, "内容不能为空");
        }
        JsonObject post = new JsonObject();
        post.addProperty("_id", "p" + store.newToken().substring(0, 12));
        post.addProperty("type", 1);
        post.addProperty("author", id(user));
        post.addProperty("content", content);
        post.addProperty("time", System.currentTimeMillis());
        String chatType = req.jsonString("chatType");
        post.addProperty("chatType", chatType == null ? 1 : Integer.parseInt(chatType));
        if (req.jsonString("topic") != null) {
            post.addProperty("topic", req.jsonString("topic"));
        }
        if (req.json().has("images")) {
            post.add("images", req.json().get("images"));
        }
        store.list("posts").add(post);
        // ProxyHolder: the task reward is granted only to a first post when the app asks for it.
        JsonObject proxy = new JsonObject();
        boolean reward = "true".equals(req.query("assignment_proxy")) && store.count("posts", "author", id(user), "type", "1") == 1;
        proxy.addProperty("ok", reward ? 1 : 0);
        proxy.addProperty("count", reward ? 10 : 0);
        JsonObject body = new JsonObject();
        body.add("assignmentProxy", proxy);
        return Reply.ok(body);
    }

    /** Marks the signed-in author's own post deleted. */
    private Reply delete(Req req) {
        JsonObject user = store.signedInUser(req);
        JsonObject post = store.find("posts", "_id", req.path("id"));
        if (user == null) {
            return Reply.error(401, "请先登录");
        }
        if (post == null || !id(user).equals(str(post, "author"))) {
            return Reply.error(403, "只能删除自己的帖子");
        }
        post.addProperty("deleted", true);
        return ok();
    }

    /** Likes a post once per user; answers PostWonderfulBody {wonderful: the new count}. */
    private Reply like(Req req) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return Reply.error(401, "请先登录");
        }
        String postId = req.path("id");
        if (store.find("posts", "_id", postId) == null) {
            return Reply.error(404, "帖子不存在");
        }
        if (store.count("circleLikes", "post", postId, "user", id(user)) == 0) {
            JsonObject like = new JsonObject();
            like.addProperty("post", postId);
            like.addProperty("user", id(user));
            store.list("circleLikes").add(like);
        }
        JsonObject body = new JsonObject();
        body.addProperty("wonderful", store.count("circleLikes", "post", postId));
        return Reply.ok(body);
    }

    // ---- comments ----

    /** CirclePostCommentPage: the post's comments, oldest first; a reply carries the comment it answers. */
    private Reply comments(Req req, String after) {
        String postId = req.path("post");
        List<JsonObject> comments = commentsOf(postId);
        int start = 0;
        for (int i = 0; after != null && i < comments.size(); i++) {
            if (str(comments.get(i), "_id").equals(after)) {
                start = i + 1;
            }
        }
        int end = Math.min(comments.size(), start + PAGE);
        JsonArray list = new JsonArray();
        for (JsonObject comment : comments.subList(start, end)) {
            JsonObject item = toComment(comment);
            if (comment.has("replyTo")) {
                JsonObject replied = store.find("circleComments", "_id", str(comment, "replyTo"));
                if (replied != null) {
                    JsonArray replies = new JsonArray();
                    replies.add(toComment(replied));
                    item.add("replies", replies);
                }
            }
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("residue", comments.size() - end);
        page.add("list", list);
        return Reply.ok(page);
    }

    /** Adds a comment of the signed-in user (CommentBody: content, replyId) to a post. */
    private Reply comment(Req req) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return Reply.error(401, "请先登录");
        }
        String content = req.jsonString("content");
        if (content == null) {
            return Reply.error(400, "评论不能为空");
        }
        if (store.find("posts", "_id", req.path("post")) == null) {
            return Reply.error(404, "帖子不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("_id", "c" + store.newToken().substring(0, 12));
        comment.addProperty("post", req.path("post"));
        comment.addProperty("author", id(user));
        comment.addProperty("content", content);
        comment.addProperty("time", System.currentTimeMillis());
        if (req.jsonString("replyId") != null) {
            comment.addProperty("replyTo", req.jsonString("replyId"));
        }
        store.list("circleComments").add(comment);
        return ok();
    }

    private List<JsonObject> commentsOf(String postId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement element : store.list("circleComments")) {
            if (postId.equals(str(element.getAsJsonObject(), "post"))) {
                comments.add(element.getAsJsonObject());
            }
        }
        comments.sort(Comparator.comparingLong(c -> num(c, "time")));
        return comments;
    }

    // ---- users and follows ----

    /** CircleUserInfo: counts of fans and followees, and whether the signed-in user follows. */
    private Reply userInfo(Req req) {
        String uid = req.path("uid");
        JsonObject user = store.find("users", "_id", uid);
        if (user == null) {
            return Reply.error(404, "用户不存在");
        }
        JsonObject viewer = store.signedInUser(req);
        JsonObject info = new JsonObject();
        info.addProperty("uid", uid);
        info.addProperty("nickname", str(user, "nickname"));
        info.addProperty("avatar", avatar(user));
        info.addProperty("fansCount", store.count("follows", "to", uid));
        info.addProperty("interestCount", store.count("follows", "from", uid));
        info.addProperty("isInterest", viewer != null && store.count("follows", "from", id(viewer), "to", uid) > 0);
        return Reply.ok(info);
    }

    /** Follows or unfollows a user for the signed-in user; StatusInfo {status: "ok"}. */
    private Reply follow(Req req, boolean follow) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return Reply.error(401, "请先登录");
        }
        String uid = req.path("uid");
        if (store.find("users", "_id", uid) == null || uid.equals(id(user))) {
            return Reply.error(400, "无法关注该用户");
        }
        JsonArray follows = store.list("follows");
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject f = follows.get(i).getAsJsonObject();
            if (id(user).equals(str(f, "from")) && uid.equals(str(f, "to"))) {
                follows.remove(i);
            }
        }
        if (follow) {
            JsonObject f = new JsonObject();
            f.addProperty("from", id(user));
            f.addProperty("to", uid);
            f.addProperty("time", System.currentTimeMillis());
            f.addProperty("new", true);
            follows.add(f);
        }
        return ok();
    }

    /** FocusFansInfo: a user's followees ("interests") or fans ("fans"), newest follow first. */
    private Reply followList(Req req, String after) {
        String uid = req.path("uid");
        String type = req.path("type");
        boolean fans = "fans".equals(type);
        if (!fans && !"interests".equals(type)) {
            return Reply.error(404, "no such list: " + type);
        }
        List<JsonObject> follows = new ArrayList<>();
        for (JsonElement element : store.list("follows")) {
            JsonObject f = element.getAsJsonObject();
            if (uid.equals(str(f, fans ? "to" : "from"))) {
                follows.add(f);
            }
        }
        follows.sort(Comparator.comparingLong((JsonObject f) -> num(f, "time")).reversed());
        JsonArray list = new JsonArray();
        int start = 0;
        for (int i = 0; after != null && i < follows.size(); i++) {
            if ((str(follows.get(i), "from") + "-" + str(follows.get(i), "to")).equals(after)) {
                start = i + 1;
            }
        }
        int end = Math.min(follows.size(), start + PAGE);
        for (JsonObject f : follows.subList(start, end)) {
            JsonObject other = store.find("users", "_id", str(f, fans ? "from" : "to"));
            JsonObject item = new JsonObject();
            item.addProperty("_id", str(f, "from") + "-" + str(f, "to"));
            item.addProperty("uid", id(other));
            item.addProperty("nickname", str(other, "nickname"));
            item.addProperty("avatar", avatar(other));
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("residue", follows.size() - end);
        return Reply.ok(page);
    }

    /** Users to follow: those with chats whom the viewer does not follow yet, most posts first. */
    private Reply recommendUsers(Req req) {
        JsonObject viewer = store.signedInUser(req);
        List<String> followees = viewer == null ? new ArrayList<>() : followees(id(viewer));
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement element : store.list("users")) {
            JsonObject user = element.getAsJsonObject();
            if ((viewer == null || !id(user).equals(id(viewer))) && !followees.contains(id(user))
                    && store.count("posts", "author", id(user)) > 0) {
                users.add(user);
            }
        }
        users.sort(Comparator.comparingInt((JsonObject u) -> store.count("posts", "author", id(u))).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject user : users) {
            JsonObject item = new JsonObject();
            item.addProperty("uid", id(user));
            item.addProperty("nickname", str(user, "nickname"));
            item.addProperty("avatar", avatar(user));
            item.addProperty("recommendInfo", "发帖 " + store.count("posts", "author", id(user)) + " 条");
            item.add("userTitle", userTitle(id(user)));
            list.add(item);
        }
        return Reply.ok(list);
    }

    // ---- topics, uploads, match summaries ----

    /** The topics offered when writing a post of a kind ("chat"). */
    private Reply topics(Req req) {
        JsonObject topics = store.object("circleSettings").getAsJsonObject("topics");
        JsonElement list = topics == null ? null : topics.get(req.path("type"));
        return Reply.ok(list == null ? new JsonArray() : list);
    }

    /** Upload tokens for the post's pictures (CountData {count}), at most 9; keys name the images. */
    private Reply imageTokens(Req req) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return Reply.error(401, "请先登录");
        }
        int count = req.json().has("count") ? req.json().get("count").getAsInt() : 1;
        JsonArray tokens = new JsonArray();
        for (int i = 0; i < Math.max(1, Math.min(count, 9)); i++) {
            JsonObject token = new JsonObject();
            String key = "community/image/" + id(user) + "/" + store.newToken().substring(0, 12) + ".jpg";
            token.addProperty("token", store.uploadToken(key));
            token.addProperty("key", key);
            tokens.add(token);
        }
        return Reply.ok(tokens);
    }

    /**
     * CircleMatchRecList of a day ("yyyy-MM-dd"). The seeded matches are placed relative to today
     * ("day": 0 today, -1 yesterday), at their "time" of day, numbered in the day's weekday
     * ("星期三001").
     */
    private Reply matchRecs(Req req) {
        String date = req.path("date");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JsonArray list = new JsonArray();
        for (JsonElement element : store.list("circleMatchRecs")) {
            JsonObject match = element.getAsJsonObject();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, (int) num(match, "day"));
            if (format.format(day.getTime()).equals(date)) {
                JsonObject item = match.deepCopy();
                item.addProperty("matchTime", date + " " + str(match, "time"));
                item.addProperty("displayTime", new SimpleDateFormat("EEEE", Locale.CHINA).format(day.getTime()) + str(match, "number"));
                list.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return Reply.ok(body);
    }

    // ---- shapes ----

    /** A post as CircleBasePostItemInfo, seen by the viewer (null when signed out). */
    private JsonObject toPost(JsonObject post, JsonObject viewer) {
        String id = str(post, "_id");
        JsonObject out = new JsonObject();
        for (String key : new String[]{"_id", "type", "topic", "content", "top", "digitIssue", "winImage",
                "ssq", "dlt", "fc3d", "pl3", "jczq", "jclq", "page"}) {
            if (post.has(key)) {
                out.add(key, post.get(key));
            }
        }
        if (!out.has("content") && post.has("title")) {
            out.addProperty("content", str(post, "title"));
        }
        addAuthor(out, str(post, "author"));
        out.addProperty("postTime", time(num(post, "time")));
        JsonObject chatType = store.find("circleChatTypes", "id", String.valueOf(num(post, "chatType")));
        out.addProperty("from", chatType == null ? "圈子" : str(chatType, "name"));
        JsonArray images = new JsonArray();
        if (post.has("images")) {
            for (JsonElement key : post.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.addProperty("key", server.hostUrl("community-image") + "/" + key.getAsString());
                image.addProperty("format", "jpg");
                images.add(image);
            }
        }
        out.add("images", images);
        out.addProperty("wonderful", store.count("circleLikes", "post", id));
        out.addProperty("myWonder", viewer != null && store.count("circleLikes", "post", id, "user", id(viewer)) > 0 ? 1 : 0);
        out.addProperty("commentCount", commentsOf(id).size());
        return out;
    }

    /** A comment as CirclePostItemCommentInfo. */
    private JsonObject toComment(JsonObject comment) {
        JsonObject out = new JsonObject();
        out.addProperty("_id", str(comment, "_id"));
        out.addProperty("content", str(comment, "content"));
        out.addProperty("postTime", time(num(comment, "time")));
        addAuthor(out, str(comment, "author"));
        return out;
    }

    private void addAuthor(JsonObject out, String uid) {
        JsonObject user = store.find("users", "_id", uid);
        out.addProperty("uid", uid);
        out.addProperty("nickname", user == null ? "" : str(user, "nickname"));
        out.addProperty("avatar", user == null ? "" : avatar(user));
        out.add("userTitle", userTitle(uid));
    }

    /** UserTitle: admin / expert flags and the ranking title of the circle profile. */
    private JsonObject userTitle(String uid) {
        JsonObject circleUser = circleUser(uid);
        JsonObject title = new JsonObject();
        title.addProperty("admin", bool(circleUser, "admin"));
        title.addProperty("expert", bool(circleUser, "expert"));
        if (circleUser.has("title")) {
            title.add("title", circleUser.get("title"));
        }
        return title;
    }

    private JsonObject circleUser(String uid) {
        JsonObject circleUser = uid == null ? null : store.find("circleUsers", "_id", uid);
        return circleUser == null ? new JsonObject() : circleUser;
    }

    /** The avatar as a URL on the image host. */
    private String avatar(JsonObject user) {
        String path = str(user, "avatar");
        return path == null ? "" : server.hostUrl("web-image") + path;
    }

    private List<String> followees(String uid) {
        List<String> followees = new ArrayList<>();
        for (JsonElement element : store.list("follows")) {
            if (uid.equals(str(element.getAsJsonObject(), "from"))) {
                followees.add(str(element.getAsJsonObject(), "to"));
            }
        }
        return followees;
    }

    /** The time of the post's last comment, else of the post. */
    private long lastActivity(JsonObject post) {
        List<JsonObject> comments = commentsOf(str(post, "_id"));
        return comments.isEmpty() ? num(post, "time") : num(comments.get(comments.size() - 1), "time");
    }

    private static Comparator<JsonObject> byTime() {
        return Comparator.comparingLong((JsonObject p) -> num(p, "time")).reversed();
    }

    private static Reply ok() {
        JsonObject body = new JsonObject();
        body.addProperty("status", "ok");
        return Reply.ok(body);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    private static boolean isType(JsonObject post, int type) {
        return num(post, "type") == type;
    }

    private static String id(JsonObject record) {
        return str(record, "_id");
    }

    private static String str(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long num(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static boolean bool(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }
}
