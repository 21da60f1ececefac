package com.gallebex.dxd.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Locale;

/**
 * The backend stand-in's methods of the home screens: the server's settings ("config"), the
 * chaowen classes (chaos_classes) and the article search, a sub-category's goods, a brand's
 * series and the series search. Keyword searches match in any letter case.
 */
final class HomeMethods {

    private HomeMethods() {
    }

    static void install(BackendServer server) {
        server.method("getSystemConfig", (form, user) -> server.data.get("config"));
        server.method("getChaosClass", (form, user) -> server.list("chaos_classes"));
        server.method("getChaosSearchList", (form, user) -> BackendServer.page(BackendServer.where(server.list("chaowens"),
                chaoWen -> holds(form.get("keyword"), chaoWen, "title")), form));
        server.method("getClassToGoodsList", (form, user) -> BackendServer.page(BackendServer.where(server.list("goods"),
                goods -> BackendServer.matches(goods, "class_id", form, "class_id")), form));
        server.method("getSeriesList", (form, user) -> BackendServer.page(BackendServer.where(server.list("series"),
                series -> BackendServer.matches(series, "brand_id", form, "brand_id")), form));
        server.method("getSearchSeriesList", (form, user) -> BackendServer.page(BackendServer.where(server.list("series"),
                series -> holds(form.get("keyword"), series, "china_name", "english_name")), form));
    }

    /** True when one of the item's fields holds the keyword, in any letter case. */
    static boolean holds(String keyword, JsonNode item, String... fields) {
        String wanted = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        for (String field : fields) {
            if (item.path(field).asText().toLowerCase(Locale.ROOT).contains(wanted)) {
                return true;
            }
        }
        return false;
    }
}
