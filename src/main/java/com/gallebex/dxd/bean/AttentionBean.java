/*
 * Carries a fan count and user id from JSON, skipping unknown keys.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AttentionBean {

    /**
     * Primitive int, so when the key is missing it reads as 0, the same as a real zero.
     */
    private int my_fan_count;
    private String user_id;

    public int getMy_fan_count() {
        return my_fan_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setMy_fan_count(int my_fan_count) {
        this.my_fan_count = my_fan_count;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
