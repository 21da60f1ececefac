/*
 * Carries one notice, which Jackson fills through the setters for id, title and content, skipping
 * unknown keys. Because the class is Serializable, a whole notice can be put into a Bundle or
 * Intent extra as one value.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * One notice of the home ticker (announcement list).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopLine implements Serializable {

    private String id;
    private String title;
    private String content;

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
}
