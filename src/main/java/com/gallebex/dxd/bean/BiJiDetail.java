/*
 * Holds one note's full details as parsed from JSON. JSON keys with no matching property are
 * skipped, and missing keys leave strings null and numbers zero. All fields are read-only except
 * five, which have setters: the like, collect and follow flags and the like and favourite counts.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A note (a trend of photos, '|'-separated in photo) in full: its author, the goods and series it
 * shows, its counts, and the signed-in user's like, collect and follow of the author (1 or 0).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BiJiDetail {

    private String id;
    private String user_id;
    private String nickname;
    private String head_img;
    private String title;
    /**
     * When splitting this, escape the bar as "\\|", as TrendAdapter does for ShowBean, because
     * String.split takes a regular expression.
     */
    private String photo;
    private String goods_id;
    private String goods_name;
    private String cover_img;
    /**
     * price is read as a double but brokerage as text, so only price can be used in arithmetic
     * without parsing first.
     */
    private double price;
    private String brokerage;
    private String series_id;
    private String series_name;
    private String english_name;
    private String china_name;
    private String img_url;
    private int is_like;
    private int show_like_count;
    private int is_collect;
    private int show_favorite_count;
    private int is_attention;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getCover_img() {
        return cover_img;
    }

    public double getPrice() {
        return price;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public String getChina_name() {
        return china_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getIs_like() {
        return is_like;
    }

    /**
     * is_like and show_like_count are separate fields, so setting one leaves the other as it was.
     */
    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getShow_like_count() {
        return show_like_count;
    }

    public void setShow_like_count(int show_like_count) {
        this.show_like_count = show_like_count;
    }

    public int getIs_collect() {
        return is_collect;
    }

    /**
     * Likewise, is_collect and show_favorite_count change independently of each other.
     */
    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getShow_favorite_count() {
        return show_favorite_count;
    }

    public void setShow_favorite_count(int show_favorite_count) {
        this.show_favorite_count = show_favorite_count;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }
}
