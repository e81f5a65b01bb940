// Stand-in for the app's servers: the LIVE_API host (match lists by day, bookmarks, match rooms
// with their messages, situation and bets, lottery draw rooms and the recordings of past draws)
// with the rooms' socket ("/live" on the LIVE socket host), and the DAREN host (masters'
// forecasts, rankings, follows, diamond balance, recharge and purchases), and the live quiz
// (sessions, players' revive cards, ranking; its socket "/qa"). Data: seed-live.json; match days
// are given as offsets from today.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.socket.SocketStandIn;

/** Live matches, match rooms and the masters' forecasts. */
final class LiveArea {
    /** Days per page of a match list. */
    private static final int PAGE_DAYS = 2;
    /** Messages per page of a room's chat or live list. */
    private static final int PAGE_MESSAGES = 20;
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final StandInServer server;
    private final Store store;
    private final SocketStandIn socket;
    /** The runs of the quiz rooms on the "/qa" socket. */
    private final QuizSession quiz;

    LiveArea(StandInServer server) throws IOException {
        this.server = server;
        this.store = server.store;
        store.merge("seed-live.json");
        socket = new SocketStandIn((namespace, event, json, cookie) -> {
            synchronized (store) {
                JsonObject data = new JsonParser().parse(json).getAsJsonObject();
                return "/qa".equals(namespace) ? onQuizEvent(event, data, cookie) : onSocketEvent(event, data, cookie);
            }
        }).listen("/live", "/room/enter", "/chat/message/create", "/chat/message/list",
                "/good_chat/message/list", "/live/message/list", "/vote/add")
                .listen("/qa", "/room/enter", "/answer", "disconnect").start();
        quiz = new QuizSession(store, socket);
    }

    /** The base of the rooms' socket, the LIVE host of the web config. */
    String socketUrl() {
        return socket.baseUrl();
    }

    void addRoutes() {
        server.route("live-api", "GET", "/api/home/v2/{tag}/status", req -> today(req.path("tag"), null));
        server.route("live-api", "GET", "/api/home/v2/{tag}/date/{date}/{way}",
                req -> page(req.path("tag"), null, req.path("date"), req.path("way")));
        server.route("live-api", "GET", "/api/home/v2/{tag}/date/{date}", req -> day(req.path("tag"), req.path("date")));
        server.route("live-api", "POST", "/api/home/bookmark/status", req -> today("bookmark", req.cookie("imei")));
        server.route("live-api", "POST", "/api/home/bookmark/date/{date}/{way}",
                req -> page("bookmark", req.cookie("imei"), req.path("date"), req.path("way")));
        server.route("live-api", "POST", "/api/bookmark/{type}/{key}", this::bookmark);
        server.route("live-api", "GET", "/api/room/{room}/chat/page/{page}", req -> roomPage(req, "chat"));
        server.route("live-api", "GET", "/api/room/{room}/live/page/{page}", req -> roomPage(req, "live"));
        server.route("live-api", "GET", "/api/bets/{type}/{matchId}", req -> bets(req.path("type"), req.path("matchId")));
        for (String type : new String[]{"football", "basketball"}) {
            server.route("live-api", "GET", "/api/" + type + "/{matchId}", req -> matchInfo(type, req.path("matchId")));
            server.route("live-api", "GET", "/api/" + type + "/{matchId}/live", req -> matchState(type, req.path("matchId")));
            server.route("live-api", "GET", "/api/" + type + "/{matchId}/signals", req -> signals(type, req.path("matchId")));
            server.route("live-api", "GET", "/api/" + type + "/{matchId}/situation/V2", req -> situation(type, req.path("matchId")));
        }
        // Lottery draw rooms (type "fucai" / "ticai"; the draw's id stands where the signals path names a date).
        server.route("live-api", "GET", "/api/digit/{type}/{matchId}", req -> matchInfo(req.path("type"), req.path("matchId")));
        server.route("live-api", "GET", "/api/digit/{type}/{matchId}/signals", req -> signals(req.path("type"), req.path("matchId")));
        server.route("live-api", "GET", "/api/signals/{type}/prev", req -> playbacks(req.path("type")));
        server.route("live-api", "GET", "/api/qa/home", req -> quizBanner(store.list("qaRooms").get(0).getAsJsonObject()));
        server.route("live-api", "GET", "/api/qa/room/{room}/base", req -> quizBanner(store.find("qaRooms", "_id", req.path("room"))));
        server.route("live-api", "POST", "/api/qa/mine", this::quizPlayer);
        server.route("live-api", "POST", "/api/qa/revived", this::useInviteCode);
        server.route("live-api", "GET", "/api/qa/rank", req -> quizRank());
        server.route("daren", "GET", "/api/NewPlayIndex.action", this::forecastIndex);
        server.route("daren", "GET", "/api/GetNewPlayRaking.action", this::ranking);
        server.route("daren", "GET", "/api/GetOrderRecommendMasterByNewPlay.action", this::masterRecord);
        server.route("daren", "POST", "/api/ToggleFollowOrderRecommendMaster.action", this::toggleFollow);
        server.route("daren", "POST", "/api/GetMemberMoney.action", this::balance);
        server.route("daren", "POST", "/api/Recharge.action", this::recharge);
        server.route("daren", "GET", "/pay/recharge", this::rechargePage);
        server.route("daren", "POST", "/api/OrderRecommendForecastPay.action", this::pay);
        server.route("daren", "GET", "/api/GetOrderRecommend.action", this::recordDetail);
        server.route("daren", "GET", "/api/GetMyOrderByNewPlay.action", this::myOrders);
        server.route("daren", "GET", "/api/GetOrderRecommendMasterFollowList.action", this::followList);
    }

    // ---- match lists ----------------------------------------------------------------------------

    /** A match as the app reads it (LiveMatchInfo): its day's date filled into the model. */
    private JsonObject matchOf(JsonObject record) {
        JsonObject match = record.deepCopy();
        LocalDate day = dayOf(record);
        JsonObject model = match.getAsJsonObject("model");
        String clock = model.has("clock") ? model.get("clock").getAsString() : "";
        model.addProperty("matchTime", day + " " + clock);
        model.addProperty("displayMatchTime", dateDesc(day) + " " + clock);
        model.addProperty("type", record.get("type").getAsString());
        if (match.has("room") && match.getAsJsonObject("room").has("_id")) {
            JsonObject room = match.getAsJsonObject("room");
            room.addProperty("chatCount", count("chat", room.get("_id").getAsString()));
        }
        for (JsonElement signal : match.getAsJsonArray("signals")) {
            JsonObject s = signal.getAsJsonObject();
            s.addProperty("signal", server.hostUrl("live") + s.get("signal").getAsString());
        }
        return match;
    }

    private static LocalDate dayOf(JsonObject record) {
        return LocalDate.now().plusDays(record.get("dayOffset").getAsInt());
    }

    private static String dateDesc(LocalDate day) {
        long offset = day.toEpochDay() - LocalDate.now().toEpochDay();
        if (offset == 0) {
            return "今天";
        }
        if (offset == 1) {
            return "明天";
        }
        if (offset == -1) {
            return "昨天";
        }
        return String.format("%02d-%02d %s", day.getMonthValue(), day.getDayOfMonth(), WEEK[day.getDayOfWeek().getValue() - 1]);
    }

    /** The matches of a tab ("bookmark": those the device bookmarked), by day. */
    private TreeMap<LocalDate, JsonArray> days(String tag, String imei) {
        TreeMap<LocalDate, JsonArray> days = new TreeMap<>();
        for (JsonElement element : store.list("liveMatches")) {
            JsonObject record = element.getAsJsonObject();
            boolean inTab = "bookmark".equals(tag)
                    ? isBookmarked(imei, record.get("type").getAsString(), matchId(record))
                    : record.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tag));
            if (inTab) {
                days.computeIfAbsent(dayOf(record), d -> new JsonArray()).add(matchOf(record));
            }
        }
        return days;
    }

    private static String matchId(JsonObject record) {
        return record.getAsJsonObject("model").get("matchId").getAsString();
    }

    /** MatchPage of today's matches only (the list refresh), with the cursors around today. */
    private Reply today(String tag, String imei) {
        TreeMap<LocalDate, JsonArray> days = days(tag, imei);
        LocalDate today = LocalDate.now();
        List<LocalDate> page = new ArrayList<>();
        if (days.containsKey(today)) {
            page.add(today);
        }
        return Reply.ok(matchPage(days, page, days.lowerKey(today) != null ? today : null,
                days.higherKey(today) != null ? today : null));
    }

    /** DayMatches of a tab's matches on one day ("today" or yyyy-MM-dd), e.g. today's lottery draws. */
    private Reply day(String tag, String date) {
        LocalDate day;
        try {
            day = "today".equals(date) ? LocalDate.now() : LocalDate.parse(date);
        } catch (java.time.format.DateTimeParseException e) {
            return Reply.error(400, "bad date " + date);
        }
        JsonArray matches = days(tag, null).get(day);
        JsonObject body = new JsonObject();
        body.addProperty("date", day.toString());
        body.addProperty("dateDesc", dateDesc(day));
        body.add("matches", matches != null ? matches : new JsonArray());
        return Reply.ok(body);
    }

    /**
     * MatchPage of up to PAGE_DAYS days after the cursor ("next"; "today" starts at today itself)
     * or before it ("prev", nearest day first). prev / next name the cursors for the pages
     * further back / on, null where no days are left.
     */
    private Reply page(String tag, String imei, String cursor, String way) {
        TreeMap<LocalDate, JsonArray> days = days(tag, imei);
        boolean fromToday = "today".equals(cursor);
        LocalDate pivot = fromToday ? LocalDate.now() : LocalDate.parse(cursor);
        List<LocalDate> page = new ArrayList<>();
        if ("prev".equals(way)) {
            page.addAll(days.headMap(pivot, false).descendingKeySet());
            page = page.subList(0, Math.min(PAGE_DAYS, page.size()));
            LocalDate last = page.isEmpty() ? null : page.get(page.size() - 1);
            return Reply.ok(matchPage(days, page, last != null && days.lowerKey(last) != null ? last : null, null));
        }
        page.addAll(days.tailMap(pivot, fromToday).keySet());
        page = page.subList(0, Math.min(PAGE_DAYS, page.size()));
        LocalDate first = page.isEmpty() ? null : page.get(0);
        LocalDate last = page.isEmpty() ? null : page.get(page.size() - 1);
        return Reply.ok(matchPage(days, page, first != null && days.lowerKey(first) != null ? first : null,
                last != null && days.higherKey(last) != null ? last : null));
    }

    private static JsonObject matchPage(TreeMap<LocalDate, JsonArray> days, List<LocalDate> page, LocalDate prev, LocalDate next) {
        JsonArray items = new JsonArray();
        for (LocalDate day : page) {
            JsonObject dayMatches = new JsonObject();
            dayMatches.addProperty("date", day.toString());
            dayMatches.addProperty("dateDesc", dateDesc(day));
            dayMatches.add("matches", days.get(day));
            items.add(dayMatches);
        }
        JsonObject body = new JsonObject();
        if (prev != null) {
            body.addProperty("prev", prev.toString());
        }
        if (next != null) {
            body.addProperty("next", next.toString());
        }
        body.add("items", items);
        return body;
    }

    private boolean isBookmarked(String imei, String type, String key) {
        return imei != null && store.count("liveBookmarks", "imei", imei, "type", type, "key", key) > 0;
    }

    /** Adds or removes ({remove: "true"}) the bookmark of a device on a match: {ok: 1}, 0 for no such match. */
    private Reply bookmark(Req req) {
        String imei = req.jsonString("imei");
        String type = req.path("type");
        String key = req.path("key");
        JsonObject body = new JsonObject();
        if (imei == null || findMatch(type, key) == null) {
            body.addProperty("ok", 0);
            body.addProperty("m", "预约失败");
            return Reply.ok(body);
        }
        JsonArray bookmarks = store.list("liveBookmarks");
        for (int i = bookmarks.size() - 1; i >= 0; i--) {
            JsonObject mark = bookmarks.get(i).getAsJsonObject();
            if (mark.get("imei").getAsString().equals(imei) && mark.get("type").getAsString().equals(type)
                    && mark.get("key").getAsString().equals(key)) {
                bookmarks.remove(i);
            }
        }
        if (!"true".equals(req.jsonString("remove"))) {
            JsonObject mark = new JsonObject();
            mark.addProperty("imei", imei);
            mark.addProperty("type", type);
            mark.addProperty("key", key);
            bookmarks.add(mark);
        }
        body.addProperty("ok", 1);
        return Reply.ok(body);
    }

    // ---- match rooms ----------------------------------------------------------------------------

    private JsonObject findMatch(String type, String matchId) {
        for (JsonElement element : store.list("liveMatches")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("type").getAsString().equals(type) && matchId(record).equals(matchId)) {
                return record;
            }
        }
        return null;
    }

    /** LiveMatchInfo of one match. */
    private Reply matchInfo(String type, String matchId) {
        JsonObject record = findMatch(type, matchId);
        return record == null ? Reply.error(404, "没有这场比赛") : Reply.ok(matchOf(record));
    }

    /** The match's state, score and clock (MatchInfo), polled while the room is open. */
    private Reply matchState(String type, String matchId) {
        JsonObject record = findMatch(type, matchId);
        return record == null ? Reply.error(404, "没有这场比赛") : Reply.ok(matchOf(record).getAsJsonObject("model"));
    }

    /** The match's video signals (List of LiveSignal). */
    private Reply signals(String type, String matchId) {
        JsonObject record = findMatch(type, matchId);
        return record == null ? Reply.error(404, "没有这场比赛") : Reply.ok(matchOf(record).getAsJsonArray("signals"));
    }

    /**
     * MixedFeed of the match's 赛况 page: its video signals as the list of videos, and as article
     * the score line ("home VS guest" before the start) over the game, state and clock.
     */
    private Reply situation(String type, String matchId) {
        JsonObject record = findMatch(type, matchId);
        if (record == null) {
            return Reply.error(404, "没有这场比赛");
        }
        JsonArray list = new JsonArray();
        for (JsonElement signal : matchOf(record).getAsJsonArray("signals")) {
            JsonObject video = new JsonObject();
            video.add("title", signal.getAsJsonObject().get("title"));
            video.add("link", signal.getAsJsonObject().get("signal"));
            list.add(video);
        }
        JsonObject model = record.getAsJsonObject("model");
        JsonObject article = new JsonObject();
        article.addProperty("title", model.get("home").getAsString() + (model.get("matchState").getAsInt() == 0 ? " VS "
                : " " + model.get("homeScore").getAsString() + ":" + model.get("guestScore").getAsString() + " ") + model.get("guest").getAsString());
        article.addProperty("content", (model.get("gameInfo").getAsString() + " · " + model.get("displayState").getAsString()
                + " " + model.get("time").getAsString()).trim());
        JsonObject feed = new JsonObject();
        feed.add("list", list);
        feed.add("article", article);
        return Reply.ok(feed);
    }

    /** LiveBetInfo of a match or draw: its id, teams and state. */
    private Reply bets(String type, String matchId) {
        JsonObject record = findMatch(type, matchId);
        if (record == null) {
            return Reply.error(404, "没有这场比赛");
        }
        JsonObject bets = new JsonObject();
        for (String field : new String[]{"matchId", "home", "guest", "matchState"}) {
            bets.add(field, record.getAsJsonObject("model").get(field));
        }
        return Reply.ok(bets);
    }

    /**
     * CategoryList of the recordings of a lottery kind's past draws (drawn before today), the
     * newest first: {list: [LiveSignal]}.
     */
    private Reply playbacks(String type) {
        List<JsonObject> past = new ArrayList<>();
        for (JsonElement element : store.list("digitPlaybacks")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("type").getAsString().equals(type) && dayOf(record).isBefore(LocalDate.now())) {
                past.add(record);
            }
        }
        past.sort(Comparator.comparingInt((JsonObject r) -> r.get("dayOffset").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject record : past) {
            JsonObject signal = new JsonObject();
            signal.addProperty("title", record.get("title").getAsString());
            signal.addProperty("signal", server.hostUrl("live") + record.get("signal").getAsString());
            signal.addProperty("status", 2);
            list.add(signal);
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return Reply.ok(body);
    }

    private JsonObject findRoom(String roomId) {
        for (JsonElement element : store.list("liveMatches")) {
            JsonObject record = element.getAsJsonObject();
            if (record.has("room") && record.getAsJsonObject("room").get("_id").getAsString().equals(roomId)) {
                return record;
            }
        }
        return null;
    }

    /** The messages of a room's channel ("chat" or "live"), newest first. */
    private List<JsonObject> messages(String channel, String roomId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : store.list("liveMessages")) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("room").getAsString().equals(roomId) && message.get("channel").getAsString().equals(channel)) {
                list.add(message);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject m) -> m.get("i").getAsInt()).reversed());
        return list;
    }

    private int count(String channel, String roomId) {
        return messages(channel, roomId).size();
    }

    /** One page (from 1) of a room's chat (LiveMessageBatch) or live list (LiveMessages): {items}. */
    private Reply roomPage(Req req, String channel) {
        if (findRoom(req.path("room")) == null) {
            return Reply.error(404, "没有这个直播间");
        }
        List<JsonObject> all = messages(channel, req.path("room"));
        int from = (Integer.parseInt(req.path("page")) - 1) * PAGE_MESSAGES;
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + PAGE_MESSAGES); i++) {
            items.add(all.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        return Reply.ok(body);
    }

    /** A room's state as its socket reports it (FirstVisitLiveDataInfo.RoomEntity). */
    private JsonObject roomState(JsonObject record) {
        String roomId = record.getAsJsonObject("room").get("_id").getAsString();
        JsonObject state = record.getAsJsonObject("roomState");
        JsonObject switches = new JsonObject();
        switches.add("chatSwitch", state.get("chatSwitch"));
        switches.add("loginSwitch", state.get("loginSwitch"));
        JsonObject room = new JsonObject();
        room.addProperty("ok", 1);
        room.addProperty("id", roomId);
        room.addProperty("chatCount", count("chat", roomId));
        room.add("vote", state.get("vote").deepCopy());
        room.add("switches", switches);
        return room;
    }

    private static JsonObject answer(int ok, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("ok", ok);
        if (message != null) {
            body.addProperty("m", message);
        }
        return body;
    }

    /** The "/live" socket: entering a room, the lists, chat messages and votes. */
    private SocketStandIn.Answer onSocketEvent(String event, JsonObject data, String cookie) {
        String roomId = data.has("rid") ? data.get("rid").getAsString() : "";
        JsonObject record = findRoom(roomId);
        SocketStandIn.Answer reply = new SocketStandIn.Answer();
        if (record == null) {
            return reply.ack(answer(0, "没有这个直播间").toString());
        }
        switch (event) {
            case "/room/enter": {
                JsonObject enter = answer(1, null);
                JsonArray chat = new JsonArray();
                messages("chat", roomId).stream().limit(30).forEach(chat::add);
                enter.add("chat", chat);
                enter.add("room", roomState(record));
                List<JsonObject> live = messages("live", roomId);
                if (!live.isEmpty()) {
                    enter.add("live", live.get(0));
                }
                return reply.join(roomId).push("/room/enter", enter.toString());
            }
            case "/chat/message/list":
            case "/good_chat/message/list":
            case "/live/message/list": {
                boolean good = event.startsWith("/good_chat");
                int before = data.has("e") ? data.get("e").getAsInt() : -1;
                int limit = data.has("l") ? data.get("l").getAsInt() : 30;
                JsonArray list = new JsonArray();
                for (JsonObject message : messages(event.startsWith("/live") ? "live" : "chat", roomId)) {
                    boolean isGood = message.has("good") && message.get("good").getAsBoolean();
                    if ((before < 0 || message.get("i").getAsInt() < before) && (!good || isGood) && list.size() < limit) {
                        list.add(message);
                    }
                }
                JsonObject body = answer(1, null);
                body.add("list", list);
                return reply.ack(body.toString());
            }
            case "/chat/message/create":
                return createChat(record, roomId, data, reply);
            case "/vote/add": {
                JsonObject vote = record.getAsJsonObject("roomState").getAsJsonObject("vote");
                for (String side : new String[]{"h", "g"}) {
                    if (data.has(side)) {
                        vote.addProperty(side, vote.get(side).getAsInt() + 1);
                    }
                }
                return reply.ack(answer(1, null).toString()).broadcast(roomId, "/room/status", roomState(record).toString());
            }
            default:
                return reply;
        }
    }

    /**
     * Stores a chat message of the signed-in user (uid / utk of the message; a visitor where the
     * room needs no login) and relays it to the room with the new count. Refused when the chat is
     * closed, a login is needed, or the text is empty or longer than 140 characters.
     */
    private SocketStandIn.Answer createChat(JsonObject record, String roomId, JsonObject data, SocketStandIn.Answer reply) {
        JsonObject state = record.getAsJsonObject("roomState");
        String text = data.has("c") && data.getAsJsonObject("c").has("m") ? data.getAsJsonObject("c").get("m").getAsString().trim() : "";
        JsonObject user = null;
        if (data.has("uid") && data.has("utk") && data.get("uid").getAsString().equals(store.sessions.get(data.get("utk").getAsString()))) {
            user = store.find("users", "_id", data.get("uid").getAsString());
        }
        if (!state.get("chatSwitch").getAsBoolean()) {
            return reply.ack(answer(0, "聊天室已关闭").toString());
        }
        if (user == null && state.get("loginSwitch").getAsBoolean()) {
            return reply.ack(answer(0, "请先登录").toString());
        }
        if (text.isEmpty() || text.length() > 140) {
            return reply.ack(answer(0, "消息不能为空或超过140字").toString());
        }
        JsonObject content = new JsonObject();
        content.addProperty("m", text);
        JsonObject message = new JsonObject();
        message.addProperty("room", roomId);
        message.addProperty("channel", "chat");
        message.addProperty("i", messages("chat", roomId).stream().mapToInt(m -> m.get("i").getAsInt()).max().orElse(0) + 1);
        message.addProperty("t", 0);
        message.addProperty("n", user != null ? user.get("nickname").getAsString() : "游客");
        message.addProperty("vid", data.has("vid") ? data.get("vid").getAsString() : "");
        if (user != null) {
            message.addProperty("uid", user.get("_id").getAsString());
        }
        message.addProperty("d", java.time.LocalTime.now().withNano(0).toString().substring(0, 5));
        message.addProperty("f", false);
        if (data.has("reply")) {
            message.add("reply", data.get("reply"));
        }
        message.add("c", content);
        store.list("liveMessages").add(message);
        JsonObject pushed = message.deepCopy();
        pushed.addProperty("ok", 1);
        return reply.ack(answer(1, null).toString())
                .broadcast(roomId, "/chat/message", pushed.toString())
                .broadcast(roomId, "/room/status", roomState(record).toString());
    }

    // ---- masters' forecasts (DAREN) -------------------------------------------------------------

    private static Reply result(JsonElement model) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 0);
        body.add("model", model);
        return Reply.ok(body);
    }

    private static Reply refused(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 1);
        body.addProperty("msg", message);
        return Reply.ok(body);
    }

    private boolean follows(JsonObject user, String memberId) {
        return user != null && store.count("darenFollows", "uid", user.get("_id").getAsString(), "memberid", memberId) > 0;
    }

    /** A master's RankingItem in one section (type) of a game, or null when unranked there. */
    private JsonObject rankingItem(JsonObject master, String game, int type, JsonObject user) {
        JsonObject ranks = master.getAsJsonObject("ranks");
        if (!ranks.has(game)) {
            return null;
        }
        for (JsonElement element : ranks.getAsJsonArray(game)) {
            JsonObject rank = element.getAsJsonObject();
            if (rank.get("type").getAsInt() == type) {
                JsonObject item = rank.deepCopy();
                for (String field : new String[]{"memberid", "name", "pic", "tipcount"}) {
                    item.add(field, master.get(field));
                }
                item.addProperty("isfollow", follows(user, master.get("memberid").getAsString()));
                return item;
            }
        }
        return null;
    }

    private List<JsonObject> ranked(String game, int type, JsonObject user) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : store.list("darenMasters")) {
            JsonObject item = rankingItem(element.getAsJsonObject(), game, type, user);
            if (item != null) {
                items.add(item);
            }
        }
        items.sort(Comparator.comparingInt(i -> i.get("raking").getAsInt()));
        return items;
    }

    /** ForecastSectionList of a game: per section (type 0..3) its masters by rank. */
    private Reply forecastIndex(Req req) {
        JsonObject user = store.signedInUser(req);
        JsonArray data = new JsonArray();
        for (int type = 0; type < 4; type++) {
            JsonArray section = new JsonArray();
            ranked(req.query("gamename"), type, user).forEach(section::add);
            data.add(section);
        }
        JsonObject model = new JsonObject();
        model.add("data", data);
        return result(model);
    }

    /** MasterRankList of one section of a game. */
    private Reply ranking(Req req) {
        JsonArray list = new JsonArray();
        ranked(req.query("gamename"), Integer.parseInt(req.query("type")), store.signedInUser(req)).forEach(list::add);
        JsonObject model = new JsonObject();
        model.add("list", list);
        return result(model);
    }

    private JsonObject findMaster(String memberId) {
        return store.find("darenMasters", "memberid", memberId);
    }

    private JsonObject findRecord(int id) {
        return store.find("darenRecords", "id", String.valueOf(id));
    }

    private boolean bought(JsonObject user, JsonObject record) {
        return user != null && store.count("darenOrders", "uid", user.get("_id").getAsString(),
                "record", record.get("id").getAsString()) > 0;
    }

    /**
     * ForecastOrder of a master in a game: the finished forecasts with their results (newest
     * first), the open forecast of this issue (id, price, bought or not; 0 when none), the
     * follow state and the master's rankings. The rankings (fc, fwc, lwc) count the seed's finished
     * forecasts; a section hits with 红球20码 all 6 reds, 红球12码 4+, 红球3胆 1+, 蓝球3码 the blue.
     */
    private Reply masterRecord(Req req) {
        JsonObject user = store.signedInUser(req);
        JsonObject master = findMaster(req.query("memberid"));
        String game = req.query("gamename");
        if (master == null) {
            return refused("没有这位大师");
        }
        JsonArray list = new JsonArray();
        JsonObject open = null;
        for (int i = store.list("darenRecords").size() - 1; i >= 0; i--) {
            JsonObject record = store.list("darenRecords").get(i).getAsJsonObject();
            if (!record.get("memberid").getAsString().equals(master.get("memberid").getAsString())
                    || !record.get("gamename").getAsString().equals(game)) {
                continue;
            }
            if (!record.get("finished").getAsBoolean()) {
                open = record;
                continue;
            }
            JsonObject detail = new JsonObject();
            for (String field : new String[]{"gamename", "issue", "number", "result", "winningnumber"}) {
                detail.add(field, record.get(field));
            }
            JsonArray forecasts = new JsonArray();
            forecasts.add(detail);
            JsonObject post = new JsonObject();
            post.add("id", record.get("id"));
            post.add("title", record.get("title"));
            post.add("gamename", record.get("gamename"));
            post.add("memberid", master.get("memberid"));
            post.add("nickname", master.get("name"));
            post.add("pic", master.get("pic"));
            post.add("forecasts", forecasts);
            list.add(post);
        }
        JsonArray ranks = new JsonArray();
        for (int type = 0; type < 4; type++) {
            JsonObject item = rankingItem(master, game, type, user);
            if (item != null) {
                ranks.add(item);
            }
        }
        JsonObject model = new JsonObject();
        model.add("list", list);
        model.addProperty("isfollow", follows(user, master.get("memberid").getAsString()));
        model.addProperty("id", open != null ? open.get("id").getAsInt() : 0);
        model.addProperty("money", open != null ? open.get("money").getAsDouble() : 0);
        model.addProperty("isbuy", open != null && bought(user, open));
        model.add("rakinglist", ranks);
        return result(model);
    }

    /** Follows or unfollows a master for the signed-in user. */
    private Reply toggleFollow(Req req) {
        JsonObject user = store.signedInUser(req);
        String memberId = req.query("memberid");
        if (user == null) {
            return refused("请先登录");
        }
        if (findMaster(memberId) == null) {
            return refused("没有这位大师");
        }
        JsonArray follows = store.list("darenFollows");
        if (follows(user, memberId)) {
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject follow = follows.get(i).getAsJsonObject();
                if (follow.get("uid").getAsString().equals(user.get("_id").getAsString())
                        && follow.get("memberid").getAsString().equals(memberId)) {
                    follows.remove(i);
                }
            }
        } else {
            JsonObject follow = new JsonObject();
            follow.add("uid", user.get("_id"));
            follow.addProperty("memberid", memberId);
            follows.add(follow);
        }
        return result(new JsonObject());
    }

    /** AccountBalance of the signed-in user: the diamonds they can spend. */
    private Reply balance(Req req) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return refused("请先登录");
        }
        JsonObject model = new JsonObject();
        model.add("drawableaccount", user.get("money"));
        return result(model);
    }

    /**
     * Opens a recharge of diamonds (the shortfall of a purchase) and answers the pay page's url.
     * The recharge stays unpaid: no payment provider is reached from here.
     */
    private Reply recharge(Req req) {
        JsonObject user = store.signedInUser(req);
        JsonObject body = req.json();
        if (user == null) {
            return refused("请先登录");
        }
        if (!body.has("money") || body.get("money").getAsDouble() <= 0) {
            return refused("充值金额有误");
        }
        JsonObject recharge = new JsonObject();
        recharge.addProperty("order", "R" + (store.list("darenRecharges").size() + 1));
        recharge.add("uid", user.get("_id"));
        recharge.add("money", body.get("money"));
        recharge.add("record", body.get("id"));
        recharge.addProperty("paid", false);
        store.list("darenRecharges").add(recharge);
        JsonObject model = new JsonObject();
        model.addProperty("url", server.hostUrl("daren") + "/pay/recharge?order=" + recharge.get("order").getAsString());
        return result(model);
    }

    /** The pay page a recharge opens: the diamonds to be bought and their price; no payment can be made here. */
    private Reply rechargePage(Req req) {
        JsonObject recharge = store.find("darenRecharges", "order", req.query("order"));
        if (recharge == null) {
            return Reply.error(404, "订单不存在");
        }
        String money = recharge.get("money").getAsString();
        return Reply.html("<html><body><h3>充值钻石</h3><p>订单 " + recharge.get("order").getAsString() + "：" + money
                + "钻石 ¥" + money + "，" + (recharge.get("paid").getAsBoolean() ? "已支付" : "待支付") + "</p></body></html>");
    }

    /**
     * Buys the open forecast with diamonds: refused ({result: "false", error}) when the balance is
     * short, else the price is taken from the balance and the order kept ({result: "true"}).
     */
    private Reply pay(Req req) {
        JsonObject user = store.signedInUser(req);
        JsonObject body = req.json();
        if (user == null) {
            return refused("请先登录");
        }
        JsonObject record = body.has("orderrecommendid") ? findRecord(body.get("orderrecommendid").getAsInt()) : null;
        if (record == null || record.get("finished").getAsBoolean()) {
            return refused("该预测已不可购买");
        }
        JsonObject model = new JsonObject();
        if (!bought(user, record)) {
            double price = record.get("money").getAsDouble();
            double money = user.get("money").getAsDouble();
            if (money < price) {
                model.addProperty("result", "false");
                model.addProperty("error", "钻石余额不足");
                return result(model);
            }
            user.addProperty("money", money - price);
            JsonObject order = new JsonObject();
            order.add("uid", user.get("_id"));
            order.add("record", record.get("id"));
            store.list("darenOrders").add(order);
        }
        model.addProperty("result", "true");
        return result(model);
    }

    /** MemberDetailItems of a forecast the signed-in user bought: the master and the numbers. */
    private Reply recordDetail(Req req) {
        JsonObject user = store.signedInUser(req);
        JsonObject record = findRecord(Integer.parseInt(req.query("id")));
        if (record == null) {
            return refused("没有这条预测");
        }
        if (!record.get("finished").getAsBoolean() && !bought(user, record)) {
            return refused("请先购买");
        }
        JsonObject master = findMaster(record.get("memberid").getAsString());
        JsonObject forecast = new JsonObject();
        forecast.add("GameName", record.get("gamename"));
        forecast.add("Number", record.get("number"));
        forecast.add("Result", record.get("result"));
        forecast.add("WinningNumber", record.get("winningnumber"));
        JsonArray forecasts = new JsonArray();
        forecasts.add(forecast);
        JsonObject info = new JsonObject();
        info.add("Title", record.get("title"));
        info.add("GameName", record.get("gamename"));
        info.add("NickName", master.get("name"));
        info.add("memberpic", master.get("pic"));
        info.add("MemberId", master.get("memberid"));
        info.addProperty("IsFollow", follows(user, master.get("memberid").getAsString()));
        info.add("tipscount", master.get("tipcount"));
        info.add("orderrecommendforecastlist", forecasts);
        JsonObject model = new JsonObject();
        model.add("info", info);
        return result(model);
    }

    /** One page (pn from 1) of a list: {pn, l (pages left after this one, 0 on the last), list}. */
    private static JsonObject paged(List<JsonObject> all, String pn) {
        int page = pn == null ? 1 : Math.max(1, Integer.parseInt(pn));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_MESSAGES; i < Math.min(all.size(), page * PAGE_MESSAGES); i++) {
            list.add(all.get(i));
        }
        JsonObject model = new JsonObject();
        model.addProperty("pn", page);
        model.addProperty("l", Math.max(0, (all.size() + PAGE_MESSAGES - 1) / PAGE_MESSAGES - page));
        model.add("list", list);
        return model;
    }

    /** PagedResult of the forecasts the signed-in user bought (RecordItem), newest first. */
    private Reply myOrders(Req req) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return refused("请先登录");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : store.list("darenOrders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("uid").getAsString().equals(user.get("_id").getAsString())) {
                JsonObject record = findRecord(order.get("record").getAsInt());
                JsonObject master = findMaster(record.get("memberid").getAsString());
                JsonObject item = new JsonObject();
                item.add("id", record.get("id"));
                item.add("pic", master.get("pic"));
                item.add("name", master.get("name"));
                item.add("title", record.get("title"));
                items.add(0, item);
            }
        }
        return result(paged(items, req.query("pn")));
    }

    /** MemberPageResult of the masters the signed-in user follows (MemberItem). */
    private Reply followList(Req req) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return refused("请先登录");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : store.list("darenFollows")) {
            JsonObject follow = element.getAsJsonObject();
            if (follow.get("uid").getAsString().equals(user.get("_id").getAsString())) {
                JsonObject master = findMaster(follow.get("memberid").getAsString());
                JsonObject item = new JsonObject();
                for (String field : new String[]{"memberid", "name", "pic", "tipcount"}) {
                    item.add(field, master.get(field));
                }
                items.add(item);
            }
        }
        return result(paged(items, req.query("pn")));
    }

    // ---- live quiz ------------------------------------------------------------------------------

    /** Banner of a quiz session: state, bonus, start time, image, players online. */
    private Reply quizBanner(JsonObject room) {
        if (room == null) {
            return Reply.error(404, "没有这场答题");
        }
        JsonObject banner = room.deepCopy();
        banner.remove("questions");
        banner.addProperty("image", server.hostUrl("web-image") + room.get("image").getAsString());
        banner.addProperty("link", server.hostUrl("web") + room.get("link").getAsString());
        return Reply.ok(banner);
    }

    /** InviteInfo of the signed-in player: invite code, revive cards, whether a code was used. */
    private Reply quizPlayer(Req req) {
        JsonObject user = store.signedInUser(req);
        JsonObject player = user == null ? null : store.find("qaPlayers", "uid", user.get("_id").getAsString());
        if (player == null) {
            return Reply.error(401, "请先登录");
        }
        JsonObject info = player.deepCopy();
        info.remove("uid");
        return Reply.ok(info);
    }

    /**
     * RankListInfo from the stored answers: the winners of a run (those who answered its last
     * question right) share the room's bonus. previous: the latest run that reached its last
     * question, with its winners; total: every signed-in winner's bonus over all runs, the
     * highest first.
     */
    private Reply quizRank() {
        // The winners of each run that reached its last question, by the run's start.
        TreeMap<Long, List<String>> winners = new TreeMap<>();
        Map<Long, JsonObject> bonuses = new HashMap<>();
        for (JsonElement element : store.list("qaAnswers")) {
            JsonObject answer = element.getAsJsonObject();
            JsonObject room = store.find("qaRooms", "_id", answer.get("rid").getAsString());
            if (answer.get("q").getAsInt() == room.getAsJsonArray("questions").size() - 1) {
                List<String> runWinners = winners.computeIfAbsent(answer.get("run").getAsLong(), run -> new ArrayList<>());
                bonuses.put(answer.get("run").getAsLong(), room.getAsJsonObject("bonus"));
                if (answer.get("right").getAsBoolean() && store.find("users", "_id", answer.get("player").getAsString()) != null) {
                    runWinners.add(answer.get("player").getAsString());
                }
            }
        }
        Map<String, Integer> totals = new HashMap<>();
        JsonObject previous = null;
        String unit = "";
        for (Map.Entry<Long, List<String>> run : winners.entrySet()) {
            JsonObject bonus = bonuses.get(run.getKey());
            unit = bonus.get("unit").getAsString();
            int share = run.getValue().isEmpty() ? 0 : bonus.get("value").getAsInt() / run.getValue().size();
            previous = new JsonObject();
            previous.addProperty("count", run.getValue().size());
            previous.addProperty("bonus", bonus.get("value").getAsInt() + unit);
            JsonArray list = new JsonArray();
            for (String uid : run.getValue()) {
                totals.merge(uid, share, Integer::sum);
                list.add(rankUser(uid, share + unit));
            }
            previous.add("list", list);
        }
        JsonArray total = new JsonArray();
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(totals.entrySet());
        ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        for (Map.Entry<String, Integer> entry : ranked) {
            total.add(rankUser(entry.getKey(), entry.getValue() + unit));
        }
        JsonObject rank = new JsonObject();
        if (previous != null) {
            rank.add("previous", previous);
        }
        rank.add("total", total);
        return Reply.ok(rank);
    }

    /** A RankUser: the user's nickname and avatar, and the bonus. */
    private JsonObject rankUser(String uid, String bonus) {
        JsonObject user = store.find("users", "_id", uid);
        JsonObject item = new JsonObject();
        item.add("nickname", user.get("nickname"));
        item.add("avatar", user.get("avatar"));
        item.addProperty("bonus", bonus);
        return item;
    }

    /**
     * Uses another player's invite code once: both get a revive card ({ok: 1}); an own, unknown or
     * second code is refused ({ok: 0}).
     */
    private Reply useInviteCode(Req req) {
        JsonObject user = store.signedInUser(req);
        JsonObject player = user == null ? null : store.find("qaPlayers", "uid", user.get("_id").getAsString());
        JsonObject inviter = store.find("qaPlayers", "code", String.valueOf(req.form().get("code")).trim());
        if (player == null || inviter == null || inviter == player || player.get("invited").getAsBoolean()) {
            return Reply.ok(answer(0, player == null ? "请先登录" : "邀请码无效"));
        }
        player.addProperty("invited", true);
        player.addProperty("cardsCount", player.get("cardsCount").getAsInt() + 1);
        inviter.addProperty("cardsCount", inviter.get("cardsCount").getAsInt() + 1);
        return Reply.ok(answer(1, null));
    }

    /**
     * The "/qa" socket: entering a quiz room, answering its open question ({rid, i: the option
     * picked, oi}) and leaving; the room's run (QuizSession) asks the questions and sends results.
     */
    private SocketStandIn.Answer onQuizEvent(String event, JsonObject data, String cookie) {
        // A player is the signed-in user of the handshake's cookies, else the visitor.
        String uid = cookieValue(cookie, "uid");
        if (uid.isEmpty() || !uid.equals(store.sessions.get(cookieValue(cookie, "utk")))) {
            uid = null;
        }
        String player = uid != null ? uid : "vid:" + cookieValue(cookie, "vid");
        if ("disconnect".equals(event)) {
            quiz.leave(player);
            return null;
        }
        String roomId = data.has("rid") ? data.get("rid").getAsString() : "";
        JsonObject room = store.find("qaRooms", "_id", roomId);
        if (room == null) {
            return new SocketStandIn.Answer().ack(answer(0, "没有这场答题").toString());
        }
        if ("/room/enter".equals(event)) {
            return quiz.enter(room, player, uid);
        }
        int option = data.has("i") ? data.get("i").getAsInt() : -1;
        return new SocketStandIn.Answer().ack(quiz.answer(roomId, player, option).toString());
    }

    private static String cookieValue(String cookie, String name) {
        for (String part : String.valueOf(cookie).split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(name)) {
                return pair[1];
            }
        }
        return "";
    }
}
