/*
 * Pairs one sub-category with its goods list, bound from JSON with unknown keys skipped.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A section of a category's home page: one sub-category (class_id, title) with its first goods.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopGoodsContainer {

    private String class_id;
    private String title;
    /**
     * Null, not empty, when the JSON has no goods key. getGoods hands out this same list, so
     * changes a caller makes to it show here.
     */
    private List<ShopGoods> goods;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ShopGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopGoods> goods) {
        this.goods = goods;
    }
}
