/*
 * Holds one carousel entry read from JSON, one getter/setter pair per field, with unknown keys
 * skipped. Times, ids and amounts stay as strings exactly as received, while status, carousel_type
 * and url_type are primitive ints. No field is checked or converted beyond what Jackson does by
 * default.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerBean {

    private String id;
    private String add_time;
    /**
     * Primitive int: a missing key leaves 0, which cannot be told apart from an explicit 0.
     */
    private int status;
    private String img_url;
    /**
     * Stored as raw text with no date parsing, so its format is whatever the JSON holds, and
     * start_time and end_time are never compared here.
     */
    private String start_time;
    private String end_time;
    private int carousel_type;
    /**
     * Jackson accepts a JSON number or numeric string; when absent it stays 0, as carousel_type
     * does.
     */
    private int url_type;
    /**
     * A string even though it holds an id, so leading zeros or non-numeric ids pass through
     * unchanged.
     */
    private String url_id;
    private String user_id;
    private String chaos_class_id;
    private String goods_class_id;
    /**
     * Kept as text so amounts are not rounded or reformatted; for example, "19.90" stays "19.90",
     * whereas a double would print 19.9.
     */
    private String price;
    private String total;

    public String getAdd_time() {
        return add_time;
    }

    public int getCarousel_type() {
        return carousel_type;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getStatus() {
        return status;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getUrl_type() {
        return url_type;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setCarousel_type(int carousel_type) {
        this.carousel_type = carousel_type;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public String getUrl_id() {
        return url_id;
    }

    public void setUrl_id(String url_id) {
        this.url_id = url_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getChaos_class_id() {
        return chaos_class_id;
    }

    public void setChaos_class_id(String chaos_class_id) {
        this.chaos_class_id = chaos_class_id;
    }

    public String getGoods_class_id() {
        return goods_class_id;
    }

    public void setGoods_class_id(String goods_class_id) {
        this.goods_class_id = goods_class_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
