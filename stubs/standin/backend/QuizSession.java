// Stand-in for the live quiz's session server behind the "/qa" socket: it runs a quiz room of
// "qaRooms" (seed-live.json). A run starts when the first player enters a live room (state 1): it
// asks the room's questions one by one, checks the answers, sends each player the result, uses a
// player's revive card ("qaPlayers") after a wrong answer, and ends with the ranking and the end of
// the room. The next player to enter after the end (or after every player left) starts a new run.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import standin.socket.SocketStandIn;

/** The runs of the quiz rooms: their players, the question asked, the answers and the results. */
final class QuizSession {
    /** From the first player's entry to the first question. */
    private static final long START_DELAY_MS = 1000;
    /** From a result to the next question: the app shows a result for 6 s, then a revive or failure note. */
    private static final long NEXT_DELAY_MS = 10000;
    /** From the last result to the ranking, and from the ranking to the end of the room. */
    private static final long END_DELAY_MS = 3000;

    private final Store store;
    private final SocketStandIn socket;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "quiz-session");
        thread.setDaemon(true);
        return thread;
    });
    /** The running rooms by room id. */
    private final Map<String, Run> runs = new HashMap<>();

    /** One run of a room. */
    private static final class Run {
        final JsonObject room;
        /** When the run started (ms): its answers are stored under it. */
        final long started = System.currentTimeMillis();
        /** The players by key (user id when signed in, else "vid:" + visitor id), in order of entry. */
        final Map<String, Player> players = new LinkedHashMap<>();
        /** Index of the question asked last; -1 before the first. */
        int asked = -1;
        /** Whether that question still takes answers. */
        boolean open;
        /** The next step (question, result, ranking, end), cancelled when every player left. */
        ScheduledFuture<?> next;

        Run(JsonObject room) {
            this.room = room;
        }

        String id() {
            return room.get("_id").getAsString();
        }

        JsonArray questions() {
            return room.getAsJsonArray("questions");
        }
    }

    /** A player of a run. */
    private static final class Player {
        /** The signed-in user, whose revive cards can be used; null for a visitor. */
        final String uid;
        /** Out of the run: answered wrong without a card, or entered after the first question. */
        boolean out;
        /** Used a revive card in this run (one card a run). */
        boolean revived;
        /** The option picked for the open question, or null. */
        Integer pick;

        Player(String uid) {
            this.uid = uid;
        }
    }

    QuizSession(Store store, SocketStandIn socket) {
        this.store = store;
        this.socket = socket;
    }

    /**
     * A player enters a room: joins its own socket room, and every player gets the count online.
     * The first player of a live room starts the run; a player who comes after the first question
     * can only watch.
     */
    SocketStandIn.Answer enter(JsonObject room, String key, String uid) {
        String roomId = room.get("_id").getAsString();
        Run run = runs.computeIfAbsent(roomId, id -> new Run(room));
        if (!run.players.containsKey(key)) {
            Player player = new Player(uid);
            player.out = run.asked >= 0;
            run.players.put(key, player);
        }
        room.addProperty("onlineCount", run.players.size());
        if (run.next == null && run.asked < 0 && room.get("state").getAsInt() == 1) {
            run.next = later(run, () -> ask(run, 0), START_DELAY_MS);
        }
        JsonObject online = new JsonObject();
        online.addProperty("onlineCount", run.players.size());
        online.add("chat", new JsonArray());
        SocketStandIn.Answer reply = new SocketStandIn.Answer().join(socketRoom(roomId, key));
        for (String other : run.players.keySet()) {
            reply.broadcast(socketRoom(roomId, other), "/room/enter", online.toString());
        }
        return reply;
    }

    /**
     * An answer to the open question ({ok: 1}); refused with a message ({ok: 0, m}) when no
     * question is open, the player is out or already answered it. When every player still in has
     * answered, the question closes at once.
     */
    JsonObject answer(String roomId, String key, int option) {
        Run run = runs.get(roomId);
        Player player = run == null ? null : run.players.get(key);
        if (player == null || !run.open) {
            return ack(0, "现在没有可以作答的题目");
        }
        if (player.out) {
            return ack(0, "你已出局，只能观战");
        }
        if (player.pick != null) {
            return ack(0, "本题已作答");
        }
        player.pick = option;
        JsonObject record = new JsonObject();
        record.addProperty("rid", roomId);
        record.addProperty("run", run.started);
        record.addProperty("player", key);
        record.addProperty("q", run.asked);
        record.addProperty("i", option);
        record.addProperty("right", option == rightOption(run, run.asked));
        store.list("qaAnswers").add(record);
        boolean allAnswered = run.players.values().stream().allMatch(p -> p.out || p.pick != null);
        if (allAnswered) {
            int asked = run.asked;
            run.next.cancel(false);
            run.next = later(run, () -> close(run, asked), 0);
        }
        return ack(1, null);
    }

    /** A player's socket left: it leaves every run; a run without players stops. */
    void leave(String key) {
        runs.values().removeIf(run -> {
            if (run.players.remove(key) == null) {
                return false;
            }
            run.room.addProperty("onlineCount", run.players.size());
            if (run.players.isEmpty() && run.next != null) {
                run.next.cancel(false);
            }
            return run.players.isEmpty();
        });
    }

    /** Sends question k to every player: those still in may answer it ("zg"). */
    private void ask(Run run, int k) {
        run.asked = k;
        run.open = true;
        for (Map.Entry<String, Player> entry : run.players.entrySet()) {
            entry.getValue().pick = null;
            JsonObject question = question(run, k, null);
            question.addProperty("t", 0);
            question.addProperty("zg", !entry.getValue().out);
            push(run, entry.getKey(), "/question", question);
        }
        run.next = later(run, () -> close(run, k), run.room.get("ms").getAsLong() * 1000);
    }

    /**
     * Closes question k and sends each player its result: right → "/question/result"; wrong or
     * unanswered by a player still in → "/question" with t 1, revived by a revive card (not on the
     * last question) or out; players already out get "/question/result".
     */
    private void close(Run run, int k) {
        if (run.asked != k || !run.open) {
            return;
        }
        run.open = false;
        int right = rightOption(run, k);
        boolean last = k == run.questions().size() - 1;
        int[] counts = new int[run.questions().get(k).getAsJsonObject().getAsJsonArray("ops").size()];
        for (Player player : run.players.values()) {
            if (player.pick != null && player.pick >= 0 && player.pick < counts.length) {
                counts[player.pick]++;
            }
        }
        for (Map.Entry<String, Player> entry : run.players.entrySet()) {
            Player player = entry.getValue();
            JsonObject result = question(run, k, counts);
            JsonArray ops = result.getAsJsonArray("ops");
            for (int i = 0; i < ops.size(); i++) {
                ops.get(i).getAsJsonObject().addProperty("s", player.pick != null && player.pick == i);
            }
            result.addProperty("t", 1);
            boolean pass = !player.out && player.pick != null && player.pick == right;
            result.addProperty("pass", pass);
            if (player.out || pass) {
                push(run, entry.getKey(), "/question/result", result);
                continue;
            }
            boolean revive = !last && !player.revived && useCard(player.uid);
            player.revived |= revive;
            player.out = !revive;
            result.addProperty("revive", revive);
            push(run, entry.getKey(), "/question", result);
        }
        run.next = last ? later(run, () -> rank(run), END_DELAY_MS) : later(run, () -> ask(run, k + 1), NEXT_DELAY_MS);
    }

    /** After the last question: the ranking (how many got through) to every player. */
    private void rank(Run run) {
        JsonObject rank = new JsonObject();
        rank.addProperty("count", run.players.values().stream().filter(p -> !p.out).count());
        for (String key : run.players.keySet()) {
            push(run, key, "/qa/room/rank", rank);
        }
        run.next = later(run, () -> finish(run), END_DELAY_MS);
    }

    /** The end of the room, naming the next room of the list; the next entry starts a new run. */
    private void finish(Run run) {
        JsonObject end = new JsonObject();
        JsonArray rooms = store.list("qaRooms");
        for (int i = 0; i + 1 < rooms.size(); i++) {
            if (rooms.get(i).getAsJsonObject().get("_id").getAsString().equals(run.id())) {
                end.add("nextId", rooms.get(i + 1).getAsJsonObject().get("_id"));
            }
        }
        for (String key : run.players.keySet()) {
            push(run, key, "/qa/room/finish", end);
        }
        runs.remove(run.id(), run);
    }

    /** Uses one revive card of a signed-in player, if it has one. */
    private boolean useCard(String uid) {
        JsonObject player = uid == null ? null : store.find("qaPlayers", "uid", uid);
        if (player == null || player.get("cardsCount").getAsInt() <= 0) {
            return false;
        }
        player.addProperty("cardsCount", player.get("cardsCount").getAsInt() - 1);
        return true;
    }

    /** Question k as the app reads it (QuestionModel): index, count, text, time, options. */
    private static JsonObject question(Run run, int k, int[] counts) {
        JsonObject source = run.questions().get(k).getAsJsonObject();
        JsonObject question = new JsonObject();
        question.addProperty("index", k);
        question.addProperty("c", run.questions().size());
        question.add("q", source.get("q"));
        question.add("ms", run.room.get("ms"));
        JsonArray ops = new JsonArray();
        for (int i = 0; i < source.getAsJsonArray("ops").size(); i++) {
            JsonObject op = new JsonObject();
            op.add("o", source.getAsJsonArray("ops").get(i));
            if (counts != null) {
                op.addProperty("uc", counts[i]);
                op.addProperty("r", i == source.get("r").getAsInt());
            }
            ops.add(op);
        }
        question.add("ops", ops);
        return question;
    }

    private static int rightOption(Run run, int k) {
        return run.questions().get(k).getAsJsonObject().get("r").getAsInt();
    }

    private void push(Run run, String key, String event, JsonObject data) {
        socket.broadcast("/qa", socketRoom(run.id(), key), event, data.toString());
    }

    /** The socket room of one player in a quiz room. */
    private static String socketRoom(String roomId, String key) {
        return roomId + "/" + key;
    }

    /**
     * Runs a step of a run later, under the store's lock like every socket event and request,
     * unless the run was stopped meanwhile.
     */
    private ScheduledFuture<?> later(Run run, Runnable step, long delayMs) {
        return timer.schedule(() -> {
            synchronized (store) {
                if (runs.get(run.id()) == run) {
                    step.run();
                }
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    private static JsonObject ack(int ok, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("ok", ok);
        if (message != null) {
            body.addProperty("m", message);
        }
        return body;
    }
}
