package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One of the user's feedbacks: its text, kind (model_name, shown in color, an #RRGGBB or
 * empty), ticket number, photos joined by '|', and the reply (HTML) with who gave it and when; an
 * empty reply is still pending.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyFeedBack {

    private String content;
    private String model_name;
    private String color;
    private String number;
    private String generate_time;
    private String photo;
    private String reply;
    private String reply_name;
    private String finish_time;

    public String getContent() {
        return content;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getColor() {
        return color;
    }

    public String getNumber() {
        return number;
    }

    public String getGenerate_time() {
        return generate_time;
    }

    public String getPhoto() {
        return photo;
    }

    public String getReply() {
        return reply;
    }

    public String getReply_name() {
        return reply_name;
    }

    public String getFinish_time() {
        return finish_time;
    }
}
