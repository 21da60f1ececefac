package com.gallebex.dxd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's methods of the find tab and the video page: trends (posts; type 3 a
 * video) with likes, collects, follows of their authors, comments and deletion. Each answer
 * carries the caller's own state (is_my_like / my_like_count, is_my_favorite, is_attention).
 */
final class FindMethods {

    private FindMethods() {
    }

    static void install(BackendServer server) {
        // A page of trends, narrowed to one goods' (goods_id) or one user's (user_id) when given.
        server.method("getFindShowList", (form, user) -> mine(server, BackendServer.page(BackendServer.where(server.list("trends"),
                trend -> BackendServer.matches(trend, "goods_id", form, "goods_id")
                        && BackendServer.matches(trend, "user_id", form, "user_id")), form), user));
        // The videos from the anchor (is_first), after it (is_more), else from the newest; 10 at a time.
        server.method("getVideoPayList", (form, user) -> {
            List<JsonNode> videos = BackendServer.where(server.list("trends"), trend -> trend.path("type").asInt() == 3);
            int anchor = 0;
            while (anchor < videos.size() && !videos.get(anchor).path("id").asText().equals(form.get("dynamic_id"))) {
                anchor++;
            }
            int from = "1".equals(form.get("is_more")) ? anchor + 1 : "1".equals(form.get("is_first")) ? anchor : 0;
            from = Math.min(from, videos.size());
            return mine(server, videos.subList(from, Math.min(videos.size(), from + 10)), user);
        });
        server.method("dynamicLike", (form, user) -> toggle(server, "trendLikes", "like_count", "is_my_like", form, user));
        server.method("dynamicCollection", (form, user) -> toggle(server, "trendCollects", "collection_count", "is_my_favorite", form, user));
        // Follows the user attention_user_id, or stops following.
        server.method("addAttention", (form, user) -> {
            String me = BackendServer.signedIn(user);
            String other = form.get("attention_user_id");
            boolean now = !flip(server.list("follows"), "user_id", me, "attention_user_id", other);
            return server.json.createObjectNode().put("is_attention", now ? 1 : 0);
        });
        // Deletes one of the caller's own trends.
        server.method("delDynamic", (form, user) -> {
            String me = BackendServer.signedIn(user);
            ArrayNode trends = server.list("trends");
            JsonNode trend = BackendServer.byId(trends, form.get("dynamic_id"));
            if (!me.equals(trend.path("user_id").asText())) {
                throw new BackendServer.Refusal(BackendServer.FAILED, "只能删除自己的动态");
            }
            for (int i = 0; i < trends.size(); i++) {
                if (trends.get(i) == trend) {
                    trends.remove(i);
                }
            }
            return null;
        });
        // A page of a trend's comments (not the replies to them), newest first, with the caller's likes.
        server.method("getDynamicCommentList", (form, user) -> TrendMethods.liked(server, BackendServer.page(BackendServer.where(server.list("trendComments"),
                comment -> BackendServer.matches(comment, "dynamic_id", form, "dynamic_id") && comment.path("parent_id").asText().isEmpty()), form), user));
        // Adds the caller's comment to a trend; the answer is the new comment.
        server.method("dynamicComment", (form, user) -> {
            ObjectNode comment = comment(server, form, user, "评论内容不能为空");
            ObjectNode trend = (ObjectNode) BackendServer.byId(server.list("trends"), form.get("dynamic_id"));
            comment.put("dynamic_id", trend.path("id").asText()).put("dynamic_user_id", trend.path("user_id").asText());
            server.list("trendComments").insert(0, comment);
            trend.put("comment_count", trend.path("comment_count").asInt() + 1);
            return comment;
        });
    }

    /** A new comment of the caller with the form's content (refused when empty), not stored yet. */
    static ObjectNode comment(BackendServer server, Map<String, String> form, String user, String empty) {
        String me = BackendServer.signedIn(user);
        String content = form.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new BackendServer.Refusal(BackendServer.FAILED, empty);
        }
        JsonNode author = BackendServer.byId(server.list("users"), me);
        return server.json.createObjectNode()
                .put("id", "c" + (server.list("trendComments").size() + 1))
                .put("user_id", me)
                .put("nickname", author.path("nickname").asText())
                .put("head_img", author.path("head_img").asText())
                .put("content", content)
                .put("generate_time", LocalDate.now().toString());
    }

    /** Likes or collects the trend dynamic_id for the caller, or takes it back; with the new count. */
    private static Object toggle(BackendServer server, String key, String count, String flag, Map<String, String> form, String user) {
        String me = BackendServer.signedIn(user);
        ObjectNode trend = (ObjectNode) BackendServer.byId(server.list("trends"), form.get("dynamic_id"));
        boolean now = !flip(server.list(key), "user_id", me, "dynamic_id", trend.path("id").asText());
        trend.put(count, trend.path(count).asInt() + (now ? 1 : -1));
        return server.json.createObjectNode().put(flag, now ? 1 : 0).put(count, trend.path(count).asInt());
    }

    /** Removes the pair {field: value, field2: value2} from items and returns true, else adds it and returns false. */
    static boolean flip(ArrayNode items, String field, String value, String field2, String value2) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).path(field).asText().equals(value) && items.get(i).path(field2).asText().equals(value2)) {
                items.remove(i);
                return true;
            }
        }
        items.addObject().put(field, value).put(field2, value2).put("time", LocalDate.now().toString());
        return false;
    }

    static boolean has(BackendServer server, String key, String field, String value, String field2, String value2) {
        return !BackendServer.where(server.list(key), item -> item.path(field).asText().equals(value)
                && item.path(field2).asText().equals(value2)).isEmpty();
    }

    /** Copies of the trends with the caller's own state. */
    static List<JsonNode> mine(BackendServer server, List<JsonNode> trends, String user) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode trend : trends) {
            ObjectNode copy = trend.deepCopy();
            String id = trend.path("id").asText();
            int liked = has(server, "trendLikes", "user_id", user, "dynamic_id", id) ? 1 : 0;
            copy.put("is_my_like", liked).put("my_like_count", liked)
                    .put("is_my_favorite", has(server, "trendCollects", "user_id", user, "dynamic_id", id) ? 1 : 0)
                    .put("is_attention", has(server, "follows", "user_id", user, "attention_user_id", trend.path("user_id").asText()) ? 1 : 0);
            out.add(copy);
        }
        return out;
    }
}
