// Stand-in for the app's servers: the AUTH (passport) host — sign-in by password, SMS code or
// re-login token, SMS codes, registration, password reset and the account's own changes
// (nickname, avatar, bound mobile); and the avatar upload tokens of the COMMUNITY host.
package standin.backend;

import com.google.gson.JsonArray;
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
        server.route("auth", "POST", "/api/v2/auth/login/sms", this::loginBySmsCode);
        server.route("auth", "POST", "/api/v2/verification/message/password", this::sendPasswordCode);
        server.route("auth", "POST", "/api/v2/verification/message/connected", this::sendBindCode);
        server.route("auth", "PUT", "/api/v2/auth/password", this::resetPassword);
        server.route("auth", "PUT", "/api/user/nickname", this::rename);
        server.route("auth", "PUT", "/api/user", this::updateAvatar);
        server.route("auth", "PUT", "/api/user/mobile", this::verifyBindCode);
        server.route("auth", "PUT", "/api/user/mobile/password", this::bindPhone);
        server.route("community", "POST", "/api/file/main/avatar/token", this::avatarTokens);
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

    /** AuthInfo of a registered user signed in with the SMS code sent to the mobile. */
    private Reply loginBySmsCode(Req req) {
        String mobile = req.jsonString("mobile");
        String code = req.jsonString("messageCode");
        if (mobile == null || code == null) {
            return Reply.error(400, "请输入手机号和验证码");
        }
        JsonObject user = store.find("users", "mobile", mobile);
        if (user == null) {
            return Reply.error(404, "该手机号尚未注册");
        }
        if (!code.equals(store.smsCodes.remove(mobile))) {
            return Reply.error(400, "验证码错误");
        }
        return Reply.ok(signIn(user, store.newToken()));
    }

    /** Sends a code for resetting the password of a registered mobile. */
    private Reply sendPasswordCode(Req req) {
        String mobile = req.jsonString("mobile");
        if (mobile != null && store.find("users", "mobile", mobile) == null) {
            return Reply.error(404, "该手机号尚未注册");
        }
        return sendSmsCode(req);
    }

    /** Sends a code for binding a mobile that no account uses yet. */
    private Reply sendBindCode(Req req) {
        String mobile = req.jsonString("mobile");
        if (mobile != null && store.find("users", "mobile", mobile) != null) {
            return Reply.error(409, "该手机号已被绑定");
        }
        return sendSmsCode(req);
    }

    /** Sets a new password (6-12 characters) for the mobile, given the code sent to it: {ok: 1}. */
    private Reply resetPassword(Req req) {
        String mobile = req.jsonString("mobile");
        String password = req.jsonString("password");
        String code = req.jsonString("messageCode");
        JsonObject user = mobile == null ? null : store.find("users", "mobile", mobile);
        if (user == null) {
            return Reply.error(404, "该手机号尚未注册");
        }
        if (password == null || password.length() < 6 || password.length() > 12) {
            return Reply.error(400, "密码长度应为6-12位");
        }
        if (code == null || !code.equals(store.smsCodes.remove(mobile))) {
            return Reply.error(400, "验证码错误");
        }
        user.addProperty("password", password);
        JsonObject ok = new JsonObject();
        ok.addProperty("statusCode", 200);
        ok.addProperty("ok", 1);
        return Reply.ok(ok);
    }

    /** The user of the re-login token (nutk) in the body, or null. */
    private JsonObject userByNutk(Req req) {
        String nutk = req.jsonString("nutk");
        String userId = nutk == null ? null : store.relogins.get(nutk);
        return userId == null ? null : store.find("users", "_id", userId);
    }

    /** Changes the nickname once (1-12 characters, not taken): {statusCode: 200}. */
    private Reply rename(Req req) {
        JsonObject user = userByNutk(req);
        if (user == null) {
            return Reply.error(401, "请先登录");
        }
        String nickname = req.jsonString("nickname");
        if (nickname == null || nickname.length() > 12) {
            return Reply.error(400, "昵称长度应为1-12个字");
        }
        if (user.get("renamed").getAsBoolean()) {
            return Reply.error(403, "昵称只能修改一次");
        }
        JsonObject other = store.find("users", "nickname", nickname);
        if (other != null && other != user) {
            return Reply.error(409, "该昵称已被使用");
        }
        user.addProperty("nickname", nickname);
        user.addProperty("renamed", true);
        JsonObject ok = new JsonObject();
        ok.addProperty("statusCode", 200);
        ok.addProperty("ok", 1);
        return Reply.ok(ok);
    }

    /** Sets the avatar to an uploaded file key; answers the user's AuthInfo. */
    private Reply updateAvatar(Req req) {
        JsonObject user = userByNutk(req);
        String avatar = req.jsonString("avatar");
        if (user == null) {
            return Reply.error(401, "请先登录");
        }
        if (avatar == null) {
            return Reply.error(400, "缺少参数 avatar");
        }
        user.addProperty("avatar", "/" + avatar);
        return Reply.ok(signIn(user, req.jsonString("nutk")));
    }

    /** Checks the code sent to the mobile to be bound (kept for the bind that follows). */
    private Reply verifyBindCode(Req req) {
        if (userByNutk(req) == null) {
            return Reply.error(401, "请先登录");
        }
        String mobile = req.jsonString("mobile");
        String code = req.jsonString("messageCode");
        if (mobile == null || code == null || !code.equals(store.smsCodes.get(mobile))) {
            return Reply.error(400, "验证码错误");
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("statusCode", 200);
        ok.addProperty("ok", 1);
        return Reply.ok(ok);
    }

    /** Binds the mobile (checked code) with a login password to the user; answers its AuthInfo. */
    private Reply bindPhone(Req req) {
        JsonObject user = userByNutk(req);
        if (user == null) {
            return Reply.error(401, "请先登录");
        }
        String mobile = req.jsonString("mobile");
        String password = req.jsonString("password");
        String code = req.jsonString("messageCode");
        if (password == null || password.length() < 6 || password.length() > 12) {
            return Reply.error(400, "密码长度应为6-12位");
        }
        if (mobile == null || code == null || !code.equals(store.smsCodes.remove(mobile))) {
            return Reply.error(400, "验证码错误");
        }
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        return Reply.ok(signIn(user, req.jsonString("nutk")));
    }

    /** Upload tokens [{token, key}] for the signed-in user's avatar, as many as asked (1-9). */
    private Reply avatarTokens(Req req) {
        String uid = req.jsonString("uid");
        String utk = req.jsonString("utk");
        if (uid == null || utk == null || !uid.equals(store.sessions.get(utk))) {
            return Reply.error(401, "请先登录");
        }
        int count = req.json().has("count") ? req.json().get("count").getAsInt() : 1;
        JsonArray tokens = new JsonArray();
        for (int i = 0; i < Math.max(1, Math.min(count, 9)); i++) {
            JsonObject token = new JsonObject();
            String key = "avatar/" + uid + "/" + store.newToken().substring(0, 12) + ".jpg";
            token.addProperty("token", store.uploadToken(key));
            token.addProperty("key", key);
            tokens.add(token);
        }
        return Reply.ok(tokens);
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
