/*
 * Holds one content item parsed by Jackson, with author, media, goods, brand and counter fields
 * all in one flat object. Jackson creates it through the implicit no-argument constructor and
 * fills each key through the setter whose name matches it, so the key browse_count lands in
 * setBrowse_count. Only series_id is renamed; it reads the key goods_series_id. No method combines
 * or checks fields; each accessor stores or returns its own value.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Skipping unknown keys keeps parsing working when the payload carries fields this class does not
 * declare.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoBean {

    /**
     * Timestamps such as auth_time and generate_time are stored as the received text and never
     * parsed here.
     */
    private String auth_time;
    private String brand_id;
    /**
     * brokerage is held as text, so a caller that needs a number must parse it and handle null or
     * non-numeric content itself.
     */
    private String brokerage;
    /**
     * Counters are primitive ints, so an absent key and a 0 sent in the JSON look the same. A JSON
     * value above Integer.MAX_VALUE cannot fit, and Jackson fails the parse instead of wrapping
     * the value.
     */
    private int browse_count;
    private String china_name;
    private int collection_count;
    private int comment_count;
    private String cover_img;
    private String customize_label_name;
    /**
     * dynamic_type is an int while type is a String. Each is bound from its own key, and neither
     * is interpreted here.
     */
    private int dynamic_type;
    private String english_name;
    private String generate_time;
    private String goods_class_id;
    private String goods_id;
    private String goods_name;
    private String head_img;
    private String id;
    private String img_url;
    /**
     * is_attention, is_my_favorite, my_like_count and my_collection_count are ints taken from the
     * payload. Setting one does not update like_count or collection_count.
     */
    private int is_attention;
    private int is_my_favorite;
    private String label_id;
    private int like_count;
    private int my_collection_count;
    private int my_like_count;
    private String nickname;
    private String number;
    /**
     * Unlike UserInfo.photo, which is a list, this photo is a single String, so a JSON array under
     * this key would not bind here.
     */
    private String photo;
    private String position;
    /**
     * price is the only floating-point field, and an absent price reads 0.0. As a double it
     * carries binary rounding, for example 0.1 + 0.2 gives 0.30000000000000004, so exact money
     * sums need care.
     */
    private double price;
    /**
     * Jackson attaches this name to getSeries_id and setSeries_id as well. The key goods_series_id
     * fills series_id, serialization writes goods_series_id, and a key literally named series_id
     * is ignored as unknown.
     */
    @JsonProperty("goods_series_id")
    private String series_id;
    private String series_name;
    private int share_count;
    private String sort;
    private int status;
    private String title;
    private String type;
    private String user_business_id;
    private String user_id;
    private String video_url;
    /**
     * vip here is bound from the key vip directly, unlike UserInfo, where vip comes from
     * vip_status.
     */
    private int vip;
    private String wx;
    private String zone_id;
    /**
     * release_type is declared last, with its accessors placed before the rest; binding is by
     * name, so placement changes nothing.
     */
    private int release_type;

    public int getRelease_type() {
        return release_type;
    }

    public void setRelease_type(int release_type) {
        this.release_type = release_type;
    }

    public String getAuth_time() {
        return auth_time;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public int getBrowse_count() {
        return browse_count;
    }

    public String getChina_name() {
        return china_name;
    }

    public int getCollection_count() {
        return collection_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getCustomize_label_name() {
        return customize_label_name;
    }

    public int getDynamic_type() {
        return dynamic_type;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public String getGenerate_time() {
        return generate_time;
    }

    public String getGoods_class_id() {
        return goods_class_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public int getIs_my_favorite() {
        return is_my_favorite;
    }

    public String getLabel_id() {
        return label_id;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getMy_collection_count() {
        return my_collection_count;
    }

    public int getMy_like_count() {
        return my_like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNumber() {
        return number;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPosition() {
        return position;
    }

    public double getPrice() {
        return price;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public int getShare_count() {
        return share_count;
    }

    public String getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUser_business_id() {
        return user_business_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getVip() {
        return vip;
    }

    public String getWx() {
        return wx;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setAuth_time(String auth_time) {
        this.auth_time = auth_time;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public void setBrowse_count(int browse_count) {
        this.browse_count = browse_count;
    }

    public void setChina_name(String china_name) {
        this.china_name = china_name;
    }

    public void setCollection_count(int collection_count) {
        this.collection_count = collection_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setCustomize_label_name(String customize_label_name) {
        this.customize_label_name = customize_label_name;
    }

    public void setDynamic_type(int dynamic_type) {
        this.dynamic_type = dynamic_type;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public void setGoods_class_id(String goods_class_id) {
        this.goods_class_id = goods_class_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public void setIs_my_favorite(int is_my_favorite) {
        this.is_my_favorite = is_my_favorite;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setMy_collection_count(int my_collection_count) {
        this.my_collection_count = my_collection_count;
    }

    public void setMy_like_count(int my_like_count) {
        this.my_like_count = my_like_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * The setter does not round or validate, so any double, including negatives or NaN, is stored.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * The setter keeps the Java name series_id; only the JSON side uses goods_series_id.
     */
    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_business_id(String user_business_id) {
        this.user_business_id = user_business_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }
}
