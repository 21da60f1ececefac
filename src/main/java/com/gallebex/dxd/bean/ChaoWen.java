/*
 * Holds one article as strings bound from JSON, with unknown keys skipped. It is Serializable, so
 * a whole instance can be written to an object stream or passed as a serializable extra. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and changing the
 * fields changes it.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * One chaowen (an article): title, text, cover and photos ('|'-separated).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChaoWen implements Serializable {

    private String id;
    private String title;
    private String content;
    private String img_url;
    /**
     * Splitting this '|'-joined list with String.split needs the pipe escaped, since split takes a
     * regex.
     */
    private String photo;
    private String generate_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getGenerate_time() {
        return generate_time;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }
}
