package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A notice of the Message tab: type 1 is the answer to a feedback (feedback_id); status 1
 * once read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {

    private int type;
    private int status;
    private String date;
    private String content;
    private String feedback_id;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getFeedback_id() {
        return feedback_id;
    }
}
