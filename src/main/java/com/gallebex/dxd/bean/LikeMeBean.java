package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A like on one of the user's trends: who liked it (nickname, head_img), when (time_tran)
 * and which trend (dynamic_id, its type, cover_img and photo).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LikeMeBean {

    private String nickname;
    private String head_img;
    private String time_tran;
    private String dynamic_id;
    private int type;
    private String cover_img;
    private String photo;

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getTime_tran() {
        return time_tran;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public int getType() {
        return type;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getPhoto() {
        return photo;
    }
}
