/*
 * Holds one sub-category as JSON-bound strings plus a selection flag for the UI, with unknown keys
 * skipped.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A sub-category of a goods category; check marks the one chosen in a filter list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SecondGoods {

    private String id;
    private String class_name;
    private String img_url;
    /**
     * Starts false on each new instance. Jackson names the property check from isCheck, so a check
     * key in the JSON would also set it.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
