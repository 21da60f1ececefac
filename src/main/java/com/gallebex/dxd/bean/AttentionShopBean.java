/*
 * Holds one followed-shop entry from JSON, with each getter/setter pair mapping a snake_case key
 * and unknown keys skipped. Most counts stay as strings, passed on verbatim, while my_fan_count is
 * a primitive int.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 关注列表Bean
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class AttentionShopBean {

    private String id;
    private String user_id;
    /**
     * The JSON key "attention_count" fills this field. Because the annotation is on the field, the
     * getter and setter share that name, so input named "collection_count" is dropped as unknown
     * and output is written as "attention_count".
     */
    @JsonProperty("attention_count")
    private String collection_count;
    /**
     * Kept as text, so a value like "12" is returned as "12" without parsing, while my_fan_count
     * below needs a number or numeric string.
     */
    private String goods_count;
    private int my_fan_count;
    private String shop_img;
    private String company;

    public String getCollection_count() {
        return collection_count;
    }

    public String getCompany() {
        return company;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public String getId() {
        return id;
    }

    public int getMy_fan_count() {
        return my_fan_count;
    }

    public String getShop_img() {
        return shop_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCollection_count(String collection_count) {
        this.collection_count = collection_count;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMy_fan_count(int my_fan_count) {
        this.my_fan_count = my_fan_count;
    }

    public void setShop_img(String shop_img) {
        this.shop_img = shop_img;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
