package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Submits an order (waitPay) of the goods (its spec goods_attr_id) from the shop's owner, the number,
 * the buyer's note, freight and extra money, to the address, with the coupons chosen ('ids,'); the
 * answer (WaitBean) names the new unpaid order. The page leaves three fields empty; they are not
 * sent.
 */
public class OrderSubmitPresenter extends BasePresenter {

    public OrderSubmitPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void submitOrder(String goodsAttrId, String goodsId, String shopUserId, String number, String note, String freight,
                            String addressId, String unused1, String unused2, String unused3, String extraMoney, String couponIds) {
        request(api().waitPay(params("goods_attr_id", goodsAttrId, "goods_id", goodsId, "shop_user_id", shopUserId, "number", number,
                "note", note, "freight", freight, "address_id", addressId, "extra_money", extraMoney, "coupon_ids", couponIds)));
    }
}
