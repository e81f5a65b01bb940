// Stand-in for the app's servers: the AUTH (passport) host — sign-in by password or re-login
// token, SMS codes and registration.
package standin.backend;

import com.google.gson.JsonObject;

/** Accounts: users of the seed plus those registered; sign-in hands out session tokens. */
final class AccountArea {
    private final StandInServer server;
    private final Store store;

    AccountArea(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void addRoutes() {
        server.route("auth", "POST", "/api/v2/auth/login/password", this::loginByPassword);
        server.route("auth", "POST", "/api/user/info", this::loginByToken);
        server.route("auth", "POST", "/api/v2/verification/message/login", this::sendSmsCode);
        server.route("auth", "POST", "/api/v2/auth/register", this::register);
    }

    /** AuthInfo of a user signed in with the mobile number and password of the body. */
    private Reply loginByPassword(Req req) {
        String mobile = req.jsonString("mobile");
        String password = req.jsonString("password");
        if (mobile == null || password == null) {
            return Reply.error(400, "请输入手机号和密码");
        }
        JsonObject user = store.find("users", "mobile", mobile);
        if (user == null) {
            return Reply.error(404, "该手机号尚未注册");
        }
        if (!password.equals(user.get("password").getAsString())) {
            return Reply.error(401, "密码错误");
        }
        return Reply.ok(signIn(user, store.newToken()));
    }

    /** AuthInfo for the re-login token (nutk) the app kept from an earlier sign-in. */
    private Reply loginByToken(Req req) {
        String nutk = req.jsonString("nutk");
        if (nutk == null) {
            return Reply.error(400, "缺少参数 nutk");
        }
        String userId = store.relogins.get(nutk);
        JsonObject user = userId == null ? null : store.find("users", "_id", userId);
        if (user == null) {
            return Reply.error(401, "登录已失效，请重新登录");
        }
        return Reply.ok(signIn(user, nutk));
    }

    /** Sends (stores) a 4-digit SMS code for signing in or registering with a mobile number. */
    private Reply sendSmsCode(Req req) {
        String mobile = req.jsonString("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Reply.error(400, "手机号码不正确");
        }
        store.smsCodes.put(mobile, store.newCode(4));
        JsonObject ok = new JsonObject();
        ok.addProperty("statusCode", 0);
        ok.addProperty("ok", 1);
        return Reply.ok(ok);
    }

    /** Creates a user from mobile, password and the SMS code sent to that mobile; signs it in. */
    private Reply register(Req req) {
        String mobile = req.jsonString("mobile");
        String password = req.jsonString("password");
        String code = req.jsonString("messageCode");
        if (mobile == null || password == null || code == null) {
            return Reply.error(400, "请输入手机号、密码和验证码");
        }
        if (!mobile.matches("1\\d{10}")) {
            return Reply.error(400, "手机号码不正确");
        }
        if (password.length() < 6 || password.length() > 12) {
            return Reply.error(400, "密码长度应为6-12位");
        }
        if (store.find("users", "mobile", mobile) != null) {
            return Reply.error(409, "该手机号已注册");
        }
        if (!code.equals(store.smsCodes.get(mobile))) {
            return Reply.error(400, "验证码错误");
        }
        store.smsCodes.remove(mobile);
        JsonObject user = new JsonObject();
        user.addProperty("_id", "u" + (1001 + store.list("users").size()));
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("nickname", "用户" + mobile.substring(7));
        user.addProperty("avatar", "/avatar/default.png");
        user.addProperty("renamed", false);
        user.addProperty("money", 0);
        user.addProperty("integration", 0);
        store.list("users").add(user);
        return Reply.ok(signIn(user, store.newToken()));
    }

    /**
     * Opens a session for the user and answers its AuthInfo: a new session token (utk, sent back
     * in the cookie) and the re-login token (nutk) for the next start.
     */
    private JsonObject signIn(JsonObject user, String nutk) {
        String userId = user.get("_id").getAsString();
        String utk = store.newToken();
        store.sessions.put(utk, userId);
        store.relogins.put(nutk, userId);

        JsonObject auth = new JsonObject();
        auth.addProperty("_id", userId);
        auth.add("mobile", user.get("mobile"));
        auth.addProperty("nutk", nutk);
        auth.addProperty("utk", utk);
        auth.add("nickname", user.get("nickname"));
        auth.addProperty("avatar", server.hostUrl("community-image") + user.get("avatar").getAsString());
        auth.add("renamed", user.get("renamed"));
        auth.addProperty("hasPassword", !user.get("password").getAsString().isEmpty());
        JsonObject third = user.has("third") ? user.getAsJsonObject("third").deepCopy() : new JsonObject();
        third.addProperty("cnt", third.size());
        auth.add("third", third);
        return auth;
    }
}
