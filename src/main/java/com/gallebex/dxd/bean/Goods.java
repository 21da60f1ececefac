package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A goods category of the tab pagers (top-level class), as kept in the ykgoods table; service_id
 * is the category's customer service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Goods {

    @JsonProperty("id")
    private String goodsId;
    @JsonProperty("class_name")
    private String goodsName;
    private String service_id;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
}
