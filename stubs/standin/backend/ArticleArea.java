// Stand-in for the app's servers: the article collections of the DC host (the original, expert and
// match parts with their articles, industry news, a game's expert and poetry articles, a site's
// activity articles), the reader's column subscriptions and their articles, the game and site
// navigation and the site ratings, over the records of seed-articles.json.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/** Article parts and lists, subscriptions, navigation and site scores. */
final class ArticleArea {
    /** How many of its newest articles a part shows in the parts lists. */
    private static final int PART_PREVIEW = 3;

    private final StandInServer server;
    private final Store store;

    ArticleArea(StandInServer server) throws IOException {
        this.server = server;
        this.store = server.store;
        store.merge("seed-articles.json");
    }

    void addRoutes() {
        // Parts, their articles, industry news and a game's article lists.
        server.route("dc", "GET", "/api/parts/{kind}", this::parts);
        server.route("dc", "GET", "/api/part/{id}/articles/first", this::partArticles);
        server.route("dc", "GET", "/api/part/{id}/articles/next/{last}", this::partArticles);
        server.route("dc", "GET", "/api/articles/industry.data/first", this::industryArticles);
        server.route("dc", "GET", "/api/articles/industry.data/next/{last}", this::industryArticles);
        server.route("dc", "GET", "/api/games/{game}/articles/{kind}/first", this::gameArticles);
        server.route("dc", "GET", "/api/games/{game}/articles/{kind}/next/{last}", this::gameArticles);
        // Subscriptions.
        server.route("dc", "GET", "/api/user_subscriptions/article/first", this::subscribedArticles);
        server.route("dc", "GET", "/api/user_subscriptions/article/next/{last}", this::subscribedArticles);
        server.route("dc", "POST", "/api/user_subscriptions/subscriptions", this::saveSubscriptions);
        server.route("dc", "PUT", "/api/user_subscriptions/subscriptions", this::updateSubscription);
        // Navigation, site scores and a site's articles.
        server.route("dc", "GET", "/api/games/all", req -> Reply.ok(store.list("navGames").deepCopy()));
        server.route("dc", "GET", "/api/sites/all", this::sites);
        server.route("dc", "PUT", "/api/sites/scores", this::rateSite);
        server.route("dc", "GET", "/api/sites/{site}/articles/{kind}/first", this::siteArticles);
        server.route("dc", "GET", "/api/sites/{site}/articles/{kind}/next/{last}", this::siteArticles);
    }

    // ---- articles ------------------------------------------------------------------------------

    /** The articles that pass the filter, newest first. */
    private List<JsonObject> articles(Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.list("articleItems")) {
            JsonObject article = element.getAsJsonObject();
            if (filter.test(article)) {
                found.add(article);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject a) -> a.get("time").getAsLong()).reversed());
        return found;
    }

    /** Removes the records of a stored list that pass the filter. */
    private static void removeWhere(JsonArray list, Predicate<JsonObject> filter) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (filter.test(list.get(i).getAsJsonObject())) {
                list.remove(i);
            }
        }
    }

    private static String text(JsonObject record, String field) {
        return record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsString() : null;
    }

    /** An article as a list row (RecommendInfo / ArticleItem): it opens as an article by its id. */
    private static JsonObject row(JsonObject article) {
        JsonObject row = new JsonObject();
        row.add("_id", article.get("_id"));
        row.add("articleId", article.get("_id"));
        row.addProperty("type", "article");
        for (String field : new String[]{"title", "thumbnail", "introduction", "submitTime", "commentCount"}) {
            if (article.has(field)) {
                row.add(field, article.get(field));
            }
        }
        return row;
    }

    // ---- Parts and article lists -------------------------------------------------------------

    /**
     * OriginalArticleInfo list of one kind of part (original, expert, match): each part with its
     * newest articles {_id, title}; 404 for an unknown kind.
     */
    private Reply parts(Req req) {
        String kind = req.path("kind");
        JsonArray parts = new JsonArray();
        for (JsonElement element : store.list("articleParts")) {
            JsonObject part = element.getAsJsonObject();
            if (!kind.equals(text(part, "kind"))) {
                continue;
            }
            String id = part.get("_id").getAsString();
            JsonObject info = new JsonObject();
            info.add("_id", part.get("_id"));
            info.add("part", part.get("part"));
            info.add("banner", part.get("banner"));
            JsonArray articles = new JsonArray();
            for (JsonObject article : articles(a -> id.equals(text(a, "partId")))) {
                if (articles.size() == PART_PREVIEW) {
                    break;
                }
                JsonObject item = new JsonObject();
                item.add("_id", article.get("_id"));
                item.add("title", article.get("title"));
                articles.add(item);
            }
            info.add("articles", articles);
            parts.add(info);
        }
        if (parts.size() == 0) {
            return Reply.error(404, "no parts of kind " + kind);
        }
        return Reply.ok(parts);
    }

    /** RecommendBannerInfo of one part: a page of its articles with its banner and description. */
    private Reply partArticles(Req req) {
        String id = req.path("id");
        JsonObject part = store.find("articleParts", "_id", id);
        if (part == null) {
            return Reply.error(404, "no such part " + id);
        }
        JsonObject page = NewsArea.page(articles(a -> id.equals(text(a, "partId"))), req.path("last"), ArticleArea::row);
        page.add("banner", part.get("banner"));
        page.add("desc", part.get("desc"));
        return Reply.ok(page);
    }

    /** RecommendList2 of the industry news, paged after the article id "last". */
    private Reply industryArticles(Req req) {
        return Reply.ok(NewsArea.page(articles(a -> a.has("industry") && a.get("industry").getAsBoolean()), req.path("last"), ArticleArea::row));
    }

    /**
     * HomeData {list, residue} of a game's articles of one kind ("experts" for the expert
     * articles, "poetry" for the poetry), paged after the article id "last".
     */
    private Reply gameArticles(Req req) {
        String game = req.path("game");
        String kind = "experts".equals(req.path("kind")) ? "expert" : req.path("kind");
        return Reply.ok(NewsArea.page(articles(a -> kind.equals(text(a, "kind")) && a.has("games")
                && a.getAsJsonArray("games").contains(new JsonPrimitive(game))), req.path("last"), ArticleArea::row));
    }

    /** HomeData {list, residue} of a site's articles of one kind ("activity"), paged after "last". */
    private Reply siteArticles(Req req) {
        String site = req.path("site");
        return Reply.ok(NewsArea.page(articles(a -> req.path("kind").equals(text(a, "kind")) && a.has("sites")
                && a.getAsJsonArray("sites").contains(new JsonPrimitive(site))), req.path("last"), ArticleArea::row));
    }

    // ---- Subscriptions --------------------------------------------------------------------

    /** Whose subscriptions a request reads: the signed-in user, else the visitor or device; or null. */
    private String subscriber(Req req) {
        JsonObject user = store.signedInUser(req);
        if (user != null) {
            return "u:" + user.get("_id").getAsString();
        }
        if (req.cookie("vid") != null) {
            return "v:" + req.cookie("vid");
        }
        return req.cookie("imei") != null ? "d:" + req.cookie("imei") : null;
    }

    /** The part ids the subscriber has subscribed to. */
    private Set<String> subscribedParts(String subscriber) {
        Set<String> parts = new HashSet<>();
        for (JsonElement element : store.list("articleSubscriptions")) {
            JsonObject subscription = element.getAsJsonObject();
            if (subscriber.equals(text(subscription, "subscriber"))) {
                parts.add(subscription.get("partId").getAsString());
            }
        }
        return parts;
    }

    /**
     * SubscribeArticlesInfo of a subscriber: the parts grouped under their titles (list, each with
     * "selected"), a page of the subscribed parts' articles after "last" (articles), and how many
     * of those appeared within the last day (count).
     */
    private JsonObject subscriptionInfo(String subscriber, String last) {
        Set<String> subscribed = subscribedParts(subscriber);
        JsonArray groups = new JsonArray();
        for (JsonElement element : store.list("articleParts")) {
            JsonObject part = element.getAsJsonObject();
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (g.getAsJsonObject().get("title").getAsString().equals(part.get("group").getAsString())) {
                    group = g.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.add("title", part.get("group"));
                group.add("list", new JsonArray());
                groups.add(group);
            }
            JsonObject item = new JsonObject();
            item.add("_id", part.get("_id"));
            item.add("name", part.get("part"));
            item.add("desc", part.get("desc"));
            item.add("avatar", part.get("avatar"));
            item.addProperty("selected", subscribed.contains(part.get("_id").getAsString()));
            group.getAsJsonArray("list").add(item);
        }
        List<JsonObject> articles = articles(a -> subscribed.contains(text(a, "partId")));
        long dayAgo = System.currentTimeMillis() - 24 * 3600000L;
        int today = 0;
        for (JsonObject article : articles) {
            if (article.get("time").getAsLong() >= dayAgo) {
                today++;
            }
        }
        JsonObject info = new JsonObject();
        info.add("list", groups);
        info.add("articles", NewsArea.page(articles, last, ArticleArea::row).get("list"));
        info.addProperty("count", today);
        return info;
    }

    /** The subscriber's SubscribeArticlesInfo (first page, or the page after "last"). */
    private Reply subscribedArticles(Req req) {
        String subscriber = subscriber(req);
        if (subscriber == null) {
            return Reply.error(401, "请先登录");
        }
        return Reply.ok(subscriptionInfo(subscriber, req.path("last")));
    }

    /**
     * Replaces the subscriber's subscriptions with {"subscriptions": [{_id, name}, ...]} (known
     * parts only, at least one); answers the new SubscribeArticlesInfo.
     */
    private Reply saveSubscriptions(Req req) {
        String subscriber = subscriber(req);
        if (subscriber == null) {
            return Reply.error(401, "请先登录");
        }
        JsonArray chosen = req.json().has("subscriptions") ? req.json().getAsJsonArray("subscriptions") : new JsonArray();
        Set<String> parts = new HashSet<>();
        for (JsonElement element : chosen) {
            String id = text(element.getAsJsonObject(), "_id");
            if (id == null || store.find("articleParts", "_id", id) == null) {
                return Reply.error(404, "no such part " + id);
            }
            parts.add(id);
        }
        if (parts.isEmpty()) {
            return Reply.error(400, "请选择需要订阅的栏目");
        }
        removeWhere(store.list("articleSubscriptions"), s -> subscriber.equals(text(s, "subscriber")));
        for (String id : parts) {
            subscribe(subscriber, id);
        }
        return Reply.ok(subscriptionInfo(subscriber, null));
    }

    private void subscribe(String subscriber, String partId) {
        JsonObject subscription = new JsonObject();
        subscription.addProperty("subscriber", subscriber);
        subscription.addProperty("partId", partId);
        store.list("articleSubscriptions").add(subscription);
    }

    /** Subscribes to or drops one part ({subscribeId, selected}); answers StatusInfo {status: "ok"}. */
    private Reply updateSubscription(Req req) {
        String subscriber = subscriber(req);
        if (subscriber == null) {
            return Reply.error(401, "请先登录");
        }
        String id = req.jsonString("subscribeId");
        if (id == null || store.find("articleParts", "_id", id) == null) {
            return Reply.error(404, "no such part " + id);
        }
        boolean selected = req.json().has("selected") && req.json().get("selected").getAsBoolean();
        removeWhere(store.list("articleSubscriptions"), s -> subscriber.equals(text(s, "subscriber"))
                && id.equals(text(s, "partId")));
        if (selected) {
            subscribe(subscriber, id);
        }
        JsonObject status = new JsonObject();
        status.addProperty("status", "ok");
        return Reply.ok(status);
    }

    // ---- Sites and their scores -------------------------------------------------------------

    /** The mean of the three ratings of every score of a site, e.g. "4.33"; null with no score. */
    private String overall(String siteId) {
        double sum = 0;
        int n = 0;
        for (JsonElement element : store.list("siteScores")) {
            JsonObject score = element.getAsJsonObject();
            if (siteId.equals(text(score, "siteId"))) {
                sum += (score.get("exp").getAsDouble() + score.get("ana").getAsDouble() + score.get("wid").getAsDouble()) / 3;
                n++;
            }
        }
        return n == 0 ? null : String.format(java.util.Locale.ROOT, "%.2f", sum / n);
    }

    /** NavigationInfo list of the sites with their overall scores, best first. */
    private Reply sites(Req req) {
        List<JsonObject> sites = new ArrayList<>();
        for (JsonElement element : store.list("navSites")) {
            JsonObject site = element.getAsJsonObject().deepCopy();
            String overall = overall(site.get("_id").getAsString());
            if (overall != null) {
                JsonObject score = new JsonObject();
                score.addProperty("overall", overall);
                site.add("score", score);
            }
            sites.add(site);
        }
        sites.sort(Comparator.comparingDouble((JsonObject s) -> s.has("score")
                ? s.getAsJsonObject("score").get("overall").getAsDouble() : 0).reversed());
        JsonArray list = new JsonArray();
        sites.forEach(list::add);
        return Reply.ok(list);
    }

    /**
     * Keeps a signed-in user's rating of a site ({uid, utk, exp, ana, wid (1-5), comment,
     * _id: {siteId, userId}}), replacing the user's earlier one; answers {ok: 1}.
     */
    private Reply rateSite(Req req) {
        JsonObject body = req.json();
        String uid = req.jsonString("uid");
        if (uid == null || !uid.equals(store.sessions.get(req.jsonString("utk")))) {
            return Reply.error(401, "请先登录");
        }
        JsonObject key = body.has("_id") && body.get("_id").isJsonObject() ? body.getAsJsonObject("_id") : new JsonObject();
        String siteId = text(key, "siteId");
        if (siteId == null || store.find("navSites", "_id", siteId) == null) {
            return Reply.error(404, "no such site " + siteId);
        }
        JsonObject score = new JsonObject();
        score.addProperty("siteId", siteId);
        score.addProperty("userId", uid);
        for (String field : new String[]{"exp", "ana", "wid"}) {
            double value = body.has(field) ? body.get(field).getAsDouble() : 0;
            if (value < 1 || value > 5) {
                return Reply.error(400, field + " must be from 1 to 5");
            }
            score.addProperty(field, value);
        }
        score.add("comment", body.get("comment"));
        removeWhere(store.list("siteScores"), s -> siteId.equals(text(s, "siteId")) && uid.equals(text(s, "userId")));
        store.list("siteScores").add(score);
        JsonObject ok = new JsonObject();
        ok.addProperty("ok", 1);
        return Reply.ok(ok);
    }
}
