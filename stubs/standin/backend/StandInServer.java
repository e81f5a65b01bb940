// Stand-in for the app's servers (every ProjectUrls host, the web-config host and the image
// hosts): one in-process HTTP server on 127.0.0.1 that answers the app's calls from a small data
// set (seed.json) and keeps what the app writes in memory.
package standin.backend;

import android.content.Context;

import cn.pririrex.www.entities.WebConfig;
import cn.pririrex.www.utils.PrefUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server. Each host of the app is served under its own path prefix on one port
 * ({@code baseUrl() + "/dc"}, {@code "/auth"}, ...), and one route table maps (host, verb, path
 * pattern) to a handler. The areas ({@link SettingArea}, {@link AccountArea}, ...) add their
 * routes in the constructor.
 */
public final class StandInServer {

    /** WebConfig project key → path prefix of that host on this server. */
    static final String[][] HOSTS = {
            {"web", "web"}, {"webImage", "web-image"}, {"dc", "dc"}, {"df", "df"},
            {"community", "community"}, {"communityImage", "community-image"}, {"comment", "comment"},
            {"gamble", "gamble"}, {"setting", "setting"}, {"passport", "auth"}, {"live", "live"},
            {"liveApi", "live-api"}, {"push", "push"}, {"pay", "pay"}, {"ars", "ars"}, {"cms", "cms"},
            {"sport", "sport"}, {"grounder", "grounder"}, {"daren", "daren"}, {"test", "test"},
            {"qfq", "qfq"}, {"upload", "upload"}};

    /** The server started by {@link #shared()}, kept for the life of the class. */
    private static StandInServer shared;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<Route> routes = new ArrayList<>();
    final Store store;
    /** The live matches and forecasts, whose socket server is the LIVE and QA host. */
    private final LiveArea live;
    /** The shop's orders, which only a test may mark paid. */
    private final PayArea pay;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store = new Store();
        new SettingArea(this).addRoutes();
        new AccountArea(this).addRoutes();
        new PushArea(this).addRoutes();
        new UserArea(this).addRoutes();
        new ImageArea(this).addRoutes();
        new CircleArea(this).addRoutes();
        new NewsArea(this).addRoutes();
        new ArticleArea(this).addRoutes();
        new QfqArea(this).addRoutes();
        new QfqGameArea(this).addRoutes();
        new QfqAppArea(this).addRoutes();
        new LotteryArea(this).addRoutes();
        new ExpertArea(this).addRoutes();
        new BasketballArea(this).addRoutes();
        new ScheduleArea(this).addRoutes();
        live = new LiveArea(this);
        live.addRoutes();
        pay = new PayArea(this);
        pay.addRoutes();
        http.createContext("/", this::serve);
        // One worker thread: requests are answered one at a time, so the store needs no locks
        // beyond the one that the test-side calls share with it.
        http.setExecutor(executor);
    }

    /** Starts a server on a free port of 127.0.0.1 with the seed data freshly loaded. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.http.start();
        return server;
    }

    /**
     * The one server of this class loader, started on first use. The app resolves its hosts once
     * per class loader (ProjectUrls, ApiClient), so tests that share a loader share this server.
     */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The base of one host, e.g. hostUrl("dc") = baseUrl() + "/dc". */
    public String hostUrl(String prefix) {
        return baseUrl() + "/" + prefix;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Points the app at this server: writes the web config (Gson of WebConfig, every project host
     * on this server) to the preference "urlCache" that WebConfigManager reads. Must run before
     * ProjectUrls is first loaded.
     */
    public void pointApp(Context context) {
        Gson gson = new Gson();
        PrefUtils.putString(context, "urlCache", gson.toJson(gson.fromJson(webConfig(), WebConfig.class)));
    }

    /** The web config naming this server for every host; the room and quiz sockets get the socket server. */
    JsonObject webConfig() {
        JsonObject projects = new JsonObject();
        for (String[] host : HOSTS) {
            projects.addProperty(host[0], hostUrl(host[1]));
        }
        projects.addProperty("live", live.socketUrl());
        projects.addProperty("qa", live.socketUrl());
        JsonObject config = new JsonObject();
        config.add("projects", projects);
        return config;
    }

    /** The SMS code last sent to a mobile number (what the user would read on the phone), or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /**
     * Marks a recharge order of the shop paid, as the payment provider would (only tests call
     * it): the user gets the diamonds or gold beans. False when there is no such unpaid order.
     */
    public boolean markPaid(String orderId) {
        synchronized (store) {
            return pay.markPaid(orderId);
        }
    }

    /**
     * A copy of the first record of a stored list ("users", "suggests", ...) whose field has the
     * value, or null: what the server kept of the app's writes.
     */
    public JsonObject record(String list, String field, String value) {
        synchronized (store) {
            JsonObject record = store.find(list, field, value);
            return record == null ? null : record.deepCopy();
        }
    }

    /** A copy of the last device report of an app's install (model, versions, channel), or null. */
    public JsonObject deviceReport(String app, String imei) {
        synchronized (store) {
            JsonObject report = store.devices.get(app + "/" + imei);
            return report == null ? null : report.deepCopy();
        }
    }

    /** A copy of what the push host keeps of a device (client id, app, push switch), or null. */
    public JsonObject pushDevice(String imei) {
        synchronized (store) {
            JsonObject device = store.pushDevices.get(imei);
            return device == null ? null : device.deepCopy();
        }
    }

    /**
     * Publishes a release of an application (versionCode, versionName, package, notes), as its
     * makers would (only tests call it); returns the release it replaces.
     */
    public JsonObject publishRelease(String app, JsonObject release) {
        synchronized (store) {
            JsonObject settings = store.object("apps").getAsJsonObject(app);
            JsonObject previous = settings.getAsJsonObject("release");
            settings.add("release", release);
            return previous;
        }
    }

    /**
     * Adds a route. The pattern is the path after the host prefix; "{name}" stands for one path
     * segment (possibly empty) and a trailing "*" for any rest.
     */
    void route(String host, String verb, String pattern, Handler handler) {
        StringBuilder regex = new StringBuilder("/" + Pattern.quote(host));
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)\\}|\\*$").matcher(pattern);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pattern.substring(last, m.start())));
            if (m.group(1) != null) {
                names.add(m.group(1));
                regex.append("([^/]*)");
            } else {
                names.add("*");
                regex.append("(.*)");
            }
            last = m.end();
        }
        regex.append(Pattern.quote(pattern.substring(last)));
        routes.add(new Route(verb, Pattern.compile(regex.toString()), names, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply = null;
        try {
            String path = exchange.getRequestURI().getRawPath();
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.verb.equals(exchange.getRequestMethod()) && m.matches()) {
                    Req req = new Req(exchange, route.names, m);
                    synchronized (store) {
                        reply = route.handler.handle(req);
                    }
                    break;
                }
            }
            if (reply == null) {
                reply = Reply.error(404, "no such endpoint: " + exchange.getRequestMethod() + " " + path);
            }
        } catch (RuntimeException e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Answers one request. */
    interface Handler {
        Reply handle(Req req);
    }

    private static final class Route {
        final String verb;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String verb, Pattern pattern, List<String> names, Handler handler) {
            this.verb = verb;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }
}
