// Stand-in for the app's servers: the 竞彩 (sporttery) match schedule with the experts'
// recommendations, on the CMS host (home 竞足 / 竞篮 tabs: link strip and the matches on sale) and
// on the DF host (the days that have matches, and one day's matches). Data: seed-schedule.json;
// a schedule entry that names a match of seed-live.json ("liveMatches") takes that match's day,
// teams, state and score, so its row opens the same live room.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.TreeMap;

/** The 竞彩 football and basketball schedule. */
final class ScheduleArea {
    /** Fields of a live match's model that a schedule entry takes over when it has none of its own. */
    private static final String[] LIVE_FIELDS = {"league", "home", "guest", "homeLogo", "guestLogo", "clock",
            "issue", "matchState", "homeScore", "guestScore"};

    private final StandInServer server;
    private final Store store;

    ScheduleArea(StandInServer server) throws IOException {
        this.server = server;
        this.store = server.store;
        store.merge("seed-schedule.json");
    }

    void addRoutes() {
        server.route("cms", "GET", "/api/home/lottery/{sport}", req -> homeFeed(req.path("sport")));
        server.route("df", "GET", "/api/{sport}/schedule/selectDate", req -> dates(req.path("sport")));
        server.route("df", "GET", "/api/v2/{sport}/schedule/date/{date}", req -> day(req.path("sport"), req.path("date")));
    }

    /**
     * MatchScheduleFeed of the home tab: the sport's link strip (parts) and the matches of today
     * and later, one list per day (schedule: [{list}]).
     */
    private Reply homeFeed(String sport) {
        JsonArray schedule = new JsonArray();
        for (Map.Entry<LocalDate, JsonArray> day : days(sport).tailMap(LocalDate.now(), true).entrySet()) {
            JsonObject wrapper = new JsonObject();
            wrapper.add("list", day.getValue());
            schedule.add(wrapper);
        }
        JsonElement parts = store.object("jcParts").get(sport);
        JsonObject feed = new JsonObject();
        feed.add("parts", parts != null ? parts.deepCopy() : new JsonArray());
        feed.add("schedule", schedule);
        return Reply.ok(feed);
    }

    /** The days ("yyyy-MM-dd") that have matches of the sport, newest first. */
    private Reply dates(String sport) {
        JsonArray dates = new JsonArray();
        for (LocalDate day : days(sport).descendingKeySet()) {
            dates.add(day.toString());
        }
        return Reply.ok(dates);
    }

    /** The matches of the sport on one day (a list of Soccer- or BasketballRecommendInfo). */
    private Reply day(String sport, String date) {
        LocalDate day;
        try {
            day = LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return Reply.error(400, "日期格式错误: " + date);
        }
        JsonArray matches = days(sport).get(day);
        return Reply.ok(matches != null ? matches : new JsonArray());
    }

    /** The sport's matches as the app reads them, by day, each day in kick-off order. */
    private TreeMap<LocalDate, JsonArray> days(String sport) {
        TreeMap<LocalDate, TreeMap<String, JsonObject>> byClock = new TreeMap<>();
        for (JsonElement element : store.list("jcSchedule")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("type").getAsString().equals(sport)) {
                JsonObject match = matchOf(entry);
                LocalDate day = LocalDate.now().plusDays(match.remove("dayOffset").getAsInt());
                String clock = match.remove("clock").getAsString();
                match.addProperty("matchTime", day + " " + clock);
                match.addProperty("displayTime", clock);
                byClock.computeIfAbsent(day, d -> new TreeMap<>()).put(clock + match.get("matchId").getAsString(), match);
            }
        }
        TreeMap<LocalDate, JsonArray> days = new TreeMap<>();
        for (Map.Entry<LocalDate, TreeMap<String, JsonObject>> day : byClock.entrySet()) {
            JsonArray list = new JsonArray();
            day.getValue().values().forEach(list::add);
            days.put(day.getKey(), list);
        }
        return days;
    }

    /** A schedule entry filled in from its live match (same type and matchId), if there is one. */
    private JsonObject matchOf(JsonObject entry) {
        JsonObject match = entry.deepCopy();
        match.remove("type");
        for (JsonElement element : store.list("liveMatches")) {
            JsonObject live = element.getAsJsonObject();
            JsonObject model = live.getAsJsonObject("model");
            if (live.get("type").equals(entry.get("type")) && model.get("matchId").equals(entry.get("matchId"))) {
                for (String field : LIVE_FIELDS) {
                    if (!match.has(field) && model.has(field)) {
                        match.add(field, model.get(field).deepCopy());
                    }
                }
                if (!match.has("dayOffset")) {
                    match.add("dayOffset", live.get("dayOffset").deepCopy());
                }
            }
        }
        return match;
    }
}
