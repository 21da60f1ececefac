package com.gallebex.dxd.server;

/** The backend stand-in's methods of the app's frame: version, banners, chaowen articles. */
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
        // Chaowen articles, one by "id" or a page of them.
        server.method("getChaosList", (form, user) -> BackendServer.page(BackendServer.where(server.list("chaowens"),
                chaoWen -> BackendServer.matches(chaoWen, "id", form, "id")), form));
    }
}
