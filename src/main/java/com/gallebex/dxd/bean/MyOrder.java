/*
 * Carries a booked order read from the backend: ids and times as strings, money in mixed types,
 * and the buyer, shipping, return and loss details of each stage. Only getters are declared, so
 * callers can't change an order. Jackson still fills the private fields, because by default a
 * visible getter lets it write the matching field. It is Serializable, so a whole order can be
 * passed between screens as a serializable extra or written to an object stream. Unknown keys are
 * skipped.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A booked order as orderInfo and getMyOrder answer it. status: 0 unpaid, 1 deposit returned, 2 paid
 * and waiting to ship, 3 shipped, 4 waiting for the show-off pictures, 5 received (return or keep),
 * 6 on its way back, 7 rent unpaid by the shop, 8 cancelled, 9 refunded, 10 kept. delivery is
 * "courier:code"; amount is what is to pay; price the deposit, brokerage the rent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyOrder implements Serializable {

    private String order_number;
    /**
     * An int, so a missing key reads as 0, the same as an unpaid order; code that switches on it
     * sees no separate unknown value.
     */
    private int status;
    private String add_time;
    private String pay_time;
    private String pay_type;
    private String trade_no;
    /**
     * amount is a float while price, discount and return_money are doubles. A float near 12345 is
     * spaced about 0.001 apart, so two decimals survive, but the stored value is only close to
     * them.
     */
    private float amount;
    private double price;
    /**
     * freight and brokerage stay the strings the backend sent and need parsing before any
     * arithmetic.
     */
    private String freight;
    private String brokerage;
    private double discount;
    private String number;
    private String attr1;
    private String attr2;
    private String attr3;
    private String goods_id;
    private int goods_status;
    private String goods_name;
    private String cover_img;
    private String company;
    private String shop_img;
    private String buyer_name;
    private String buyer_phone;
    private String buyer_address;
    private String cancel_reason;
    private String remind_ship_time;
    /**
     * Split on the first ':' to get the courier and the code apart; split(":", 2) keeps any later
     * colon inside the code.
     */
    private String delivery;
    private String send_no;
    private String send_time;
    private String logistics_current_address;
    private String logistics_current_time;
    private String order_back_time;
    private double return_money;
    private String dingjin_back_time;
    private String comfirm_time;
    private String baosun_time;
    private String baosun_reason;
    private String back_name;
    private String back_phone;
    private String back_address;
    private String back_time;
    private String return_delivery_no;
    private String back_logistics_current_address;
    private String back_logistics_current_time;
    private String show_id;
    /**
     * Jackson names this property biJiPhoto, from its getter, so the JSON key must use that camel
     * case, unlike the snake_case keys above.
     */
    private String biJiPhoto;

    public String getOrder_number() { return order_number; }
    public int getStatus() { return status; }
    public String getAdd_time() { return add_time; }
    public String getPay_time() { return pay_time; }
    public String getPay_type() { return pay_type; }
    public String getTrade_no() { return trade_no; }
    public float getAmount() { return amount; }
    public double getPrice() { return price; }
    public String getFreight() { return freight; }
    public String getBrokerage() { return brokerage; }
    public double getDiscount() { return discount; }
    public String getNumber() { return number; }
    public String getAttr1() { return attr1; }
    public String getAttr2() { return attr2; }
    public String getAttr3() { return attr3; }
    public String getGoods_id() { return goods_id; }
    public int getGoods_status() { return goods_status; }
    public String getGoods_name() { return goods_name; }
    public String getCover_img() { return cover_img; }
    public String getCompany() { return company; }
    public String getShop_img() { return shop_img; }
    public String getBuyer_name() { return buyer_name; }
    public String getBuyer_phone() { return buyer_phone; }
    public String getBuyer_address() { return buyer_address; }
    public String getCancel_reason() { return cancel_reason; }
    public String getRemind_ship_time() { return remind_ship_time; }
    public String getDelivery() { return delivery; }
    public String getSend_no() { return send_no; }
    public String getSend_time() { return send_time; }
    public String getLogistics_current_address() { return logistics_current_address; }
    public String getLogistics_current_time() { return logistics_current_time; }
    public String getOrder_back_time() { return order_back_time; }
    public double getReturn_money() { return return_money; }
    public String getDingjin_back_time() { return dingjin_back_time; }
    public String getComfirm_time() { return comfirm_time; }
    public String getBaosun_time() { return baosun_time; }
    public String getBaosun_reason() { return baosun_reason; }
    public String getBack_name() { return back_name; }
    public String getBack_phone() { return back_phone; }
    public String getBack_address() { return back_address; }
    public String getBack_time() { return back_time; }
    public String getReturn_delivery_no() { return return_delivery_no; }
    public String getBack_logistics_current_address() { return back_logistics_current_address; }
    public String getBack_logistics_current_time() { return back_logistics_current_time; }
    public String getShow_id() { return show_id; }
    public String getBiJiPhoto() { return biJiPhoto; }
}
