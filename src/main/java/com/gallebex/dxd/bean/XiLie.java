/*
 * Carries one series as Jackson reads it. The snake_case keys china_name, english_name and img_url
 * map through the setters of the same names, and other keys are ignored.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A series of goods, with its Chinese and English names and picture.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XiLie {

    private String id;
    private String china_name;
    private String english_name;
    /**
     * The raw string sent by the server, or null when the key is missing.
     */
    private String img_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChina_name() {
        return china_name;
    }

    public void setChina_name(String china_name) {
        this.china_name = china_name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
