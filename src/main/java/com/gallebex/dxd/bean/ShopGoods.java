/*
 * Holds one goods item as bound from JSON, with unknown keys skipped: its pictures, its money, the
 * owning store, and its brand and series. Being Serializable, a whole item can be passed between
 * screens as a serializable extra. Of the money values only price is numeric; brokerage and
 * freight stay strings, so the caller parses them before any arithmetic.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * One goods item: its name, pictures ('|'-joined photo), deposit price, rent (brokerage) and freight, the
 * store (user_id, company) and the brand and series it belongs to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopGoods implements Serializable {

    private String id;
    private String goods_name;
    private String cover_img;
    /**
     * Splitting this '|'-joined list with String.split needs the pipe escaped as "\\|", since
     * split takes a regex.
     */
    private String photo;
    /**
     * The picture size as ints. Both read 0 when the JSON omits them, so a width-to-height ratio
     * must check for 0 before dividing.
     */
    private int img_width;
    private int img_height;
    /**
     * A double; a missing key reads as 0.0, not null, so a free item and an absent price look the
     * same.
     */
    private double price;
    private String brokerage;
    /**
     * freight has a getter but no setter. Jackson still fills it by writing this private field,
     * since a visible getter lets it use the field as the mutator.
     */
    private String freight;
    private String user_id;
    private String company;
    private String company_thumb;
    /**
     * brand_id, brand_name, brand_english_name and brand_thumb describe the brand together; each
     * can be null on its own when its key is absent.
     */
    private String brand_id;
    private String brand_name;
    private String brand_english_name;
    private String brand_thumb;
    private String series_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getImg_width() {
        return img_width;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    public int getImg_height() {
        return img_height;
    }

    public void setImg_height(int img_height) {
        this.img_height = img_height;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getFreight() {
        return freight;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany_thumb() {
        return company_thumb;
    }

    public void setCompany_thumb(String company_thumb) {
        this.company_thumb = company_thumb;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getSeries_num() {
        return series_num;
    }

    public void setSeries_num(String series_num) {
        this.series_num = series_num;
    }

    public String getBrand_english_name() {
        return brand_english_name;
    }

    public void setBrand_english_name(String brand_english_name) {
        this.brand_english_name = brand_english_name;
    }

    public String getBrand_thumb() {
        return brand_thumb;
    }

    public void setBrand_thumb(String brand_thumb) {
        this.brand_thumb = brand_thumb;
    }
}
