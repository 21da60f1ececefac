package com.gallebex.dxd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The backend stand-in's methods of the account: SMS codes (printed to its log instead of sent),
 * sign-in with a code, registration, the profile (nickname and uploaded avatar), a user's details
 * and cancelling the account. A user's own details carry their phone and live token.
 */
final class AccountMethods {

    private static final Random RANDOM = new Random();

    private AccountMethods() {
    }

    static void install(BackendServer server) {
        // A new 6-digit code for the phone and type ("1" signs in).
        server.method("getCode", (form, user) -> {
            String phone = form.getOrDefault("phone", "");
            if (!phone.matches("\\d{11}")) {
                throw new BackendServer.Refusal(BackendServer.FAILED, "请输入正确的手机号");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            server.data.with("smsCodes").put(phone + ":" + form.get("type"), code);
            System.out.println("SMS to " + phone + " (type " + form.get("type") + "): " + code);
            return null;
        });
        // With the phone's sign-in code: its user with a new token, or, for a phone with no
        // account, only the phone, which may then register.
        server.method("login", (form, user) -> {
            String phone = form.getOrDefault("phone", "");
            JsonNode code = server.data.with("smsCodes").get(phone + ":1");
            if (code == null || !code.asText().equals(form.get("code"))) {
                throw new BackendServer.Refusal(BackendServer.FAILED, "验证码错误");
            }
            List<JsonNode> found = byPhone(server, phone);
            if (found.isEmpty()) {
                server.list("verifiedPhones").add(phone);
                return server.json.createObjectNode().put("phone", phone);
            }
            server.signIn(found.get(0).path("id").asText());
            return own(server, found.get(0));
        });
        // A new, complete user for a phone verified at sign-in that has no account yet.
        server.method("Register", (form, user) -> {
            String phone = form.getOrDefault("phone", "");
            if (BackendServer.where(server.list("verifiedPhones"), verified -> verified.asText().equals(phone)).isEmpty()
                    || !byPhone(server, phone).isEmpty()) {
                throw new BackendServer.Refusal(BackendServer.FAILED, "请先用验证码登录");
            }
            int id = 1;
            for (JsonNode other : server.list("users")) {
                id = Math.max(id, other.path("id").asInt() + 1);
            }
            ObjectNode created = server.json.createObjectNode().put("id", String.valueOf(id)).put("phone", phone);
            profile(created.put("is_perfect", 1), form, true);
            server.list("users").add(created);
            server.signIn(created.path("id").asText());
            return own(server, created);
        });
        // Completes the caller's profile: nickname and avatar both.
        server.method("perfectData", (form, user) -> {
            ObjectNode me = (ObjectNode) BackendServer.byId(server.list("users"), BackendServer.signedIn(user));
            profile(me, form, true);
            return own(server, me.put("is_perfect", 1));
        });
        // Changes the caller's nickname and/or avatar.
        server.method("userPerfectData", (form, user) -> {
            profile((ObjectNode) BackendServer.byId(server.list("users"), BackendServer.signedIn(user)), form, false);
            return null;
        });
        // A user by "user_id"; the caller's own with phone and token, another's without the phone.
        server.method("userDetails", (form, user) -> {
            JsonNode found = BackendServer.byId(server.list("users"), form.get("user_id"));
            if (found.path("id").asText().equals(user)) {
                return own(server, found);
            }
            return ((ObjectNode) found.deepCopy()).without("phone");
        });
        // Cancels the caller's account: the user and their tokens are gone.
        server.method("logoutUser", (form, user) -> {
            String me = BackendServer.signedIn(user);
            ArrayNode users = server.list("users");
            users.remove(users.findValuesAsText("id").indexOf(me));
            server.dropTokens(me, false);
            return null;
        });
    }

    private static List<JsonNode> byPhone(BackendServer server, String phone) {
        return BackendServer.where(server.list("users"), other -> other.path("phone").asText().equals(phone));
    }

    private static ObjectNode own(BackendServer server, JsonNode user) {
        return ((ObjectNode) user.deepCopy()).put("token", server.tokenOf(user.path("id").asText()));
    }

    /** Stores the nickname and the uploaded avatar ("image") given; required sets both. */
    private static void profile(ObjectNode user, Map<String, String> form, boolean required) {
        String nickname = form.getOrDefault("nickname", "").trim();
        String image = form.get("image");
        if (required && (nickname.isEmpty() || image == null) || form.containsKey("nickname") && nickname.isEmpty()) {
            throw new BackendServer.Refusal(BackendServer.FAILED, "请上传头像并填写昵称");
        }
        if (!nickname.isEmpty()) {
            user.put("nickname", nickname);
        }
        if (image != null) {
            user.put("head_img", image);
        }
    }
}
