// Stand-in for the app's servers: the news side of the DC, CMS, COMMENT, DF and SETTING hosts
// (home feeds, articles, comments, columns, sports news, match lists with odds, subscriptions,
// navigation and search keywords), the ARS host (recommended news and video feeds per device) and
// the match-card state on LIVE_API, over the records of seed-news.json.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** News, articles and the lists built from them. */
final class NewsArea {
    /** Articles per page of the paged lists. */
    private static final int PAGE = 10;

    private final StandInServer server;
    private final Store store;

    NewsArea(StandInServer server) throws IOException {
        this.server = server;
        this.store = server.store;
        store.merge("seed-news.json");
    }

    void addRoutes() {
        server.route("dc", "GET", "/api/index/digit", this::digitHome);
        server.route("setting", "POST", "/api/v3/recommend/query", this::feedAdverts);
        server.route("setting", "POST", "/api/v3/advert/space/{space}/list", this::bannerList);
        server.route("live-api", "GET", "/api/digit/qmssq/home/cards/status", this::digitCardState);
        server.route("dc", "GET", "/api/articles/query/{category}/first", this::categoryNews);
        server.route("dc", "GET", "/api/articles/query/{category}/next/{last}", this::categoryNews);
        server.route("comment", "GET", "/api/topic/{topicId}/first", this::topicComments);
        server.route("comment", "GET", "/api/topic/{topicId}/next/{last}", this::topicComments);
        server.route("comment", "POST", "/api/comment", this::postComment);
        server.route("comment", "POST", "/api/comment/{commentId}/wonderful", this::markWonderful);
        server.route("dc", "GET", "/api/settings/keywords", this::keywords);
        // The recommended news and video feeds and the state of their match cards.
        server.route("ars", "POST", "/api/recommend/list", req -> recommendFeed(req, "news"));
        server.route("ars", "POST", "/api/video/list", req -> recommendFeed(req, "video"));
        server.route("live-api", "POST", "/api/match/cards/status", this::cardStates);
        // Columns and sports news.
        server.route("cms", "GET", "/api/home/column/first", this::homeColumns);
        server.route("cms", "GET", "/api/home/column/next/{last}", this::homeColumns);
        server.route("cms", "GET", "/api/parts/sport/list", req -> Reply.ok(columns()));
        server.route("cms", "GET", "/api/columns/{id}/first", this::columnNews);
        server.route("cms", "GET", "/api/columns/{id}/next/{last}", this::columnNews);
        for (String sport : new String[]{"football", "basketball"}) {
            server.route("cms", "GET", "/api/home/" + sport + "/first", req -> sportHome(req, sport));
            server.route("cms", "GET", "/api/home/" + sport + "/next/{last}", req -> sportHome(req, sport));
        }
        server.route("cms", "GET", "/api/sports/{id}/first", this::tabNews);
        server.route("cms", "GET", "/api/sports/{id}/next/{last}", this::tabNews);
        server.route("dc", "GET", "/api/v2/articles/sport/tabs", this::sportKinds);
        server.route("dc", "GET", "/api/article_index/sport", this::sportIndex);
        server.route("dc", "GET", "/api/article_index/sport/next/{last}", this::sportIndex);
        server.route("dc", "GET", "/api/articles/sport{category}/first", this::sportIndex);
        server.route("dc", "GET", "/api/articles/sport{category}/next/{last}", this::sportIndex);
    }

    // ---- articles --------------------------------------------------------------------------

    /** The articles that pass the filter, newest first. */
    private List<JsonObject> articles(Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.list("newsArticles")) {
            JsonObject article = element.getAsJsonObject();
            if (filter.test(article)) {
                found.add(article);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject a) -> a.get("time").getAsLong()).reversed());
        return found;
    }

    /** True when the article belongs to the game (lottery) id. */
    private static boolean ofGame(JsonObject article, String game) {
        if (article.has("games")) {
            for (JsonElement g : article.getAsJsonArray("games")) {
                if (g.getAsString().equals(game)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** An article as a feed row (FeedNewsInfo and its subclasses): it opens as an article. */
    private JsonObject feedItem(JsonObject article) {
        JsonObject item = new JsonObject();
        item.add("_id", article.get("_id"));
        item.add("articleId", article.get("_id"));
        item.add("title", article.get("title"));
        item.add("tag", article.get("tag"));
        item.add("thumbnail", article.get("thumbnail"));
        item.addProperty("type", "article");
        item.addProperty("commentCount", comments(article.get("_id").getAsString()));
        return item;
    }

    /** Comments stored on an article's topic. */
    private int comments(String topicId) {
        return store.count("newsComments", "topicId", topicId);
    }

    private JsonArray feedItems(List<JsonObject> articles, int max) {
        JsonArray items = new JsonArray();
        for (int i = 0; i < articles.size() && i < max; i++) {
            items.add(feedItem(articles.get(i)));
        }
        return items;
    }

    // ---- Number-lottery home ----------------------------------------------------------

    /**
     * HomeData of the number-lottery home: the live-draw card (today's digit draw of the live
     * data), the recommended articles, one panel per query (articles of that category) and one
     * extract per home game (its newest articles).
     */
    private Reply digitHome(Req req) {
        JsonObject home = new JsonObject();
        JsonArray cards = todayCards("digit");
        if (cards.size() > 0) {
            home.add("card", cards.get(0));
        }
        home.add("recommend", feedItems(articles(a -> a.has("recommend") && a.get("recommend").getAsBoolean()), PAGE));
        JsonArray panels = new JsonArray();
        for (JsonElement element : store.list("newsPanels")) {
            JsonObject panel = element.getAsJsonObject();
            String query = panel.get("queryId").getAsString();
            JsonObject group = panel.deepCopy();
            group.add("articles", feedItems(articles(a -> query.equals(a.get("category").getAsString())), 3));
            panels.add(group);
        }
        home.add("panel", panels);
        JsonArray extract = new JsonArray();
        for (JsonElement element : store.list("newsGames")) {
            JsonObject game = element.getAsJsonObject();
            if (!game.has("home") || !game.get("home").getAsBoolean()) {
                continue;
            }
            String id = game.get("_id").getAsString();
            JsonObject articles = new JsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("_id", id);
            info.add("name", game.get("name"));
            articles.add("game", info);
            articles.add("articles", feedItems(articles(a -> ofGame(a, id) && !"poetry".equals(a.get("category").getAsString())), 3));
            extract.add(articles);
        }
        home.add("extract", extract);
        home.addProperty("residue", 0);
        return Reply.ok(home);
    }

    /** MatchStateInfo of the live-draw card (today's digit draw): its key (match id) and state. */
    private Reply digitCardState(Req req) {
        JsonArray cards = todayCards("digit");
        JsonObject state = new JsonObject();
        if (cards.size() > 0) {
            JsonObject model = cards.get(0).getAsJsonObject().getAsJsonObject("model");
            state.add("key", model.get("matchId"));
            state.add("matchState", model.get("matchState"));
            state.add("displayState", model.get("displayState"));
        }
        return Reply.ok(state);
    }

    /**
     * AdvertInfo of the feed's own adverts for the requested spaces ({"spaces": [...]}): the
     * first and second items of those spaces; {} when none is set.
     */
    private Reply feedAdverts(Req req) {
        JsonArray spaces = req.json().has("spaces") ? req.json().getAsJsonArray("spaces") : new JsonArray();
        JsonObject info = new JsonObject();
        for (JsonElement element : store.list("newsFeedAdverts")) {
            JsonObject advert = element.getAsJsonObject();
            if (spaces.contains(advert.get("space")) && !info.has(advert.get("slot").getAsString() + "Item")) {
                JsonObject content = advert.deepCopy();
                content.remove("space");
                content.remove("slot");
                if (content.has("image") && content.get("image").getAsString().startsWith("/")) {
                    content.addProperty("image", server.hostUrl("web-image") + content.get("image").getAsString());
                }
                info.add(advert.get("slot").getAsString() + "Item", content);
            }
        }
        return Reply.ok(info);
    }

    /** AdvertInfo {list: the adverts of a space} (banners); an empty list when it has none. */
    private Reply bannerList(Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement element : store.list("newsBanners")) {
            JsonObject banner = element.getAsJsonObject();
            if (banner.get("space").getAsString().equals(req.path("space"))) {
                JsonObject content = banner.deepCopy();
                content.remove("space");
                if (content.get("image").getAsString().startsWith("/")) {
                    content.addProperty("image", server.hostUrl("web-image") + content.get("image").getAsString());
                }
                list.add(content);
            }
        }
        JsonObject info = new JsonObject();
        info.add("list", list);
        return Reply.ok(info);
    }

    // ---- paging ------------------------------------------------------------------------------

    /**
     * One page of a newest-first list: the PAGE records after the one whose _id is "last" (from
     * the start when last is null), and in "residue" how many remain after the page. The article
     * area pages its lists with it too.
     */
    static JsonObject page(List<JsonObject> all, String last, java.util.function.Function<JsonObject, JsonObject> row) {
        int start = 0;
        if (last != null) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).get("_id").getAsString().equals(last)) {
                    start = i + 1;
                }
            }
        }
        JsonArray list = new JsonArray();
        int end = Math.min(all.size(), start + PAGE);
        for (int i = start; i < end; i++) {
            list.add(row.apply(all.get(i)));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("residue", all.size() - end);
        return page;
    }

    // ---- News of one lottery ------------------------------------------------------------

    /** HomeData {list, residue} of the articles of a lottery (or category), paged by article id. */
    private Reply categoryNews(Req req) {
        String category = req.path("category");
        return Reply.ok(page(articles(a -> ofGame(a, category) || category.equals(a.get("category").getAsString())),
                req.path("last"), this::feedItem));
    }

    // ---- Comments -------------------------------------------------------------------

    /** The top-level comments of a topic, newest first. */
    private List<JsonObject> topLevelComments(String topicId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.list("newsComments")) {
            JsonObject comment = element.getAsJsonObject();
            if (topicId.equals(comment.get("topicId").getAsString()) && !comment.has("replyId")) {
                found.add(comment);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject c) -> c.get("time").getAsLong()).reversed());
        return found;
    }

    /** A comment as CommentInfo, with the replies made to it. */
    private JsonObject commentInfo(JsonObject comment) {
        JsonObject info = comment.deepCopy();
        info.remove("time");
        JsonArray replies = new JsonArray();
        for (JsonElement element : store.list("newsComments")) {
            JsonObject reply = element.getAsJsonObject();
            if (reply.has("replyId") && reply.get("replyId").getAsString().equals(comment.get("_id").getAsString())) {
                JsonObject r = new JsonObject();
                r.add("_id", reply.get("_id"));
                r.add("nickname", reply.get("nickname"));
                r.add("content", reply.get("content"));
                replies.add(r);
            }
        }
        info.add("replies", replies);
        return info;
    }

    /** CommentList of a topic: a page of comments and, on the first page, the most liked ones. */
    private Reply topicComments(Req req) {
        List<JsonObject> all = topLevelComments(req.path("topicId"));
        JsonObject list = page(all, req.path("last"), this::commentInfo);
        if (req.path("last") == null) {
            JsonArray hottest = new JsonArray();
            List<JsonObject> liked = new ArrayList<>();
            for (JsonObject c : all) {
                if (c.get("wonderful").getAsInt() > 0) {
                    liked.add(c);
                }
            }
            liked.sort(Comparator.comparingInt((JsonObject c) -> c.get("wonderful").getAsInt()).reversed());
            for (int i = 0; i < liked.size() && i < 3; i++) {
                hottest.add(commentInfo(liked.get(i)));
            }
            list.add("hottest", hottest);
        }
        return Reply.ok(list);
    }

    /**
     * Posts a comment (form: uid, utk, vid, topicId, content, replyId for a reply). Only a
     * signed-in user may comment; the answer is the stored comment as PostInfo.
     */
    private Reply postComment(Req req) {
        java.util.Map<String, String> form = req.form();
        String uid = form.get("uid");
        if (uid == null || !uid.equals(store.sessions.get(form.get("utk")))) {
            return Reply.error(401, "not signed in");
        }
        String content = form.get("content") != null ? form.get("content").trim() : "";
        if (content.isEmpty() || form.get("topicId") == null) {
            return Reply.error(400, "topicId and content are required");
        }
        JsonObject user = store.find("users", "_id", uid);
        JsonObject comment = new JsonObject();
        comment.addProperty("_id", "c" + store.newToken().substring(0, 12));
        comment.addProperty("topicId", form.get("topicId"));
        comment.addProperty("uid", uid);
        comment.add("nickname", user.get("nickname"));
        comment.add("avatar", user.get("avatar"));
        comment.addProperty("content", content);
        comment.addProperty("source", form.containsKey("source") ? form.get("source") : "android");
        comment.addProperty("submitTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        comment.addProperty("time", System.currentTimeMillis());
        comment.addProperty("wonderful", 0);
        if (form.get("replyId") != null) {
            comment.addProperty("replyId", form.get("replyId"));
        }
        store.list("newsComments").add(comment);
        JsonObject post = comment.deepCopy();
        post.remove("time");
        post.remove("wonderful");
        post.remove("replyId");
        return Reply.ok(post);
    }

    /** Counts one more like on a comment: {ok: 1, wonderful: the new count}. */
    private Reply markWonderful(Req req) {
        JsonObject comment = store.find("newsComments", "_id", req.path("commentId"));
        if (comment == null) {
            return Reply.error(404, "no such comment " + req.path("commentId"));
        }
        comment.addProperty("wonderful", comment.get("wonderful").getAsInt() + 1);
        JsonObject ok = new JsonObject();
        ok.addProperty("ok", 1);
        ok.add("wonderful", comment.get("wonderful"));
        return Reply.ok(ok);
    }

    // ---- Recommended feeds ----------------------------------------------------------------

    /** True when the record has the boolean field set to true. */
    private static boolean flag(JsonObject record, String field) {
        return record.has(field) && record.get(field).getAsBoolean();
    }

    /** The in-app action that opens an article (AppEntity). */
    private static JsonObject articleApp(String id) {
        JsonObject arguments = new JsonObject();
        arguments.addProperty("item0", id);
        JsonObject app = new JsonObject();
        app.addProperty("type", "article");
        app.addProperty("action", "page");
        app.add("arguments", arguments);
        return app;
    }

    /** An article as a home news row (NewsItem): vt picks its layout, app opens it. */
    private JsonObject newsItem(JsonObject article) {
        String id = article.get("_id").getAsString();
        JsonObject item = new JsonObject();
        item.addProperty("_id", id);
        item.add("title", article.get("title"));
        item.add("tag", article.get("tag"));
        item.add("thumbnail", article.get("thumbnail"));
        item.add("images", article.get("images"));
        item.addProperty("vt", article.has("vt") ? article.get("vt").getAsInt() : 0);
        item.addProperty("url", server.hostUrl("web") + "/i/article/" + id);
        item.addProperty("commentCount", comments(id));
        item.add("app", articleApp(id));
        return item;
    }

    /** A video article as VideoNewsItem: its video and preview image with full urls. */
    private JsonObject videoItem(JsonObject article) {
        JsonObject item = newsItem(article);
        item.remove("images");
        item.remove("vt");
        item.addProperty("video", server.hostUrl("web") + article.get("video").getAsString());
        item.addProperty("image", server.hostUrl("web-image") + article.get("thumbnail").getAsString());
        return item;
    }

    /**
     * MainNewsListModel ("news") or RecommendFeed ("video") of a device (body {refresh, imei}).
     * Each call gives the next PAGE articles of the feed that the device was not sent yet, newest
     * first, and keeps them as sent; a full refresh (refresh 1) starts the device's feed over and
     * also carries the pinned articles ("recommend") and, in the news feed, the cards of today's
     * hot matches.
     */
    private Reply recommendFeed(Req req, String feed) {
        JsonObject body = req.json();
        String imei = body.has("imei") && !body.get("imei").isJsonNull() ? body.get("imei").getAsString() : "";
        boolean full = body.has("refresh") && body.get("refresh").getAsInt() == 1;
        boolean video = "video".equals(feed);
        java.util.function.Function<JsonObject, JsonObject> row = video ? this::videoItem : this::newsItem;
        JsonArray seen = store.list("newsFeedSeen");
        java.util.Set<String> sent = new java.util.HashSet<>();
        for (int i = seen.size() - 1; i >= 0; i--) {
            JsonObject mark = seen.get(i).getAsJsonObject();
            if (feed.equals(mark.get("feed").getAsString()) && imei.equals(mark.get("imei").getAsString())) {
                if (full) {
                    seen.remove(i);
                } else {
                    sent.add(mark.get("articleId").getAsString());
                }
            }
        }
        JsonObject answer = new JsonObject();
        JsonArray recommend = new JsonArray();
        JsonArray list = new JsonArray();
        for (JsonObject article : articles(a -> !video || a.has("video"))) {
            String id = article.get("_id").getAsString();
            boolean pinned = flag(article, "recommend");
            if (sent.contains(id) || pinned && !full || !pinned && list.size() >= PAGE) {
                continue;
            }
            (pinned ? recommend : list).add(row.apply(article));
            JsonObject mark = new JsonObject();
            mark.addProperty("feed", feed);
            mark.addProperty("imei", imei);
            mark.addProperty("articleId", id);
            seen.add(mark);
        }
        if (full) {
            answer.add("recommend", recommend);
            if (!video) {
                answer.add("cards", todayCards("hot"));
            }
        }
        answer.add("list", list);
        return Reply.ok(answer);
    }

    /** The cards ({type, model: LiveMatch}) of today's live matches with the tag ("hot", "digit"). */
    private JsonArray todayCards(String tag) {
        JsonArray cards = new JsonArray();
        for (JsonElement element : store.list("liveMatches")) {
            JsonObject match = element.getAsJsonObject();
            if (match.get("dayOffset").getAsInt() == 0 && match.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tag))) {
                JsonObject card = new JsonObject();
                card.add("type", match.get("type"));
                card.add("model", match.getAsJsonObject("model").deepCopy());
                cards.add(card);
            }
        }
        return cards;
    }

    /**
     * The live state (LiveMatch: id, scores, state) of the asked match cards ({list: [{type,
     * matchId}]}); unknown matches are left out.
     */
    private Reply cardStates(Req req) {
        JsonArray states = new JsonArray();
        JsonArray asked = req.json().has("list") ? req.json().getAsJsonArray("list") : new JsonArray();
        for (JsonElement element : asked) {
            String matchId = element.getAsJsonObject().get("matchId").getAsString();
            for (JsonElement m : store.list("liveMatches")) {
                JsonObject model = m.getAsJsonObject().getAsJsonObject("model");
                if (matchId.equals(model.get("matchId").getAsString())) {
                    JsonObject state = new JsonObject();
                    for (String field : new String[]{"matchId", "homeScore", "guestScore", "matchState", "displayState"}) {
                        state.add(field, model.get(field));
                    }
                    states.add(state);
                    break;
                }
            }
        }
        return Reply.ok(states);
    }

    // ---- Columns and sports news --------------------------------------------------------------

    /** A string field of a record, or null. */
    private static String text(JsonObject record, String field) {
        return record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsString() : null;
    }

    /** When a column last wrote: "刚刚", "N小时前" within a day, else the date; "" with no article. */
    private static String showTime(List<JsonObject> newestFirst) {
        if (newestFirst.isEmpty()) {
            return "";
        }
        long time = newestFirst.get(0).get("time").getAsLong();
        long hours = (System.currentTimeMillis() - time) / 3600000L;
        if (hours < 1) {
            return "刚刚";
        }
        if (hours < 24) {
            return hours + "小时前";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(time));
    }

    /** A column as AdditionInfo, with the time of its newest article. */
    private JsonObject columnInfo(JsonObject column) {
        JsonObject info = column.deepCopy();
        String id = column.get("id").getAsString();
        info.addProperty("showTime", showTime(articles(a -> id.equals(text(a, "columnId")))));
        return info;
    }

    /** Every column (AdditionInfo list). */
    private JsonArray columns() {
        JsonArray columns = new JsonArray();
        for (JsonElement element : store.list("newsColumns")) {
            columns.add(columnInfo(element.getAsJsonObject()));
        }
        return columns;
    }

    /** ColumnsFeed: a page of the columns' articles; the first page also names the columns (parts). */
    private Reply homeColumns(Req req) {
        JsonObject feed = page(articles(a -> a.has("columnId")), req.path("last"), this::newsItem);
        if (req.path("last") == null) {
            feed.add("parts", columns());
        }
        return Reply.ok(feed);
    }

    /** ColumnFeed of one column: the column and a page of its articles; 404 for no such column. */
    private Reply columnNews(Req req) {
        String id = req.path("id");
        JsonObject column = store.find("newsColumns", "id", id);
        if (column == null) {
            return Reply.error(404, "no such column " + id);
        }
        JsonObject feed = page(articles(a -> id.equals(text(a, "columnId"))), req.path("last"), this::newsItem);
        feed.add("column", columnInfo(column));
        return Reply.ok(feed);
    }

    /** TabsFeed of a sport's news home: a page of its articles; the first page also has its tabs. */
    private Reply sportHome(Req req, String sport) {
        JsonObject feed = page(articles(a -> sport.equals(text(a, "sport"))), req.path("last"), this::newsItem);
        if (req.path("last") == null) {
            JsonArray tabs = new JsonArray();
            for (JsonElement element : store.list("newsSportTabs")) {
                JsonObject tab = element.getAsJsonObject();
                if (sport.equals(tab.get("sport").getAsString())) {
                    JsonObject newsTab = new JsonObject();
                    newsTab.add("id", tab.get("id"));
                    newsTab.add("name", tab.get("name"));
                    newsTab.add("icon", tab.get("icon"));
                    tabs.add(newsTab);
                }
            }
            feed.add("tabs", tabs);
        }
        return Reply.ok(feed);
    }

    /** CategoryFeed of one sports tab (league): its header and a page of its articles. */
    private Reply tabNews(Req req) {
        String id = req.path("id");
        JsonObject tab = store.find("newsSportTabs", "id", id);
        if (tab == null) {
            return Reply.error(404, "no such category " + id);
        }
        JsonObject category = new JsonObject();
        category.add("icon", tab.get("icon"));
        category.add("name", tab.get("name"));
        category.add("desc", tab.get("desc"));
        JsonObject arguments = new JsonObject();
        arguments.addProperty("item0", server.hostUrl("web") + "/league/" + id);
        JsonObject app = new JsonObject();
        app.addProperty("type", "browser");
        app.addProperty("action", "page");
        app.add("arguments", arguments);
        category.add("app", app);
        JsonObject feed = page(articles(a -> id.equals(text(a, "tabId"))), req.path("last"), this::newsItem);
        feed.add("category", category);
        return Reply.ok(feed);
    }

    /** TabList of the sports news: the sport kinds ("" for all). */
    private Reply sportKinds(Req req) {
        JsonObject tabs = new JsonObject();
        tabs.add("tabs", store.list("newsSportKinds").deepCopy());
        return Reply.ok(tabs);
    }

    /**
     * NewsPage of the sports news index, of every sport or of the one in the path (".football"),
     * paged after the article id "last".
     */
    private Reply sportIndex(Req req) {
        String category = req.path("category") == null ? "" : req.path("category").replaceFirst("^\\.", "");
        return Reply.ok(page(articles(a -> a.has("sport") && (category.isEmpty() || category.equals(text(a, "sport")))),
                req.path("last"), this::feedItem));
    }

    // ---- Search -------------------------------------------------------------------------

    /** StringList {list} of the hot search keywords. */
    private Reply keywords(Req req) {
        JsonObject words = new JsonObject();
        words.add("list", store.list("newsKeywords").deepCopy());
        return Reply.ok(words);
    }
}
