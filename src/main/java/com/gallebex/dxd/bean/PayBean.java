package com.gallebex.dxd.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One line of the cart (AMTApplication's pay list), built from a CarBean. Two lines are equal when they hold the same goods with the same specs from the same seller.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayBean {

    private String company;
    private String company_thumb;
    private String buyer;
    private String seller;
    private String title;
    private String thumb;
    private double price;
    private String freight;
    private String brokerage;
    private String number;
    private String note;
    private String amount;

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

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PayBean)) return false;
        PayBean other = (PayBean) o;
        return TextUtils.equals(seller, other.seller) && TextUtils.equals(title, other.title)
                && TextUtils.equals(note, other.note);
    }

    @Override
    public int hashCode() {
        return (seller + "|" + title + "|" + note).hashCode();
    }
}
