// Stand-in for the app's servers: the PAY host's shop (recharge items, pay types, orders, diamond
// and gold-bean history) and the AUTH host's bean tasks. Orders stay unpaid: no payment provider
// is reached from here; only a test may mark an order paid (StandInServer.markPaid).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The shop and the bean tasks of the signed-in user, computed from the stored orders and records. */
final class PayArea {
    /** Records per page of a history. */
    private static final int PAGE = 10;
    /** Gold beans one yuan buys (the shop shows value × 1000 beans). */
    private static final int BEANS_PER_YUAN = 1000;

    private final StandInServer server;
    private final Store store;

    PayArea(StandInServer server) throws IOException {
        this.server = server;
        this.store = server.store;
        store.merge("seed-pay.json");
    }

    void addRoutes() {
        server.route("pay", "GET", "/api/orderlist", this::items);
        server.route("pay", "GET", "/api/RechargeConfig", this::payTypes);
        server.route("pay", "POST", "/api/Recharge", this::createOrder);
        server.route("pay", "POST", "/api/RechargeSearch", this::queryOrder);
        server.route("pay", "GET", "/api/MoneyHistory", req -> history(req, "money"));
        server.route("pay", "GET", "/api/IntegrationHistory", req -> history(req, "integration"));
        server.route("pay", "GET", "/cashier/{order}", this::cashier);
        server.route("auth", "GET", "/api/assignments", this::tasks);
        server.route("auth", "POST", "/api/assignments/{id}/finished", this::finishTask);
    }

    /** An ApiResponse2 with status code 0 and the model; the user's balances as addition when signed in. */
    private static Reply result(JsonElement model, JsonObject user) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", 0);
        body.addProperty("status", "success");
        body.add("model", model);
        if (user != null) {
            JsonObject addition = new JsonObject();
            addition.add("money", user.get("money"));
            addition.add("integration", user.get("integration"));
            body.add("addition", addition);
        }
        return Reply.ok(body);
    }

    /** An ApiResponse2 refusal: a non-zero status code and the text the app shows. */
    private static Reply refused(int code, String status) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", code);
        body.addProperty("status", status);
        return Reply.ok(body);
    }

    /** AssetListPresenter: the shop's items {money: [...], integration: [...]}, balances when signed in. */
    private Reply items(Req req) {
        JsonObject items = store.object("rechargeItems").deepCopy();
        for (Map.Entry<String, JsonElement> kind : items.entrySet()) {
            for (JsonElement item : kind.getValue().getAsJsonArray()) {
                JsonObject row = item.getAsJsonObject();
                row.addProperty("img", server.hostUrl("web-image") + row.get("img").getAsString());
            }
        }
        return result(items, store.signedInUser(req));
    }

    /** BeanHistoryPresenter: the pay types the shop accepts {list}. */
    private Reply payTypes(Req req) {
        JsonObject model = new JsonObject();
        model.add("list", store.list("payTypes").deepCopy());
        return result(model, null);
    }

    /**
     * Opens an order of the signed-in user (form: type, money, subject, forIntegration, ...) and
     * answers BeanOrder {type "url", state: the cashier page, status 0}. The order stays unpaid.
     */
    private Reply createOrder(Req req) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return refused(401, "请先登录");
        }
        Map<String, String> form = req.form();
        String type = form.get("type");
        String money = form.get("money");
        if (type == null || !store.list("payTypes").contains(new JsonPrimitive(type))) {
            return refused(400, "不支持的支付方式");
        }
        if (money == null || !money.matches("\\d+(\\.\\d+)?") || Double.parseDouble(money) < 1) {
            return refused(400, "充值金额有误");
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", "P" + (store.list("rechargeOrders").size() + 1001));
        order.add("uid", user.get("_id"));
        order.addProperty("type", type);
        order.addProperty("money", Double.parseDouble(money));
        order.addProperty("forIntegration", "1".equals(form.get("forIntegration")));
        order.addProperty("subject", form.get("subject"));
        order.addProperty("callbackUrl", form.get("callbackUrl"));
        order.addProperty("status", 0);
        order.addProperty("time", System.currentTimeMillis());
        store.list("rechargeOrders").add(order);
        return result(orderModel(order), null);
    }

    /** BeanOrder of an order: {type "url", state (the cashier page), status 0 unpaid / 1 paid, money}. */
    private JsonObject orderModel(JsonObject order) {
        JsonObject model = new JsonObject();
        model.addProperty("type", "url");
        model.addProperty("state", server.hostUrl("pay") + "/cashier/" + order.get("id").getAsString());
        model.add("status", order.get("status"));
        model.add("money", order.get("money"));
        return model;
    }

    /** BeanOrder of one of the signed-in user's orders (form field id), with the new balances. */
    private Reply queryOrder(Req req) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return refused(401, "请先登录");
        }
        JsonObject order = store.find("rechargeOrders", "id", String.valueOf(req.form().get("id")));
        if (order == null || !order.get("uid").equals(user.get("_id"))) {
            return refused(404, "订单不存在");
        }
        return result(orderModel(order), user);
    }

    /** The cashier page an order opens: what is to be paid; no payment can be made here. */
    private Reply cashier(Req req) {
        JsonObject order = store.find("rechargeOrders", "id", req.path("order"));
        if (order == null) {
            return Reply.error(404, "订单不存在");
        }
        String state = order.get("status").getAsInt() == 1 ? "已支付" : "待支付";
        return Reply.html("<html><body><h3>" + order.get("subject").getAsString() + "</h3><p>订单 "
                + order.get("id").getAsString() + "：¥" + order.get("money").getAsString() + "，" + state
                + "</p></body></html>");
    }

    /**
     * Marks an order paid: the user gets the diamonds (one per yuan) or the gold beans, and a
     * history record. False when there is no such unpaid order.
     */
    boolean markPaid(String orderId) {
        JsonObject order = store.find("rechargeOrders", "id", orderId);
        if (order == null || order.get("status").getAsInt() != 0) {
            return false;
        }
        JsonObject user = store.find("users", "_id", order.get("uid").getAsString());
        double money = order.get("money").getAsDouble();
        order.addProperty("status", 1);
        if (order.get("forIntegration").getAsBoolean()) {
            credit(user, "integration", money * BEANS_PER_YUAN, "充值金豆");
        } else {
            credit(user, "money", money, "充值钻石");
        }
        return true;
    }

    /** Adds the amount to the user's balance (money or integration) and keeps a history record. */
    private void credit(JsonObject user, String kind, double amount, String remark) {
        double balance = user.get(kind).getAsDouble() + amount;
        user.addProperty(kind, balance);
        JsonObject record = new JsonObject();
        record.add("uid", user.get("_id"));
        record.addProperty("kind", kind);
        record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        record.addProperty("remark", remark);
        record.addProperty(kind, amount);
        record.addProperty("balance", balance);
        store.list("beanRecords").add(record);
    }

    /**
     * BeanListPresenter: page pn (from 1) of the signed-in user's records of one kind, newest
     * first, with nextPage (0 on the last page) and, for gold beans, the amounts about to expire.
     */
    private Reply history(Req req, String kind) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return refused(401, "请先登录");
        }
        String pn = req.query("pn");
        int page = pn != null && pn.matches("\\d+") ? Math.max(1, Integer.parseInt(pn)) : 1;
        List<JsonObject> records = new ArrayList<>();
        JsonArray all = store.list("beanRecords");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject record = all.get(i).getAsJsonObject();
            if (record.get("uid").equals(user.get("_id")) && record.get("kind").getAsString().equals(kind)) {
                records.add(record);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(records.size(), page * PAGE); i++) {
            JsonObject row = records.get(i).deepCopy();
            row.remove("uid");
            row.remove("kind");
            list.add(row);
        }
        JsonArray restricted = new JsonArray();
        if ("integration".equals(kind)) {
            for (JsonElement element : store.list("beanExpiries")) {
                if (element.getAsJsonObject().get("uid").equals(user.get("_id"))) {
                    JsonObject expiry = element.getAsJsonObject().deepCopy();
                    expiry.remove("uid");
                    restricted.add(expiry);
                }
            }
        }
        JsonObject model = new JsonObject();
        model.add("list", list);
        model.add("restricted", restricted);
        model.addProperty("nextPage", page * PAGE < records.size() ? page + 1 : 0);
        return result(model, user);
    }

    /** How often the user finished the task today (daily tasks) or ever (one-time tasks). */
    private int timesDone(JsonObject user, JsonObject task) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        int done = 0;
        for (JsonElement element : store.list("taskLog")) {
            JsonObject log = element.getAsJsonObject();
            if (log.get("uid").equals(user.get("_id")) && log.get("task").equals(task.get("id"))
                    && (!task.get("daily").getAsBoolean() || log.get("day").getAsString().equals(today))) {
                done++;
            }
        }
        return done;
    }

    /** ExchangeList of the signed-in user: the tasks {name, award, progress, nowProgress} and the exchange notices. */
    private Reply tasks(Req req) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return Reply.error(401, "请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : store.list("tasks")) {
            JsonObject task = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("name", task.get("name"));
            row.add("award", task.get("award"));
            row.add("progress", task.get("times"));
            row.addProperty("nowProgress", Math.min(timesDone(user, task), task.get("times").getAsInt()));
            list.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        body.add("exchanges", store.list("exchangeNotices").deepCopy());
        return Reply.ok(body);
    }

    /**
     * AssignmentHolder {assignmentProxy: {ok, count, message}}: the award is paid in gold beans
     * while the task's times are not used up (per day for daily tasks), else ok 0.
     */
    private Reply finishTask(Req req) {
        JsonObject user = store.signedInUser(req);
        if (user == null) {
            return Reply.error(401, "请先登录");
        }
        JsonObject task = store.find("tasks", "id", req.path("id"));
        if (task == null) {
            return Reply.error(404, "no such task " + req.path("id"));
        }
        JsonObject result = new JsonObject();
        if (timesDone(user, task) >= task.get("times").getAsInt()) {
            result.addProperty("ok", 0);
            result.addProperty("count", 0);
            result.addProperty("message", "任务已完成");
        } else {
            JsonObject log = new JsonObject();
            log.add("uid", user.get("_id"));
            log.add("task", task.get("id"));
            log.addProperty("day", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
            store.list("taskLog").add(log);
            int award = task.get("award").getAsInt();
            credit(user, "integration", award, task.get("name").getAsString());
            result.addProperty("ok", 1);
            result.addProperty("count", award);
            result.addProperty("message", task.get("name").getAsString() + " 金豆+" + award);
        }
        JsonObject body = new JsonObject();
        body.add("assignmentProxy", result);
        return Reply.ok(body);
    }
}
