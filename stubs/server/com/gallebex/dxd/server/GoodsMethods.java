package com.gallebex.dxd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The backend stand-in's methods of the goods screens: categories (goods_classes, a tree by
 * parent_id), brands, series, goods and the notice board (announcements).
 */
final class GoodsMethods {

    private GoodsMethods() {
    }

    static void install(BackendServer server) {
        // The sub-categories of goods_class_id; without one, the top-level categories. Paged when
        // a page is asked for.
        server.method("getClassList", (form, user) -> form.containsKey("page")
                ? BackendServer.page(children(server, form.get("goods_class_id")), form)
                : children(server, form.getOrDefault("goods_class_id", "")));
        // A category's home sections: each sub-category with its first four goods.
        server.method("getHomeGoodsList", (form, user) -> {
            List<ObjectNode> sections = new ArrayList<>();
            for (JsonNode sub : BackendServer.page(children(server, form.get("goods_class_id")), form)) {
                List<JsonNode> goods = BackendServer.where(server.list("goods"), item -> item.path("class_id").asText().equals(sub.path("id").asText()));
                ObjectNode section = server.json.createObjectNode().put("class_id", sub.path("id").asText()).put("title", sub.path("class_name").asText());
                section.putArray("goods").addAll(goods.subList(0, Math.min(4, goods.size())));
                sections.add(section);
            }
            return sections;
        });
        // "Another batch": the next two chaowen articles, round the list.
        int[] batch = {0};
        server.method("getChaosRecommend", (form, user) -> {
            ArrayNode chaowens = server.list("chaowens");
            List<JsonNode> out = new ArrayList<>();
            for (int i = 0; i < Math.min(2, chaowens.size()); i++) {
                out.add(chaowens.get((batch[0] + i) % chaowens.size()));
            }
            batch[0] += 2;
            return out;
        });
        // A category's brands, and its series in rows of three.
        server.method("getBrandSeriesHot", (form, user) -> {
            List<String> subs = new ArrayList<>();
            children(server, form.get("goods_class_id")).forEach(sub -> subs.add(sub.path("id").asText()));
            ObjectNode hot = server.json.createObjectNode();
            ArrayNode brands = hot.putArray("brand");
            ArrayNode rows = hot.putArray("series");
            for (JsonNode brand : BackendServer.where(server.list("brands"), brand -> subs.contains(brand.path("class_id").asText()))) {
                brands.addObject().put("hot_id", brand.path("id").asText()).put("brand_name", brand.path("china_name").asText())
                        .put("model_name", "Brands").put("china_name", brand.path("china_name").asText())
                        .put("english_name", brand.path("english_name").asText()).put("thumb", brand.path("thumb").asText());
            }
            for (JsonNode series : BackendServer.where(server.list("series"), series -> subs.contains(series.path("class_id").asText()))) {
                if (rows.size() == 0 || rows.get(rows.size() - 1).size() == 3) {
                    rows.addArray();
                }
                ((ArrayNode) rows.get(rows.size() - 1)).addObject().put("hot_id", series.path("id").asText())
                        .put("china_name", series.path("china_name").asText()).put("english_name", series.path("english_name").asText())
                        .put("img_url", series.path("img_url").asText());
            }
            return hot;
        });
        server.method("getAnnouncementList", (form, user) -> server.list("announcements"));
        server.method("getClassToSeriesList", (form, user) -> BackendServer.page(BackendServer.where(server.list("series"),
                series -> BackendServer.matches(series, "class_id", form, "class_id")), form));
        server.method("getBrandList", (form, user) -> BackendServer.page(BackendServer.where(server.list("brands"),
                brand -> BackendServer.matches(brand, "class_id", form, "class_id")), form));
        // A series' goods, each with its brand's names, picture and number of series.
        server.method("getSeriesToGoodsList", (form, user) -> {
            List<JsonNode> out = new ArrayList<>();
            for (JsonNode goods : BackendServer.page(BackendServer.where(server.list("goods"),
                    goods -> BackendServer.matches(goods, "series_id", form, "series_id")), form)) {
                String brandId = goods.path("brand_id").asText();
                int seriesNum = BackendServer.where(server.list("series"), series -> series.path("brand_id").asText().equals(brandId)).size();
                JsonNode brand = BackendServer.byId(server.list("brands"), brandId);
                out.add(((ObjectNode) goods.deepCopy()).put("brand_name", brand.path("china_name").asText())
                        .put("brand_english_name", brand.path("english_name").asText()).put("brand_thumb", brand.path("thumb").asText())
                        .put("series_num", String.valueOf(seriesNum)));
            }
            return out;
        });
        // Goods whose name holds the keyword, in any letter case.
        server.method("searchGoods", (form, user) -> {
            String keyword = form.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
            return BackendServer.page(BackendServer.where(server.list("goods"),
                    goods -> goods.path("goods_name").asText().toLowerCase(Locale.ROOT).contains(keyword)), form);
        });
        server.method("getGoodsInfo", (form, user) -> BackendServer.byId(server.list("goods"), form.get("goods_id")));
    }

    /** The categories under parentId ("" or none: the top-level ones, parent "0"). */
    private static List<JsonNode> children(BackendServer server, String parentId) {
        String parent = parentId == null || parentId.isEmpty() ? "0" : parentId;
        return BackendServer.where(server.list("goods_classes"), item -> item.path("parent_id").asText().equals(parent));
    }
}
