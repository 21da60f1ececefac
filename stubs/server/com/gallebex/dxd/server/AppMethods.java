package com.gallebex.dxd.server;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The backend stand-in's methods of the app's frame: version, banners, pop-ups, protocol pictures,
 * chaowen articles, push registration and chat groups.
 */
final class AppMethods {

    private AppMethods() {
    }

    static void install(BackendServer server) {
        server.method("versionUpdate", (form, user) -> server.data.get("version"));
        // Banners of one place (carousel_type), narrowed to a goods or chaowen class when given.
        server.method("getCarouselMap", (form, user) -> BackendServer.where(server.list("banners"),
                banner -> BackendServer.matches(banner, "carousel_type", form, "carousel_type")
                        && BackendServer.matches(banner, "goods_class_id", form, "goods_class_id")
                        && BackendServer.matches(banner, "chaos_class_id", form, "chaos_class_id")));
        // Chaowen articles, one by "id" or a page of them, of one chaowen class when given.
        server.method("getChaosList", (form, user) -> BackendServer.page(BackendServer.where(server.list("chaowens"),
                chaoWen -> BackendServer.matches(chaoWen, "id", form, "id")
                        && BackendServer.matches(chaoWen, "chaos_class_id", form, "chaos_class_id")), form));
        server.method("openPopUps", (form, user) -> server.list("popups"));
        server.method("getProtocolImgList", (form, user) -> server.list("protocol_imgs"));
        // The signed-in user's push registration id: one per user, the newest kept.
        server.method("bindUserRegistrationId", (form, user) -> {
            ObjectNode registrations = server.data.with("registrations");
            registrations.put(BackendServer.signedIn(user), form.get("registration_id"));
            return registrations.get(user);
        });
        // Adds the users named (comma-separated "user_ids") to a group, each once.
        server.method("addUserGroup", (form, user) -> {
            BackendServer.signedIn(user);
            ObjectNode group = (ObjectNode) BackendServer.byId(server.list("groups"), form.get("group_id"));
            ArrayNode members = group.withArray("members");
            for (String id : form.getOrDefault("user_ids", "").split(",")) {
                if (!id.isEmpty() && BackendServer.where(members, member -> member.asText().equals(id)).isEmpty()) {
                    members.add(id);
                }
            }
            return group;
        });
    }
}
