/*
 * Holds one post as Jackson reads it from the server's JSON. Each key is matched to a field
 * through its getter and setter, so user_id, head_img, like_count and is_my_like keep the server's
 * snake_case spelling. ignoreUnknown lets extra keys pass without failing the parse.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A trend (post) of the find feed and the trend grids: type 3 is a video (photo is then its
 * cover), other types photos ('|'-separated in photo). is_my_like is 1 when the signed-in user
 * likes it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowBean {

    private String id;
    private int type;
    /**
     * title and the other String fields stay null when the server leaves their key out.
     */
    private String title;
    private String photo;
    private String user_id;
    private String nickname;
    private String head_img;
    /**
     * This is an int, so a missing key gives 0 likes rather than null.
     */
    private int like_count;
    /**
     * Callers compare this as a number, and a missing key reads as 0, which is the same as not
     * liked.
     */
    private int is_my_like;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getIs_my_like() {
        return is_my_like;
    }

    public void setIs_my_like(int is_my_like) {
        this.is_my_like = is_my_like;
    }
}
