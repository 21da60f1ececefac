/*
 * A brand as parsed from JSON, with every field settable; JSON keys with no matching property are
 * skipped.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A brand, with its Chinese and English names and logo (thumb).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Brand {

    /**
     * id is a String, so compare brand ids with equals, not ==.
     */
    private String id;
    private String china_name;
    private String english_name;
    private String thumb;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
