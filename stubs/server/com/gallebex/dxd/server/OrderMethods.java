package com.gallebex.dxd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * The backend stand-in's methods of buying: the areas of the address picker, delivery addresses
 * (the first a user adds is the default), coupons (5 off the rent each, usable until used or past
 * their end) and orders. An order is submitted unpaid (status 0) and moves only as its status
 * allows: cancel 0 to 8, refund 2 to 9, receipt 3 to 5, keep 5 to 10, return 5 to 6; reminders on 2
 * and 7; deleted only once ended (1, 8, 9, 10). Each is only the caller's own. Payment never
 * completes here (the billing service can't be had), so the seed's orders stand for the paid ones.
 */
final class OrderMethods {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private OrderMethods() {
    }

    static void install(BackendServer server) {
        server.method("getArea", (form, user) -> server.list("areas"));
        server.method("getAddress", (form, user) -> mine(server, "addresses", BackendServer.signedIn(user)));
        // A city (not a province) of the areas; the text kept is province, city and street.
        server.method("addAddress", (form, user) -> {
            String me = BackendServer.signedIn(user);
            String name = form.getOrDefault("real_name", ""), phone = form.getOrDefault("phone", ""), street = form.getOrDefault("address", "");
            List<JsonNode> cities = BackendServer.where(server.list("areas"), area -> area.path("parentId").asInt() != 0
                    && area.path("cityId").asText().equals(form.get("areaid")));
            refuseIf(name.isEmpty(), "请填写收货人");
            refuseIf(!phone.matches("1\\d{10}"), "请填写正确的手机号码");
            refuseIf(cities.isEmpty(), "请选择所在城市");
            refuseIf(street.isEmpty(), "请填写详细地址");
            JsonNode province = BackendServer.where(server.list("areas"), area -> area.path("cityId").asInt() == cities.get(0).path("parentId").asInt()).get(0);
            boolean first = mine(server, "addresses", me).isEmpty();
            return server.list("addresses").addObject().put("id", String.valueOf(server.list("addresses").size() + 1)).put("user_id", me)
                    .put("real_name", name).put("phone", phone).put("areaid", cities.get(0).path("cityId").asInt())
                    .put("parentid", province.path("cityId").asText()).put("default", first ? "1" : "0").put("add_time", now())
                    .put("address", province.path("cityName").asText() + cities.get(0).path("cityName").asText() + " " + street);
        });
        // The caller's coupons, usable ones (expired_status 1) first.
        server.method("getCouponList", (form, user) -> {
            List<JsonNode> coupons = new ArrayList<>();
            for (JsonNode coupon : mine(server, "coupons", BackendServer.signedIn(user))) {
                coupons.add(((ObjectNode) coupon.deepCopy()).put("expired_status", usable(coupon) ? 1 : 0));
            }
            coupons.sort(Comparator.comparingInt(coupon -> -coupon.path("expired_status").asInt()));
            return coupons;
        });
        // A new unpaid order of the goods to one of the caller's addresses; the coupons chosen are
        // used by it and take 5 each off its rent.
        int[] sequence = {0};
        server.method("waitPay", (form, user) -> {
            String me = BackendServer.signedIn(user);
            JsonNode goods = BackendServer.byId(server.list("goods"), form.get("goods_id"));
            List<JsonNode> addresses = BackendServer.where(server.list("addresses"), address -> address.path("user_id").asText().equals(me)
                    && address.path("id").asText().equals(form.get("address_id")));
            refuseIf(addresses.isEmpty(), "请先添加收货地址");
            List<ObjectNode> coupons = new ArrayList<>();
            for (String id : form.getOrDefault("coupon_ids", "").split(",")) {
                List<JsonNode> found = BackendServer.where(server.list("coupons"), coupon -> coupon.path("id").asText().equals(id)
                        && coupon.path("user_id").asText().equals(me) && usable(coupon));
                refuseIf(!id.isEmpty() && found.isEmpty(), "优惠券不可用");
                found.forEach(coupon -> coupons.add((ObjectNode) coupon));
            }
            int number = Math.max(1, BackendServer.number(form.get("number"), 1));
            BigDecimal price = goods.path("price").decimalValue().multiply(BigDecimal.valueOf(number));
            BigDecimal brokerage = new BigDecimal(goods.path("brokerage").asText("0")).multiply(BigDecimal.valueOf(number));
            BigDecimal freight = new BigDecimal(goods.path("freight").asText("0"));
            BigDecimal discount = brokerage.min(BigDecimal.valueOf(5L * coupons.size()));
            String orderNumber = "D" + LocalDate.now().toString().replace("-", "") + String.format("%04d", ++sequence[0]);
            coupons.forEach(coupon -> coupon.put("status", "1").put("order_number", orderNumber));
            JsonNode address = addresses.get(0);
            server.list("orders").addObject().put("order_number", orderNumber).put("user_id", me).put("goods_id", goods.path("id").asText())
                    .put("status", 0).put("add_time", now()).put("number", String.valueOf(number)).put("note", form.get("note"))
                    .put("price", price).put("freight", text(freight)).put("brokerage", text(brokerage)).put("discount", discount)
                    .put("amount", price.add(freight).add(brokerage).subtract(discount)).put("coupon_ids", form.get("coupon_ids"))
                    .put("buyer_name", address.path("real_name").asText()).put("buyer_phone", address.path("phone").asText())
                    .put("buyer_address", address.path("address").asText());
            return server.json.createObjectNode().put("order_number", orderNumber);
        });
        // The billing app's order string for an unpaid order; nothing becomes paid here.
        server.method("pay", (form, user) -> {
            ObjectNode order = order(server, form, user);
            refuseIf(order.path("status").asInt() != 0, "订单已支付或已关闭");
            refuseIf(!form.getOrDefault("pay_type", "").matches("[12]"), "请选择支付方式");
            return VipMethods.payInfo(server, order.path("order_number").asText(), order.path("amount").decimalValue(), form.get("pay_type"));
        });
        server.method("orderInfo", (form, user) -> shown(server, order(server, form, user)));
        server.method("getMyOrder", (form, user) -> {
            List<JsonNode> orders = mine(server, "orders", BackendServer.signedIn(user));
            orders.sort(Comparator.comparing(order -> order.path("add_time").asText()));
            Collections.reverse(orders);
            List<JsonNode> out = new ArrayList<>();
            BackendServer.page(orders, form).forEach(order -> out.add(shown(server, order)));
            return out;
        });
        move(server, "cancelOrder", 0, 8, (order, form) -> order.put("cancel_reason", form.get("cancel_reason")));
        move(server, "requestRefund", 2, 9, (order, form) -> order.put("refund_reason", form.get("refund_reason"))
                .put("order_back_time", now()).put("return_money", order.path("amount").decimalValue()));
        move(server, "remindShip", 2, 2, (order, form) -> order.put("remind_ship_time", now()));
        move(server, "remindPayYongJin", 7, 7, (order, form) -> order.put("remind_pay_time", now()));
        move(server, "receipt", 3, 5, (order, form) -> order.put("receive_time", now()));
        move(server, "damagedGoods", 5, 10, (order, form) -> order.put("baosun_time", now()).put("baosun_reason", form.getOrDefault("reason", "")));
        move(server, "returnGoods", 5, 6, (order, form) -> {
            refuseIf(form.getOrDefault("delivery_no", "").isEmpty(), "请填写快递单号");
            order.put("return_delivery_no", form.get("delivery_no")).put("back_time", now())
                    .put("back_logistics_current_address", "等待快递揽收").put("back_logistics_current_time", now());
        });
        server.method("delOrder", (form, user) -> {
            ObjectNode order = order(server, form, user);
            refuseIf(!Arrays.asList(1, 8, 9, 10).contains(order.path("status").asInt()), "订单未结束，不能删除");
            for (int i = 0; i < server.list("orders").size(); i++) {
                if (server.list("orders").get(i) == order) {
                    server.list("orders").remove(i);
                }
            }
            return null;
        });
    }

    /** A method that moves the caller's order from one status to another, doing the rest too. */
    private static void move(BackendServer server, String name, int from, int to, BiConsumer<ObjectNode, Map<String, String>> rest) {
        server.method(name, (form, user) -> {
            ObjectNode order = order(server, form, user);
            refuseIf(order.path("status").asInt() != from, "订单状态已变化，请刷新");
            rest.accept(order, form);
            order.put("status", to);
            return null;
        });
    }

    /** The caller's order named by "order_number". */
    private static ObjectNode order(BackendServer server, Map<String, String> form, String user) {
        String me = BackendServer.signedIn(user);
        List<JsonNode> found = BackendServer.where(server.list("orders"), order -> order.path("user_id").asText().equals(me)
                && order.path("order_number").asText().equals(form.get("order_number")));
        refuseIf(found.isEmpty(), "订单不存在");
        return (ObjectNode) found.get(0);
    }

    /** The order with its goods' name, picture and store, and its courier ("" before it is sent). */
    private static JsonNode shown(BackendServer server, JsonNode order) {
        JsonNode goods = BackendServer.byId(server.list("goods"), order.path("goods_id").asText());
        return ((ObjectNode) order.deepCopy()).put("goods_name", goods.path("goods_name").asText()).put("cover_img", goods.path("cover_img").asText())
                .put("company", goods.path("company").asText()).put("shop_img", goods.path("company_thumb").asText()).put("goods_status", 1)
                .put("delivery", order.path("delivery").asText());
    }

    private static List<JsonNode> mine(BackendServer server, String key, String me) {
        return BackendServer.where(server.list(key), item -> item.path("user_id").asText().equals(me));
    }

    private static boolean usable(JsonNode coupon) {
        return "0".equals(coupon.path("status").asText()) && coupon.path("end_time").asText().compareTo(LocalDate.now().toString()) >= 0;
    }

    private static void refuseIf(boolean refused, String msg) {
        if (refused) {
            throw new BackendServer.Refusal(BackendServer.FAILED, msg);
        }
    }

    private static String text(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
