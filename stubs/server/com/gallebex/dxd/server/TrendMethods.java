package com.gallebex.dxd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's methods of the note page and of posting: a trend in full, comment likes
 * and replies, reports on users, new trends with their pictures, and shares.
 */
final class TrendMethods {

    private TrendMethods() {
    }

    static void install(BackendServer server) {
        // A trend with the caller's like, collect and follow of its author, and its counts.
        server.method("dynamicDetails", (form, user) -> {
            ObjectNode trend = (ObjectNode) FindMethods.mine(server, List.of(BackendServer.byId(server.list("trends"), form.get("dynamic_id"))), user).get(0);
            return trend.put("is_like", trend.path("is_my_like").asInt()).put("is_collect", trend.path("is_my_favorite").asInt())
                    .put("show_like_count", trend.path("like_count").asInt()).put("show_favorite_count", trend.path("collection_count").asInt())
                    .put("series_id", trend.path("goods_series_id").asText());
        });
        // Likes the comment comment_id for the caller, or takes it back; with the new count.
        server.method("dynamicCommentLike", (form, user) -> {
            String me = BackendServer.signedIn(user);
            ObjectNode comment = (ObjectNode) BackendServer.byId(server.list("trendComments"), form.get("comment_id"));
            boolean now = !FindMethods.flip(server.list("commentLikes"), "user_id", me, "comment_id", comment.path("id").asText());
            comment.put("comment_like_count", comment.path("comment_like_count").asInt() + (now ? 1 : -1));
            return server.json.createObjectNode().put("is_comment_like_count", now ? 1 : 0).put("comment_like_count", comment.path("comment_like_count").asInt());
        });
        // Adds the caller's reply to the comment comment_id; the answer is the reply.
        server.method("dynamicCommentReply", (form, user) -> {
            ObjectNode reply = FindMethods.comment(server, form, user, "回复内容不能为空");
            ObjectNode comment = (ObjectNode) BackendServer.byId(server.list("trendComments"), form.get("comment_id"));
            reply.put("dynamic_id", comment.path("dynamic_id").asText()).put("parent_id", comment.path("id").asText())
                    .put("reply_user_id", comment.path("user_id").asText());
            server.list("trendComments").add(reply);
            comment.put("reply_count", comment.path("reply_count").asInt() + 1);
            return reply;
        });
        // A page of the replies to the comment comment_id, oldest first, with the caller's likes.
        server.method("dynamicCommentDetails", (form, user) -> liked(server, BackendServer.page(BackendServer.where(server.list("trendComments"),
                comment -> comment.path("parent_id").asText().equals(form.get("comment_id"))), form), user));
        // Stores the caller's report on the user user_id: its title and the reason (text).
        server.method("postTip", (form, user) -> {
            String me = BackendServer.signedIn(user);
            BackendServer.byId(server.list("users"), form.get("user_id"));
            if (form.getOrDefault("text", "").isEmpty()) {
                throw new BackendServer.Refusal(BackendServer.FAILED, "请选择举报原因");
            }
            server.list("tips").addObject().put("from_user_id", me).put("user_id", form.get("user_id"))
                    .put("title", form.get("title")).put("text", form.get("text"));
            return null;
        });
        // A new trend of the caller: its text (title) and its uploaded pictures; it heads the feed.
        server.method("release", (form, user) -> {
            String me = BackendServer.signedIn(user);
            List<String> photos = new ArrayList<>();
            for (int i = 1; form.containsKey("photo" + i); i++) {
                photos.add(form.get("photo" + i));
            }
            if (photos.isEmpty()) {
                throw new BackendServer.Refusal(BackendServer.FAILED, "请选择图片");
            }
            JsonNode author = BackendServer.byId(server.list("users"), me);
            ArrayNode trends = server.list("trends");
            int id = 100;
            for (JsonNode trend : trends) {
                id = Math.max(id, BackendServer.number(trend.path("id").asText(), 0));
            }
            ObjectNode trend = trends.insertObject(0)
                    .put("id", String.valueOf(id + 1)).put("type", 1)
                    .put("title", form.getOrDefault("title", "")).put("photo", String.join("|", photos))
                    .put("user_id", me).put("nickname", author.path("nickname").asText()).put("head_img", author.path("head_img").asText())
                    .put("like_count", 0).put("collection_count", 0).put("comment_count", 0).put("share_count", 0)
                    .put("goods_id", "").put("generate_time", LocalDate.now().toString());
            return FindMethods.mine(server, List.of(trend), user).get(0);
        });
        // Counts a share of the trend dynamic_id.
        server.method("shareDynamic", (form, user) -> {
            ObjectNode trend = (ObjectNode) BackendServer.byId(server.list("trends"), form.get("dynamic_id"));
            trend.put("share_count", trend.path("share_count").asInt() + 1);
            return server.json.createObjectNode().put("share_count", trend.path("share_count").asInt());
        });
    }

    /** Copies of the comments with the caller's like (is_comment_like_count). */
    static List<JsonNode> liked(BackendServer server, List<JsonNode> comments, String user) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode comment : comments) {
            out.add(((ObjectNode) comment.deepCopy()).put("is_comment_like_count",
                    FindMethods.has(server, "commentLikes", "user_id", user, "comment_id", comment.path("id").asText()) ? 1 : 0));
        }
        return out;
    }
}
