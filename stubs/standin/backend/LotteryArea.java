// Stand-in for the app's servers: lottery draws and results on the DC host (result lobby, draw
// history, one draw's prizes, sports results, playing skills) and the DF host (number trends,
// check-up of picked numbers). Data: seed-lottery.json ("lotteryGames", one list of draws per game
// "draws-<game>" newest first, one list of match days or issues per sports game "sports-<game>").
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Lottery draws, results and what is computed from them. */
final class LotteryArea {
    /** Draws per page of a game's history. */
    private static final int PAGE = 10;
    /** The number games of the result lobby's nationwide and local lists. */
    private static final Set<String> DIGIT_AREAS = new HashSet<>(Arrays.asList("national", "local"));
    /** Sports games whose results come as match days or issues rather than draws. */
    private static final Set<String> MATCH_GAMES = new HashSet<>(Arrays.asList("jczq", "jclq", "dc", "dcsfgg"));

    private final StandInServer server;
    private final Store store;

    LotteryArea(StandInServer server) throws IOException {
        this.server = server;
        this.store = server.store;
        store.merge("seed-lottery.json");
    }

    void addRoutes() {
        server.route("dc", "GET", "/api/lottery/hall4", this::hall);
        server.route("dc", "GET", "/api/lottery/skills", req -> Reply.ok(store.list("lotterySkills").deepCopy()));
        server.route("dc", "GET", "/api/lottery/{game}/first", req -> history(req.path("game"), null));
        server.route("dc", "GET", "/api/lottery/{game}/next/{issue}", req -> history(req.path("game"), req.path("issue")));
        server.route("dc", "GET", "/api/lottery/{game}/issue/{issue}", this::detail);
        server.route("dc", "GET", "/api/lottery/{game}/date/{key}", this::matches);
        server.route("dc", "GET", "/api/v2/lottery/{game}/date/{date}", this::byDate);
        server.route("df", "GET", "/api/v2/lottery/{game}/trend/{issue}", this::trend);
        server.route("df", "POST", "/api/lottery/{game}/checkup", this::checkup);
    }

    /** The draws of a game, newest first (the live list, so writes show everywhere). */
    static JsonArray draws(Store store, String game) {
        return store.list("draws-" + game);
    }

    /** A game's record of "lotteryGames" (game, name, category, area, cycle), or null. */
    static JsonObject game(Store store, String game) {
        return store.find("lotteryGames", "game", game);
    }

    /** A draw as the lobby and the history lists show it: game fields plus the draw. */
    private JsonObject item(JsonObject game, JsonObject draw) {
        JsonObject item = draw.deepCopy();
        item.remove("details");
        item.remove("matches");
        item.addProperty("_id", game.get("game").getAsString() + "-" + draw.get("issue").getAsString());
        item.add("game", game.get("game"));
        item.add("name", game.get("name"));
        item.add("realName", game.get("name"));
        item.add("category", game.get("category"));
        item.add("cycle", game.get("cycle"));
        return item;
    }

    /**
     * LotteryResultGroups of the lobby: the latest draw of every number game ("digit"), the latest
     * result of every sports game ("sporttery") and the high-frequency games by family.
     */
    private Reply hall(Req req) {
        JsonObject hall = new JsonObject();
        JsonObject digit = new JsonObject();
        JsonObject sporttery = new JsonObject();
        for (JsonElement element : store.list("lotteryGames")) {
            JsonObject game = element.getAsJsonObject();
            String id = game.get("game").getAsString();
            String area = game.get("area").getAsString();
            JsonObject latest;
            if (MATCH_GAMES.contains(id)) {
                latest = sportsItem(game);
            } else {
                JsonArray draws = draws(store, id);
                latest = draws.size() > 0 ? item(game, draws.get(0).getAsJsonObject()) : null;
            }
            if (latest == null) {
                continue;
            }
            if (DIGIT_AREAS.contains(area)) {
                digit.add(id, latest);
            } else if ("sporttery".equals(area)) {
                sporttery.add(id, latest);
            } else {
                if (!hall.has(area)) {
                    hall.add(area, new JsonArray());
                }
                hall.getAsJsonArray(area).add(latest);
            }
        }
        hall.add("digit", digit);
        hall.add("sporttery", sporttery);
        return Reply.ok(hall);
    }

    /** The lobby row of a sports game: its latest day (time) or issue, matches and finished ones. */
    private JsonObject sportsItem(JsonObject game) {
        JsonArray days = store.list("sports-" + game.get("game").getAsString());
        if (days.size() == 0) {
            return null;
        }
        JsonObject day = days.get(0).getAsJsonObject();
        JsonObject item = new JsonObject();
        item.add("game", game.get("game"));
        item.add("name", game.get("name"));
        item.add("realName", game.get("name"));
        item.add("category", game.get("category"));
        String key = day.get("key").getAsString();
        item.addProperty(key.contains("-") ? "time" : "issue", key);
        int finished = 0;
        for (JsonElement match : day.getAsJsonArray("list")) {
            JsonObject m = match.getAsJsonObject();
            if (m.has("full") || m.has("score")) {
                finished++;
            }
        }
        item.addProperty("total", day.getAsJsonArray("list").size());
        item.addProperty("finished", finished);
        return item;
    }

    /** PagedList of a game's history: a page of draws, newest first, after the given issue. */
    private Reply history(String id, String afterIssue) {
        JsonObject game = game(store, id);
        if (game == null) {
            return Reply.error(404, "unknown game " + id);
        }
        JsonArray draws = draws(store, id);
        int start = 0;
        if (afterIssue != null) {
            start = indexOf(draws, afterIssue) + 1;
            if (start == 0) {
                return Reply.error(404, "unknown issue " + afterIssue);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(start + PAGE, draws.size()); i++) {
            list.add(item(game, draws.get(i).getAsJsonObject()));
        }
        JsonObject page = new JsonObject();
        page.addProperty("residue", Math.max(0, draws.size() - start - PAGE));
        page.add("list", list);
        return Reply.ok(page);
    }

    /** PagedList (and ContentList) of the draws of one day, e.g. the high-frequency games. */
    private Reply byDate(Req req) {
        JsonObject game = game(store, req.path("game"));
        if (game == null) {
            return Reply.error(404, "unknown game " + req.path("game"));
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : draws(store, req.path("game"))) {
            JsonObject draw = element.getAsJsonObject();
            if (draw.get("time").getAsString().startsWith(req.path("date"))) {
                list.add(item(game, draw));
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("residue", 0);
        page.add("list", list);
        return Reply.ok(page);
    }

    /** One draw with its prize tiers ("details") and, for the football pools, its "matches". */
    private Reply detail(Req req) {
        JsonObject game = game(store, req.path("game"));
        JsonArray draws = draws(store, req.path("game"));
        int index = indexOf(draws, req.path("issue"));
        if (game == null || index < 0) {
            return Reply.error(404, "no draw " + req.path("game") + " " + req.path("issue"));
        }
        JsonObject draw = draws.get(index).getAsJsonObject().deepCopy();
        draw.add("game", game.get("game"));
        draw.add("name", game.get("name"));
        return Reply.ok(draw);
    }

    /**
     * The matches of a sports game's day (竞彩: "2026-12-15") or issue (北单, 胜负过关), with every
     * day or issue the server has ("issues", newest first); an empty key asks for the latest.
     */
    private Reply matches(Req req) {
        JsonArray days = store.list("sports-" + req.path("game"));
        if (game(store, req.path("game")) == null || days.size() == 0) {
            return Reply.error(404, "no results of " + req.path("game"));
        }
        String key = req.path("key");
        JsonObject answer = new JsonObject();
        JsonArray keys = new JsonArray();
        JsonArray list = new JsonArray();
        for (JsonElement element : days) {
            JsonObject day = element.getAsJsonObject();
            String dayKey = day.get("key").getAsString();
            keys.add(dayKey);
            if (key.isEmpty()) {
                key = dayKey;
            }
            if (dayKey.equals(key)) {
                list = day.getAsJsonArray("list").deepCopy();
            }
        }
        answer.add("issues", keys);
        answer.addProperty("date", key);
        answer.add("list", list);
        return Reply.ok(answer);
    }

    // ---- trends ------------------------------------------------------------------------------

    /** The ball zones of the trend games: {from, to, min, max} of the red and the blue balls. */
    private static int[][] trendZones(String game) {
        switch (game) {
            case "ssq":
                return new int[][]{{0, 6, 1, 33}, {6, 7, 1, 16}};
            case "dlt":
                return new int[][]{{0, 5, 1, 35}, {5, 7, 1, 12}};
            case "qlc":
                return new int[][]{{0, 7, 1, 30}};
            default:
                return null;
        }
    }

    /**
     * The trend of the last N draws (issue = N) or of the latest draw's year (issue = "year"),
     * newest first: per draw the miss and run of every number, and per number its statistics
     * over the period ("summary") and over all draws ("all"). 七星彩 gives the same per position.
     */
    private Reply trend(Req req) {
        String id = req.path("game");
        JsonArray all = draws(store, id);
        int[][] zones = trendZones(id);
        if (game(store, id) == null || (zones == null && !"qxc".equals(id)) || all.size() == 0) {
            return Reply.error(404, "no trend of " + id);
        }
        String issues = req.path("issue");
        if (!"year".equals(issues) && count(issues) <= 0) {
            return Reply.error(400, "bad period " + issues);
        }
        List<JsonObject> period = new ArrayList<>();
        String year = all.get(0).getAsJsonObject().get("time").getAsString().substring(0, 4);
        for (JsonElement element : all) {
            JsonObject draw = element.getAsJsonObject();
            if ("year".equals(issues) ? draw.get("time").getAsString().startsWith(year) : period.size() < count(issues)) {
                period.add(draw);
            }
        }
        Collections.reverse(period);
        List<JsonObject> allDraws = new ArrayList<>();
        for (JsonElement element : all) {
            allDraws.add(element.getAsJsonObject());
        }
        Collections.reverse(allDraws);
        if ("qxc".equals(id)) {
            return Reply.ok(qxcTrend(period));
        }

        JsonObject trend = new JsonObject();
        Stats[] stats = new Stats[zones.length];
        for (int z = 0; z < zones.length; z++) {
            stats[z] = new Stats(zones[z][2], zones[z][3]);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject draw : period) {
            List<Integer> numbers = ints(draw.getAsJsonArray("numbers"));
            JsonObject miss = new JsonObject();
            JsonObject combo = new JsonObject();
            miss.add("zero", new JsonArray());
            for (int z = 0; z < 2; z++) {
                String color = z == 0 ? "red" : "blue";
                if (z < zones.length) {
                    stats[z].add(numbers.subList(Math.min(zones[z][0], numbers.size()), Math.min(zones[z][1], numbers.size())));
                    miss.add(color, stats[z].missRow());
                    combo.add(color, stats[z].runRow());
                } else {
                    miss.add(color, new JsonArray());
                    combo.add(color, new JsonArray());
                }
            }
            List<Integer> reds = numbers.subList(0, Math.min(zones[0][1], numbers.size()));
            JsonObject row = new JsonObject();
            row.addProperty("_id", id + "-" + draw.get("issue").getAsString());
            row.addProperty("game", id);
            row.add("issue", draw.get("issue"));
            row.add("miss", miss);
            row.addProperty("distance", Collections.max(reds) - Collections.min(reds));
            row.addProperty("areaRatio", areaRatio(reds, zones[0][3]));
            row.addProperty("parityRatio", parityRatio(reds));
            row.add("comboNumbers", combo);
            row.addProperty("luckyBlue", draw.has("luckyBlue") ? draw.get("luckyBlue").getAsString() : "");
            row.add("numbers", draw.get("numbers"));
            rows.add(row);
        }
        trend.add("summary", summary(id, period, stats, zones.length));
        trend.add("trend", newestFirst(rows));
        Stats[] allStats = new Stats[zones.length];
        for (int z = 0; z < zones.length; z++) {
            allStats[z] = new Stats(zones[z][2], zones[z][3]);
            for (JsonObject draw : allDraws) {
                List<Integer> numbers = ints(draw.getAsJsonArray("numbers"));
                allStats[z].add(numbers.subList(Math.min(zones[z][0], numbers.size()), Math.min(zones[z][1], numbers.size())));
            }
        }
        trend.add("all", summary(id, allDraws, allStats, zones.length));
        return Reply.ok(trend);
    }

    /** TrendQxcInfo: the seven positions' digits 0 to 9, each as a zone of its own. */
    private JsonObject qxcTrend(List<JsonObject> period) {
        Stats[] stats = new Stats[7];
        for (int p = 0; p < 7; p++) {
            stats[p] = new Stats(0, 9);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject draw : period) {
            List<Integer> numbers = ints(draw.getAsJsonArray("numbers"));
            JsonArray miss = new JsonArray();
            JsonArray combo = new JsonArray();
            for (int p = 0; p < 7; p++) {
                stats[p].add(numbers.subList(Math.min(p, numbers.size()), Math.min(p + 1, numbers.size())));
                miss.add(stats[p].missRow());
                combo.add(stats[p].runRow());
            }
            JsonObject row = new JsonObject();
            row.add("issue", draw.get("issue"));
            row.add("numbers", draw.get("numbers"));
            row.add("miss", positions(miss));
            row.add("comboNumbers", positions(combo));
            rows.add(row);
        }
        JsonArray summaries = new JsonArray();
        for (Stats stat : stats) {
            summaries.add(stat.summary(period.size()));
        }
        JsonObject trend = new JsonObject();
        trend.add("summary", positions(summaries));
        trend.add("trend", newestFirst(rows));
        return trend;
    }

    /** The trend rows, built from the oldest draw on, with the newest draw first. */
    private static JsonArray newestFirst(JsonArray rows) {
        JsonArray newest = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            newest.add(rows.get(i));
        }
        return newest;
    }

    private static JsonObject positions(JsonArray lists) {
        JsonObject positions = new JsonObject();
        positions.add("positions", lists);
        return positions;
    }

    private static JsonObject summary(String id, List<JsonObject> draws, Stats[] stats, int zones) {
        JsonObject summary = new JsonObject();
        summary.addProperty("_id", id + "-summary");
        summary.addProperty("game", id);
        summary.addProperty("issueCount", String.valueOf(draws.size()));
        summary.addProperty("lastIssue", draws.isEmpty() ? "" : draws.get(draws.size() - 1).get("issue").getAsString());
        summary.add("red", stats[0].summary(draws.size()));
        summary.add("blue", zones > 1 ? stats[1].summary(draws.size()) : new JsonArray());
        return summary;
    }

    /** Miss, run and totals of the numbers min..max over the draws added so far. */
    private static final class Stats {
        final int min;
        final int[] miss;
        final int[] run;
        final int[] hits;
        final int[] maxMiss;
        final int[] maxRun;

        Stats(int min, int max) {
            this.min = min;
            int n = max - min + 1;
            miss = new int[n];
            run = new int[n];
            hits = new int[n];
            maxMiss = new int[n];
            maxRun = new int[n];
        }

        void add(List<Integer> drawn) {
            for (int i = 0; i < miss.length; i++) {
                if (drawn.contains(min + i)) {
                    miss[i] = 0;
                    run[i]++;
                    hits[i]++;
                    maxRun[i] = Math.max(maxRun[i], run[i]);
                } else {
                    miss[i]++;
                    run[i] = 0;
                    maxMiss[i] = Math.max(maxMiss[i], miss[i]);
                }
            }
        }

        JsonArray missRow() {
            JsonArray row = new JsonArray();
            for (int value : miss) {
                row.add(value);
            }
            return row;
        }

        JsonArray runRow() {
            JsonArray row = new JsonArray();
            for (int value : run) {
                row.add(value);
            }
            return row;
        }

        /** One entry per number: hits, average and longest miss, longest run, current miss. */
        JsonArray summary(int draws) {
            JsonArray numbers = new JsonArray();
            for (int i = 0; i < miss.length; i++) {
                JsonObject number = new JsonObject();
                int value = min + i;
                number.addProperty("number", min > 0 && value < 10 ? "0" + value : String.valueOf(value));
                number.addProperty("hit", hits[i]);
                number.addProperty("missAvg", (draws - hits[i]) / (hits[i] + 1));
                number.addProperty("missMax", maxMiss[i]);
                number.addProperty("comboMax", maxRun[i]);
                number.addProperty("miss", miss[i]);
                numbers.add(number);
            }
            return numbers;
        }
    }

    /** 区间比: how many reds fall in each third of 1..max, e.g. "2:3:1". */
    private static String areaRatio(List<Integer> reds, int max) {
        int[] thirds = new int[3];
        for (int red : reds) {
            thirds[Math.min(2, (red - 1) * 3 / max)]++;
        }
        return thirds[0] + ":" + thirds[1] + ":" + thirds[2];
    }

    /** 奇偶比: odd reds to even reds, e.g. "4:2". */
    private static String parityRatio(List<Integer> reds) {
        int odd = 0;
        for (int red : reds) {
            odd += red % 2;
        }
        return odd + ":" + (reds.size() - odd);
    }

    // ---- check-up ----------------------------------------------------------------------------

    /** Prize names of 双色球 by red and blue hits. */
    private static String ssqPrize(int red, int blue) {
        if (red == 6) {
            return blue == 1 ? "一等奖" : "二等奖";
        }
        if (red == 5) {
            return blue == 1 ? "三等奖" : "四等奖";
        }
        if (red == 4) {
            return blue == 1 ? "四等奖" : "五等奖";
        }
        if (red == 3 && blue == 1) {
            return "五等奖";
        }
        return blue == 1 ? "六等奖" : "";
    }

    /** Prize names of 大乐透 by front and back hits. */
    private static String dltPrize(int front, int back) {
        String[][] table = {
                {"", "", "九等奖"},
                {"", "", "九等奖"},
                {"", "九等奖", "八等奖"},
                {"九等奖", "八等奖", "六等奖"},
                {"七等奖", "五等奖", "四等奖"},
                {"三等奖", "二等奖", "一等奖"}};
        return table[front][back];
    }

    /**
     * NumberLotteryCheckUpInfo: the picked 双色球 (6 + 1) or 大乐透 (5 + 2) numbers compared with
     * every stored draw, newest first, with the prize each draw would have paid.
     */
    private Reply checkup(Req req) {
        String id = req.path("game");
        int front = "ssq".equals(id) ? 6 : "dlt".equals(id) ? 5 : -1;
        int[][] zones = trendZones(id);
        JsonArray picked = req.json().getAsJsonArray("numbers");
        if (front < 0 || picked == null || picked.size() != zones[1][1]) {
            return Reply.error(400, "pick " + (front < 0 ? "ssq or dlt" : zones[1][1] + " numbers"));
        }
        List<Integer> pick = ints(picked);
        for (int i = 0; i < pick.size(); i++) {
            int[] zone = zones[i < front ? 0 : 1];
            if (pick.get(i) < zone[2] || pick.get(i) > zone[3]) {
                return Reply.error(400, "number out of range: " + pick.get(i));
            }
        }
        JsonArray records = new JsonArray();
        int wins = 0;
        for (JsonElement element : draws(store, id)) {
            JsonObject draw = element.getAsJsonObject();
            List<Integer> numbers = ints(draw.getAsJsonArray("numbers"));
            int red = hits(pick.subList(0, front), numbers.subList(0, front));
            int blue = hits(pick.subList(front, pick.size()), numbers.subList(front, numbers.size()));
            String prize = front == 6 ? ssqPrize(red, blue) : dltPrize(red, blue);
            wins += prize.isEmpty() ? 0 : 1;
            JsonObject record = new JsonObject();
            record.add("issue", draw.get("issue"));
            record.add("time", draw.get("time"));
            record.add("numbers", draw.get("numbers"));
            record.addProperty("red", red);
            record.addProperty("blue", blue);
            record.addProperty("prize", prize);
            records.add(record);
        }
        JsonObject info = new JsonObject();
        info.addProperty("game", id);
        info.add("numbers", picked);
        info.addProperty("total", records.size());
        info.addProperty("wins", wins);
        info.add("records", records);
        return Reply.ok(info);
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static int hits(List<Integer> picked, List<Integer> drawn) {
        int hits = 0;
        for (int number : picked) {
            hits += drawn.contains(number) ? 1 : 0;
        }
        return hits;
    }

    private static List<Integer> ints(JsonArray numbers) {
        List<Integer> values = new ArrayList<>();
        for (JsonElement number : numbers) {
            values.add(Integer.parseInt(number.getAsString().trim()));
        }
        return values;
    }

    private static int indexOf(JsonArray draws, String issue) {
        for (int i = 0; i < draws.size(); i++) {
            if (draws.get(i).getAsJsonObject().get("issue").getAsString().equals(issue)) {
                return i;
            }
        }
        return -1;
    }

    private static int count(String period) {
        try {
            return Integer.parseInt(period);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
