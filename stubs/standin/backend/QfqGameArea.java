// Stand-in for the app's servers: the QFQ reward SDK's games and rewards on its host
// (ProjectUrls.QFQ, prefix "/qfq"): the lucky wheel, the card guessing game, the daily check-in
// and the doubling tasks. Data: seed-qfq-game.json; members are those QfqArea binds.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Random;

/**
 * The SDK's game calls under "/qfq/v1/". The member is the one whose token the call carries
 * (_token); each member has a day's allowance of plays per game, and the extra reward boxes open
 * after a number of plays. Coins won are added to the member's "coin". Answers carry the SDK's
 * envelope {status (0 = ok), msg, model}.
 */
final class QfqGameArea {
    private static final int STATUS_NOT_BOUND = 1002;
    private static final int STATUS_REFUSED = 1003;

    private final StandInServer server;
    private final Store store;
    private final Random random = new Random();

    QfqGameArea(StandInServer server) throws IOException {
        this.server = server;
        this.store = server.store;
        store.merge("seed-qfq-game.json");
    }

    void addRoutes() {
        server.route("qfq", "GET", "/v1/turnable", req -> play(req, "turnable", false));
        server.route("qfq", "POST", "/v1/turnabledo", req -> play(req, "turnable", true));
        server.route("qfq", "POST", "/v1/turnablemultiple", req -> multiple(req, "turnable"));
        server.route("qfq", "POST", "/v1/turnableadditional", req -> additional(req, "turnable"));
        server.route("qfq", "GET", "/v1/guesspoker", req -> play(req, "guesspoker", false));
        server.route("qfq", "POST", "/v1/guesspokerdo", req -> play(req, "guesspoker", true));
        server.route("qfq", "POST", "/v1/guesspokermultiple", req -> multiple(req, "guesspoker"));
        server.route("qfq", "POST", "/v1/guesspokeradditional", req -> additional(req, "guesspoker"));
        server.route("qfq", "POST", "/v1/welcome", this::punch);
        server.route("qfq", "POST", "/v1/newtask", this::newTask);
    }

    /**
     * A game's state for the member (remain, limit, boxes); with play, one play first: the wheel
     * picks a prize by weight (luckyid = its 1-based place), the card game draws a card other than
     * the shown one and wins when the guess (1 bigger, 0 smaller) is right. Won coins are kept
     * as the play's last win, for doubling.
     */
    private Reply play(Req req, String game, boolean play) {
        JsonObject params = params(req);
        JsonObject member = member(params);
        if (member == null) {
            return answer(STATUS_NOT_BOUND, "请重新登录", new JsonObject());
        }
        JsonObject config = store.object(game);
        JsonObject state = today(member, game);
        int limit = config.get("limit").getAsInt();
        JsonObject model = new JsonObject();
        if (play) {
            if (state.get("used").getAsInt() >= limit) {
                return answer(STATUS_REFUSED, "今天次数已经用完", new JsonObject());
            }
            state.addProperty("used", state.get("used").getAsInt() + 1);
            int won = "turnable".equals(game) ? spin(config, model) : guess(config, params, model);
            state.addProperty("lastWin", won);
            state.addProperty("lastLucky", model.has("luckyid") ? model.get("luckyid").getAsInt() : 0);
            addCoin(member, won);
        }
        int used = state.get("used").getAsInt();
        model.addProperty("title", config.get("title").getAsString());
        model.addProperty("remain", limit - used);
        model.addProperty("limit", limit);
        model.addProperty("multiplecode", config.get("multiplecode").getAsInt());
        model.add("multipleadcode", config.get("multipleadcode"));
        model.add("continuebutton", config.get("continuebutton"));
        if ("turnable".equals(game)) {
            model.add("list", prizes(config));
            if (!model.has("luckyid")) {
                model.addProperty("luckyid", 0);
            }
        }
        model.add("additional", boxes(config, state));
        return answer(0, "", model);
    }

    /** Picks the wheel's prize by weight; puts luckyid and returns the coins won. */
    private int spin(JsonObject config, JsonObject model) {
        JsonArray list = config.getAsJsonArray("list");
        int total = 0;
        for (JsonElement prize : list) {
            total += prize.getAsJsonObject().get("weight").getAsInt();
        }
        int pick = random.nextInt(total);
        for (int i = 0; i < list.size(); i++) {
            JsonObject prize = list.get(i).getAsJsonObject();
            pick -= prize.get("weight").getAsInt();
            if (pick < 0) {
                model.addProperty("luckyid", i + 1);
                return "coin".equals(prize.get("action").getAsString()) ? prize.get("coin").getAsInt() : 0;
            }
        }
        throw new IllegalStateException("no prize");
    }

    /** Draws the hidden card for a guess; puts win, number and coin and returns the coins won. */
    private int guess(JsonObject config, JsonObject params, JsonObject model) {
        int shown = (int) number(params, "number");
        int card = 1 + random.nextInt(12);
        if (card >= shown) {
            card++;
        }
        boolean bigger = number(params, "guess") == 1;
        int won = bigger == (card > shown) ? config.get("coin").getAsInt() : 0;
        model.addProperty("win", won > 0 ? 1 : 0);
        model.addProperty("number", card);
        model.addProperty("coin", won);
        return won;
    }

    /** Doubles the member's last win of the game by the game's free multiple: model {coin}. */
    private Reply multiple(Req req, String game) {
        JsonObject params = params(req);
        JsonObject member = member(params);
        if (member == null) {
            return answer(STATUS_NOT_BOUND, "请重新登录", new JsonObject());
        }
        JsonObject state = today(member, game);
        int lastWin = state.has("lastWin") ? state.get("lastWin").getAsInt() : 0;
        if (lastWin == 0 || ("turnable".equals(game) && number(params, "luckyid") != state.get("lastLucky").getAsInt())) {
            return answer(STATUS_REFUSED, "没有可以翻倍的奖励", new JsonObject());
        }
        int coin = lastWin * store.object(game).get("multiplecode").getAsInt();
        addCoin(member, coin - lastWin);
        state.addProperty("lastWin", 0);
        JsonObject model = new JsonObject();
        model.addProperty("coin", coin);
        return answer(0, "", model);
    }

    /**
     * Opens the extra reward box whose threshold is times, once enough plays are done today and
     * it is not open yet: model {coin}; else an empty model.
     */
    private Reply additional(Req req, String game) {
        JsonObject params = params(req);
        JsonObject member = member(params);
        if (member == null) {
            return answer(STATUS_NOT_BOUND, "请重新登录", new JsonObject());
        }
        JsonObject state = today(member, game);
        int times = (int) number(params, "times");
        for (JsonElement element : store.object(game).getAsJsonArray("additional")) {
            JsonObject box = element.getAsJsonObject();
            JsonArray opened = state.getAsJsonArray("opened");
            if (box.get("additionalName").getAsInt() == times && times <= state.get("used").getAsInt()
                    && !opened.contains(box.get("additionalName"))) {
                opened.add(times);
                int coin = box.get("additionalValue").getAsInt();
                addCoin(member, coin);
                JsonObject model = new JsonObject();
                model.addProperty("coin", coin);
                return answer(0, "", model);
            }
        }
        return answer(STATUS_REFUSED, "不能领取", new JsonObject());
    }

    /**
     * The daily check-in: the first call of a day gives the check-in coins and offers the doubling
     * task (model {title, coin, more}); later calls that day answer an empty model.
     */
    private Reply punch(Req req) {
        JsonObject member = member(params(req));
        if (member == null) {
            return answer(STATUS_NOT_BOUND, "请重新登录", new JsonObject());
        }
        JsonObject state = today(member, "punch");
        if (state.get("used").getAsInt() > 0) {
            return answer(0, "今天已经签到", new JsonObject());
        }
        state.addProperty("used", 1);
        JsonObject model = store.object("punch").deepCopy();
        addCoin(member, model.get("coin").getAsInt());
        return answer(0, "", model);
    }

    /** Starts a task of the template tempid for the member (e.g. doubling by a video): model {taskid}. */
    private Reply newTask(Req req) {
        JsonObject params = params(req);
        JsonObject member = member(params);
        if (member == null) {
            return answer(STATUS_NOT_BOUND, "请重新登录", new JsonObject());
        }
        JsonObject task = new JsonObject();
        task.addProperty("taskid", store.list("qfqMemberTasks").size() + 1);
        task.addProperty("tempid", (int) number(params, "tempid"));
        task.add("memberId", member.get("id"));
        store.list("qfqMemberTasks").add(task);
        JsonObject model = new JsonObject();
        model.add("taskid", task.get("taskid"));
        return answer(0, "", model);
    }

    /** The wheel's prizes as the SDK reads them, their icons on the image host. */
    private JsonArray prizes(JsonObject config) {
        JsonArray list = new JsonArray();
        for (JsonElement element : config.getAsJsonArray("list")) {
            JsonObject prize = element.getAsJsonObject().deepCopy();
            prize.remove("weight");
            prize.addProperty("ico", server.hostUrl("web-image") + "/" + prize.get("ico").getAsString());
            list.add(prize);
        }
        return list;
    }

    /** The game's boxes with opened 1 for those the member opened today. */
    private static JsonArray boxes(JsonObject config, JsonObject state) {
        JsonArray boxes = new JsonArray();
        for (JsonElement element : config.getAsJsonArray("additional")) {
            JsonObject box = element.getAsJsonObject().deepCopy();
            box.addProperty("opened", state.getAsJsonArray("opened").contains(box.get("additionalName")) ? 1 : 0);
            boxes.add(box);
        }
        return boxes;
    }

    /** The member's state in a game for today (plays used, boxes opened), new each day. */
    private static JsonObject today(JsonObject member, String game) {
        String day = LocalDate.now().toString();
        JsonObject state = member.has(game) ? member.getAsJsonObject(game) : null;
        if (state == null || !day.equals(state.get("day").getAsString())) {
            state = new JsonObject();
            state.addProperty("day", day);
            state.addProperty("used", 0);
            state.add("opened", new JsonArray());
            member.add(game, state);
        }
        return state;
    }

    private static void addCoin(JsonObject member, int coin) {
        member.addProperty("coin", (member.has("coin") ? member.get("coin").getAsInt() : 0) + coin);
    }

    /** The call's parameters: the JSON body of a POST, else the query. */
    private static JsonObject params(Req req) {
        JsonObject params = req.json();
        for (String name : new String[]{"_token", "_appid"}) {
            if (!params.has(name) && req.query(name) != null) {
                params.addProperty(name, req.query(name));
            }
        }
        return params;
    }

    /** The bound member of the call's token, or null. */
    private JsonObject member(JsonObject params) {
        JsonElement token = params.get("_token");
        return token == null || token.getAsString().isEmpty() ? null : store.find("qfqMembers", "token", token.getAsString());
    }

    private static long number(JsonObject params, String name) {
        JsonElement value = params.get(name);
        return value == null ? 0 : value.getAsLong();
    }

    private static Reply answer(int status, String msg, JsonObject model) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("msg", msg);
        body.add("model", model);
        return Reply.ok(body);
    }
}
