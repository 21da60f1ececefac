/*
 * Holds one cart line as mutable fields and defines, through equals and hashCode, when two lines
 * count as one in collections. Most values are strings; only price is a double, so freight,
 * brokerage, amount and extra_money need parsing before any sum. The buyer name, address and
 * mobile have setters but no getters here. Unknown JSON keys are skipped.
 */
package com.gallebex.dxd.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One line of the cart (AMTApplication's pay list), built from a CarBean; the confirm-order page adds
 * the delivery address it is submitted with. Two lines are equal when they hold the same goods with the same specs from the same seller.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayBean {

    private String company;
    private String company_thumb;
    private String buyer;
    private String seller;
    private String title;
    private String thumb;
    /**
     * The only numeric money field; a missing JSON key reads as 0.0.
     */
    private double price;
    private String freight;
    private String brokerage;
    private String number;
    private String note;
    private String amount;
    private String goods_id;
    private String goods_attr_id;
    private String shop_user_id;
    private String extra_money;
    private String addressId;
    private String buyer_name;
    private String buyer_address;
    private String buyer_mobile;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany_thumb() {
        return company_thumb;
    }

    public void setCompany_thumb(String company_thumb) {
        this.company_thumb = company_thumb;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goods_attr_id = goods_attr_id;
    }

    public String getShop_user_id() {
        return shop_user_id;
    }

    public void setShop_user_id(String shop_user_id) {
        this.shop_user_id = shop_user_id;
    }

    public String getExtra_money() {
        return extra_money;
    }

    public void setExtra_money(String extra_money) {
        this.extra_money = extra_money;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public void setBuyer_address(String buyer_address) {
        this.buyer_address = buyer_address;
    }

    public void setBuyer_mobile(String buyer_mobile) {
        this.buyer_mobile = buyer_mobile;
    }

    /**
     * Identity rests only on seller, title and note. Price, number, amount and goods_id are not
     * compared, so two lines that differ only in those count as the same line.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(o instanceof PayBean)) return false;
        PayBean other = (PayBean) o;
        // TextUtils.equals treats two nulls as equal and a null against a value as different, so
        // lines with no note match each other.
        return TextUtils.equals(seller, other.seller) && TextUtils.equals(title, other.title)
                && TextUtils.equals(note, other.note);
    }

    /**
     * Must hash the same three fields that equals compares; adding a field to one without the
     * other breaks HashSet and HashMap lookups.
     */
    @Override
    public int hashCode() {
        // Joins the fields with '|', and string concatenation writes null as "null": seller "12",
        // title "Bag" and note null hash "12|Bag|null". Changing seller, title or note on a line
        // held in a hash collection moves its hash, and the collection can then no longer find it.
        return (seller + "|" + title + "|" + note).hashCode();
    }
}
