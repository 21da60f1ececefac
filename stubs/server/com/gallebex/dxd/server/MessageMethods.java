package com.gallebex.dxd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's methods of the messages tab: the caller's notices, the likes others gave
 * the caller's trends, and the caller's feedbacks (reading one marks its notice read).
 */
final class MessageMethods {

    private MessageMethods() {
    }

    static void install(BackendServer server) {
        // A page of the caller's notices, as the seed keeps them: newest first.
        server.method("getMessageList", (form, user) -> {
            String me = BackendServer.signedIn(user);
            return BackendServer.page(BackendServer.where(server.list("messages"), message -> message.path("user_id").asText().equals(me)), form);
        });
        // A page of the likes on the caller's trends by others, newest first: who, when and which trend.
        server.method("myReceiveLike", (form, user) -> {
            String me = BackendServer.signedIn(user);
            List<JsonNode> likes = new ArrayList<>();
            for (JsonNode like : server.list("trendLikes")) {
                List<JsonNode> trend = BackendServer.where(server.list("trends"), t -> t.path("id").asText().equals(like.path("dynamic_id").asText()));
                if (!trend.isEmpty() && trend.get(0).path("user_id").asText().equals(me) && !like.path("user_id").asText().equals(me)) {
                    JsonNode liker = BackendServer.byId(server.list("users"), like.path("user_id").asText());
                    likes.add(0, server.json.createObjectNode().put("nickname", liker.path("nickname").asText())
                            .put("head_img", liker.path("head_img").asText()).put("time_tran", like.path("time").asText())
                            .put("dynamic_id", trend.get(0).path("id").asText()).put("type", trend.get(0).path("type").asInt())
                            .put("photo", trend.get(0).path("photo").asText())
                            .put("cover_img", trend.get(0).path("photo").asText().split("\\|")[0]));
                }
            }
            return BackendServer.page(likes, form);
        });
        // One of the caller's feedbacks by "id"; its notices become read.
        server.method("feedbackDetails", (form, user) -> {
            String me = BackendServer.signedIn(user);
            JsonNode feedback = BackendServer.byId(server.list("feedbacks"), form.get("id"));
            if (!feedback.path("user_id").asText().equals(me)) {
                throw new BackendServer.Refusal(BackendServer.FAILED, "not found: " + form.get("id"));
            }
            for (JsonNode message : BackendServer.where(server.list("messages"), m -> m.path("feedback_id").asText().equals(feedback.path("id").asText()))) {
                ((ObjectNode) message).put("status", 1);
            }
            return feedback;
        });
    }
}
