// Stand-in for the app's servers: the SPORT host's match centre and basketball database (leagues,
// a league's schedule by day and match counts by month, standings, team statistics, handicap and
// over/under records, player rankings and player pages). Data: seed-basketball.json; match days
// are given as offsets from today.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.Period;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/** The basketball database of the SPORT host. */
final class BasketballArea {
    private final StandInServer server;
    private final Store store;

    BasketballArea(StandInServer server) throws IOException {
        this.server = server;
        this.store = server.store;
        store.merge("seed-basketball.json");
    }

    void addRoutes() {
        server.route("sport", "GET", "/api/matches/center", req -> leagues());
        server.route("sport", "GET", "/api/matches/basketball/leagues/{leagueId}/schedule/{date}",
                req -> schedule(req.path("leagueId"), req.path("date")));
        server.route("sport", "GET", "/api/matches/basketball/leagues/{leagueId}/match_count/{date}/{position}",
                req -> matchCounts(req.path("leagueId"), req.path("date")));
        server.route("sport", "GET", "/api/basketball/leagues/{leagueId}/rank", req -> standings(req.path("leagueId")));
        server.route("sport", "GET", "/api/basketball/players/tech/type", req -> techTypes());
        server.route("sport", "GET", "/api/basketball/leagues/{leagueId}/players/tech/{type}",
                req -> playerRanks(req.path("leagueId"), req.path("type")));
        server.route("sport", "GET", "/api/basketball/leagues/{leagueId}/team_tech", req -> teamTech(req.path("leagueId")));
        server.route("sport", "GET", "/api/basketball/leagues/{leagueId}/let_goal",
                req -> teamRecords(req.path("leagueId"), "letGoal"));
        server.route("sport", "GET", "/api/basketball/leagues/{leagueId}/big_small",
                req -> teamRecords(req.path("leagueId"), "bigSmall"));
        server.route("sport", "GET", "/api/basketball/players/{playerId}", req -> player(req.path("playerId")));
    }

    /** The records of a list that belong to a league. */
    private List<JsonObject> ofLeague(String list, String leagueId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : store.list(list)) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("leagueId").getAsString().equals(leagueId)) {
                records.add(record);
            }
        }
        return records;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject body = new JsonObject();
        body.add("list", items);
        return body;
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "0.0%" : String.format(Locale.US, "%.1f%%", part * 100.0 / whole);
    }

    /** LeagueScheduleGroup: the leagues by sport, {basketball: [LeagueItem], football: [LeagueItem]}. */
    private Reply leagues() {
        JsonObject body = new JsonObject();
        body.add("basketball", new JsonArray());
        body.add("football", new JsonArray());
        for (JsonElement element : store.list("bbLeagues")) {
            JsonObject league = element.getAsJsonObject().deepCopy();
            String sport = league.remove("sport").getAsString();
            body.getAsJsonArray(sport).add(league);
        }
        return Reply.ok(body);
    }

    /** ScheduleDayGroup: the league's matches on a day (yyyy-MM-dd), by tip-off time. */
    private Reply schedule(String leagueId, String date) {
        LocalDate day;
        try {
            day = LocalDate.parse(date);
        } catch (RuntimeException e) {
            return Reply.error(400, "日期有误");
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject record : ofLeague("bbMatches", leagueId)) {
            if (dayOf(record).equals(day)) {
                matches.add(record);
            }
        }
        matches.sort(Comparator.comparing(m -> m.get("clock").getAsString()));
        JsonArray items = new JsonArray();
        for (JsonObject record : matches) {
            JsonObject match = record.deepCopy();
            String clock = match.remove("clock").getAsString();
            match.remove("dayOffset");
            match.remove("leagueId");
            match.addProperty("matchTime", day + " " + clock);
            match.addProperty("displayTime", clock);
            match.addProperty("matchTimeDesc", clock);
            items.add(match);
        }
        return Reply.ok(list(items));
    }

    private static LocalDate dayOf(JsonObject match) {
        return LocalDate.now().plusDays(match.get("dayOffset").getAsInt());
    }

    /**
     * MatchHistoryHolder: the number of the league's matches per day of the month asked for
     * (yyyy-MM, "list") and of the months before ("pre") and after ("next"), as {key: yyyy-MM,
     * matches: [{date, count}]}.
     */
    private Reply matchCounts(String leagueId, String date) {
        YearMonth month;
        try {
            month = YearMonth.parse(date.length() > 7 ? date.substring(0, 7) : date);
        } catch (RuntimeException e) {
            return Reply.error(400, "日期有误");
        }
        List<JsonObject> matches = ofLeague("bbMatches", leagueId);
        JsonObject body = new JsonObject();
        body.add("pre", monthCounts(matches, month.minusMonths(1)));
        body.add("list", monthCounts(matches, month));
        body.add("next", monthCounts(matches, month.plusMonths(1)));
        return Reply.ok(body);
    }

    private static JsonObject monthCounts(List<JsonObject> matches, YearMonth month) {
        TreeMap<LocalDate, Integer> counts = new TreeMap<>();
        for (JsonObject match : matches) {
            LocalDate day = dayOf(match);
            if (YearMonth.from(day).equals(month)) {
                counts.merge(day, 1, Integer::sum);
            }
        }
        JsonArray entries = new JsonArray();
        counts.forEach((day, count) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("date", day.toString());
            entry.addProperty("count", count);
            entries.add(entry);
        });
        JsonObject group = new JsonObject();
        group.addProperty("key", month.toString());
        group.add("matches", entries);
        return group;
    }

    /**
     * ConferenceStandings: the teams of each conference ("east", "west"; a league without
     * conferences in "list"), by winning share, with the games behind the conference leader.
     */
    private Reply standings(String leagueId) {
        JsonObject body = new JsonObject();
        for (String conference : new String[]{"east", "west", "list"}) {
            List<JsonObject> teams = new ArrayList<>();
            for (JsonObject team : ofLeague("bbTeams", leagueId)) {
                String of = team.has("conference") ? team.get("conference").getAsString() : "list";
                if (of.equals(conference)) {
                    teams.add(team);
                }
            }
            teams.sort(Comparator.comparingDouble(BasketballArea::winShare).reversed());
            JsonArray rows = new JsonArray();
            for (int i = 0; i < teams.size(); i++) {
                JsonObject team = teams.get(i);
                JsonObject leader = teams.get(0);
                int win = team.get("win").getAsInt();
                int lose = team.get("lose").getAsInt();
                double behind = ((leader.get("win").getAsInt() - win) + (lose - leader.get("lose").getAsInt())) / 2.0;
                JsonObject row = new JsonObject();
                row.addProperty("rank", String.valueOf(i + 1));
                row.addProperty("name", team.get("name").getAsString());
                row.addProperty("win", String.valueOf(win));
                row.addProperty("lose", String.valueOf(lose));
                row.addProperty("winPercent", percent(win, win + lose));
                row.addProperty("shengcha", behind == 0 ? "-" : String.format(Locale.US, "%.1f", behind));
                row.addProperty("recent", team.get("recent").getAsString());
                rows.add(row);
            }
            if (rows.size() > 0) {
                body.add(conference, rows);
            }
        }
        return Reply.ok(body);
    }

    private static double winShare(JsonObject team) {
        int win = team.get("win").getAsInt();
        int games = win + team.get("lose").getAsInt();
        return games == 0 ? 0 : (double) win / games;
    }

    /** SeasonTypeList: the kinds of player ranking, {types: [{value, name}]}. */
    private Reply techTypes() {
        JsonObject body = new JsonObject();
        body.add("types", store.list("bbTechTypes").deepCopy());
        return Reply.ok(body);
    }

    /** PlayerRankList: the league's players by one per-game figure (score, rebound, assist), highest first. */
    private Reply playerRanks(String leagueId, String type) {
        if (store.find("bbTechTypes", "value", type) == null) {
            return Reply.error(404, "没有这项技术统计");
        }
        List<JsonObject> players = ofLeague("bbPlayers", leagueId);
        players.sort(Comparator.comparingDouble((JsonObject p) -> season(p, type)).reversed());
        JsonArray rows = new JsonArray();
        for (int i = 0; i < players.size(); i++) {
            JsonObject row = playerDetail(players.get(i));
            row.addProperty("rank", String.valueOf(i + 1));
            row.addProperty("value", players.get(i).getAsJsonObject("season").get(type).getAsString());
            rows.add(row);
        }
        return Reply.ok(list(rows));
    }

    private static double season(JsonObject player, String figure) {
        return Double.parseDouble(player.getAsJsonObject("season").get(figure).getAsString());
    }

    /** PlayerDetail of a player: the profile with the age computed from the birthday, and the season's per-game figures. */
    private static JsonObject playerDetail(JsonObject player) {
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"playerId", "name", "number", "team", "teamLogo", "position", "avatar", "height",
                "weight", "birthday"}) {
            detail.add(field, player.get(field));
        }
        int age = Period.between(LocalDate.parse(player.get("birthday").getAsString()), LocalDate.now()).getYears();
        detail.addProperty("age", age + "岁");
        for (String figure : new String[]{"score", "rebound", "assist"}) {
            detail.add(figure, player.getAsJsonObject("season").get(figure));
        }
        return detail;
    }

    /** ListResponse of PlayerStatRankItem: the league's teams' per-game figures, by points scored. */
    private Reply teamTech(String leagueId) {
        List<JsonObject> teams = ofLeague("bbTeams", leagueId);
        teams.sort(Comparator.comparingDouble(
                (JsonObject t) -> Double.parseDouble(t.getAsJsonObject("tech").get("score").getAsString())).reversed());
        JsonArray rows = new JsonArray();
        for (int i = 0; i < teams.size(); i++) {
            JsonObject row = teams.get(i).getAsJsonObject("tech").deepCopy();
            row.addProperty("rank", String.valueOf(i + 1));
            row.addProperty("name", teams.get(i).get("name").getAsString());
            rows.add(row);
        }
        return Reply.ok(list(rows));
    }

    /**
     * ListResponse of the teams' handicap ("letGoal": TeamRecordItem, win / gone / lose) or
     * over/under ("bigSmall": ScoreRankItem, da / gone / xiao) records, by the share of won
     * (over) results.
     */
    private Reply teamRecords(String leagueId, String kind) {
        boolean handicap = "letGoal".equals(kind);
        String up = handicap ? "win" : "da";
        String down = handicap ? "lose" : "xiao";
        List<JsonObject> teams = ofLeague("bbTeams", leagueId);
        teams.sort(Comparator.comparingDouble((JsonObject t) -> {
            JsonObject r = t.getAsJsonObject(kind);
            int games = r.get(up).getAsInt() + r.get("gone").getAsInt() + r.get(down).getAsInt();
            return games == 0 ? 0 : (double) r.get(up).getAsInt() / games;
        }).reversed());
        JsonArray rows = new JsonArray();
        for (int i = 0; i < teams.size(); i++) {
            JsonObject record = teams.get(i).getAsJsonObject(kind);
            int games = record.get(up).getAsInt() + record.get("gone").getAsInt() + record.get(down).getAsInt();
            JsonObject row = new JsonObject();
            if (handicap) {
                row.addProperty("rank", String.valueOf(i + 1));
            } else {
                row.addProperty("rank", i + 1);
            }
            row.addProperty("name", teams.get(i).get("name").getAsString());
            row.addProperty("matchCount", String.valueOf(games));
            row.addProperty(up, String.valueOf(record.get(up).getAsInt()));
            row.addProperty("gone", String.valueOf(record.get("gone").getAsInt()));
            row.addProperty(down, String.valueOf(record.get(down).getAsInt()));
            row.addProperty(handicap ? "winPercent" : "daPercent", percent(record.get(up).getAsInt(), games));
            rows.add(row);
        }
        return Reply.ok(list(rows));
    }

    /** PlayerDetailPage: the player's profile, this season's figures and the past seasons. */
    private Reply player(String playerId) {
        JsonObject player = store.find("bbPlayers", "playerId", playerId);
        if (player == null) {
            return Reply.error(404, "没有这名球员");
        }
        JsonObject body = new JsonObject();
        body.add("detail", playerDetail(player));
        body.add("season", player.getAsJsonObject("season").deepCopy());
        body.add("history", player.getAsJsonArray("history").deepCopy());
        return Reply.ok(body);
    }
}
