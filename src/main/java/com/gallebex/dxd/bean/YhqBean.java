/*
 * Holds one coupon record deserialized from JSON by Jackson, plus a local selection flag. Jackson
 * derives property names from the getters and setters, so getUser_id maps to the JSON key user_id,
 * and the other snake_case accessors map the same way. Unknown keys are skipped.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Extra keys in the server payload are ignored rather than failing deserialization, so new server
 * fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YhqBean {

    private String id;
    private String user_id;
    private String add_time;
    /**
     * Plain int fields take the int default of 0 when the key is absent from the JSON.
     */
    private int coupon_money;
    private int coupon_type;
    private String status;
    private String begin_time;
    private String end_time;
    private String is_read;
    private int expired_status;
    /**
     * Exposed through isCheck() and setCheck(), so Jackson's bean naming gives it the property
     * name check, not isCheck.
     */
    private boolean isCheck;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getCoupon_money() {
        return coupon_money;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public String getStatus() {
        return status;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getIs_read() {
        return is_read;
    }

    public int getExpired_status() {
        return expired_status;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setCoupon_money(int coupon_money) {
        this.coupon_money = coupon_money;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public void setExpired_status(int expired_status) {
        this.expired_status = expired_status;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
