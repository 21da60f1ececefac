/*
 * Carries, as plain strings, the goods a detail page has picked for the cart, with getters and
 * setters only and no checks or defaults. Jackson binds it from JSON and takes each property name
 * from its getter (getGoods_id gives goods_id, getN1 gives n1), so the JSON keys match the field
 * names. Keys with no matching property are skipped rather than failing the parse. Every value,
 * even price, freight and extra_money, stays text, so the caller must parse it before any sum.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Goods chosen on a detail page for the cart: shop (and its owner, shop_user_id), goods (goods_id, the
 * spec's goods_attr_id), price, any extra_money and the two chosen specs (n1:m1, n2:m2).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarBean {

    private String company;
    private String company_thumb;
    private String username;
    private String title;
    private String thumb;
    /**
     * Kept as the string the backend sent; nothing here checks that it holds a number, and a
     * missing key leaves it null.
     */
    private String price;
    private String freight;
    private String brokerage;
    /**
     * n1 with m1 makes the first chosen spec and n2 with m2 the second; any of the four stays null
     * when it is never set.
     */
    private String n1;
    private String m1;
    private String n2;
    private String m2;
    private String goods_id;
    private String goods_attr_id;
    private String shop_user_id;
    /**
     * Text like price, and null when the backend sends no such key.
     */
    private String extra_money;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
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

    public String getN1() {
        return n1;
    }

    public void setN1(String n1) {
        this.n1 = n1;
    }

    public String getM1() {
        return m1;
    }

    public void setM1(String m1) {
        this.m1 = m1;
    }

    public String getN2() {
        return n2;
    }

    public void setN2(String n2) {
        this.n2 = n2;
    }

    public String getM2() {
        return m2;
    }

    public void setM2(String m2) {
        this.m2 = m2;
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
}
