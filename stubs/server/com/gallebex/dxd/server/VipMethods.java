package com.gallebex.dxd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The backend stand-in's methods of membership and the wallet: ordering a membership (the order
 * stays unpaid: the billing service that would confirm it can't be had, so nobody becomes a
 * member here), binding an Alipay account with an SMS code of type "4", and invitations.
 */
final class VipMethods {

    private static final int[] PRICES = {299, 798, 2999};

    private VipMethods() {
    }

    static void install(BackendServer server) {
        // An unpaid order of vip_type 1 (one month), 2 (three) or 3 (twelve), paid with pay_type
        // 1 (Alipay) or 2 (WeChat); the answer is what that billing app is handed.
        server.method("vipPay", (form, user) -> {
            String me = BackendServer.signedIn(user);
            int vipType = BackendServer.number(form.get("vip_type"), 0);
            String payType = form.getOrDefault("pay_type", "");
            if (vipType < 1 || vipType > 3 || !payType.matches("[12]")) {
                throw new BackendServer.Refusal(BackendServer.FAILED, "请选择会员时长和支付方式");
            }
            String number = "V" + (server.list("vipOrders").size() + 1001);
            server.list("vipOrders").addObject().put("order_no", number).put("user_id", me).put("vip_type", vipType)
                    .put("pay_type", payType).put("amount", PRICES[vipType - 1]).put("status", 0);
            return payInfo(server, number, PRICES[vipType - 1], payType);
        });
        // Keeps the caller's account when the code matches the latest type-4 code sent to their phone.
        server.method("bindingPay", (form, user) -> {
            ObjectNode me = (ObjectNode) BackendServer.byId(server.list("users"), BackendServer.signedIn(user));
            JsonNode code = server.data.with("smsCodes").get(me.path("phone").asText() + ":4");
            if (code == null || !code.asText().equals(form.get("code"))) {
                throw new BackendServer.Refusal(BackendServer.FAILED, "验证码错误");
            }
            if (form.getOrDefault("zfb_account", "").isEmpty() || form.getOrDefault("zfb_real_name", "").isEmpty()) {
                throw new BackendServer.Refusal(BackendServer.FAILED, "请填写支付宝账号和真实姓名");
            }
            me.put("zfb_account", form.get("zfb_account")).put("zfb_real_name", form.get("zfb_real_name"));
            return null;
        });
        // The users the caller invited.
        server.method("getInviteList", (form, user) -> {
            String me = BackendServer.signedIn(user);
            return BackendServer.where(server.list("users"), other -> other.path("invite_user_id").asText().equals(me));
        });
        // The latest invitations, newest first: who invited somebody.
        server.method("inviteBroadcastList", (form, user) -> {
            List<JsonNode> inviters = new ArrayList<>();
            for (JsonNode invited : server.list("users")) {
                inviters.addAll(0, BackendServer.where(server.list("users"), other -> other.path("id").asText().equals(invited.path("invite_user_id").asText())));
            }
            return inviters;
        });
    }

    /**
     * What the billing app of payType "1" (Alipay: an order string) or "2" (WeChat: the pay request
     * as JSON) is handed to pay the order number's amount.
     */
    static ObjectNode payInfo(BackendServer server, String number, Object amount, String payType) {
        String sign = UUID.randomUUID().toString().replace("-", "");
        String payInfo = payType.equals("1")
                ? "app_id=dxd&method=alipay.trade.app.pay&out_trade_no=" + number + "&total_amount=" + amount + "&sign=" + sign
                : server.json.createObjectNode().put("appid", "dxd").put("partnerid", "dxd").put("prepayid", number)
                .put("package", "Sign=WXPay").put("noncestr", sign.substring(0, 16))
                .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", sign).toString();
        return server.json.createObjectNode().put("pay_info", payInfo);
    }
}
