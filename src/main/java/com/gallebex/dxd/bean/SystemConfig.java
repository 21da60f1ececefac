/*
 * Carries the server's app settings, which Jackson fills from JSON, skipping keys it does not
 * know. Each key is matched through its getter and setter pair, so the JSON names are the
 * camelCase field names. An int setting reads 0 and a String setting reads null when the server
 * omits it. A missing value therefore cannot be told apart from a 0 the server actually sent.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings the server hands out, cached as one row of ykconfig.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemConfig {

    /**
     * securityDeposit, withdrawRate, vipMoney and the other numbers are plain ints. Jackson's
     * default coercion truncates a fractional JSON number, so 2.5 becomes 2. A key that is absent
     * from the JSON leaves 0.
     */
    private int securityDeposit;
    private int refreshTime;
    private int refreshType;
    private int skipSecurityDeposit;
    private String depositRefundHint;
    private String withdrawalHint;
    /**
     * The image and link settings are strings passed through as sent. Nothing here checks or
     * splits them, so a caller reading indexImgs gets the raw value.
     */
    private String splashImg;
    private String indexImgs;
    private String buyVipImg;
    private int withdrawRate;
    private int vipMoney;
    private String interestsIntr;
    private String feedBackHint;
    /**
     * adImgUrl and adUrl are separate keys, and either can arrive without the other. Each stays
     * null when its key is absent.
     */
    private String adImgUrl;
    private String adUrl;
    private String topLineBg;
    /**
     * isShowTrend and userHotSwitch are ints rather than booleans, so callers compare them as
     * numbers. The JSON name keeps the leading "is" because the getter is getIsShowTrend, not
     * isShowTrend.
     */
    private int isShowTrend;
    private int userHotSwitch;
    private String orderBgImg;
    /**
     * The switches of the goods home tab, the video (find) tab and WeChat pay: 1 on, 0 off. Kept
     * in SpUtil (KEY_OPEN_*), not in ykconfig.
     */
    private int openGood;
    private int openVideo;
    private int openWx;

    public int getSecurityDeposit() {
        return securityDeposit;
    }

    public void setSecurityDeposit(int securityDeposit) {
        this.securityDeposit = securityDeposit;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public int getSkipSecurityDeposit() {
        return skipSecurityDeposit;
    }

    public void setSkipSecurityDeposit(int skipSecurityDeposit) {
        this.skipSecurityDeposit = skipSecurityDeposit;
    }

    public String getDepositRefundHint() {
        return depositRefundHint;
    }

    public void setDepositRefundHint(String depositRefundHint) {
        this.depositRefundHint = depositRefundHint;
    }

    public String getWithdrawalHint() {
        return withdrawalHint;
    }

    public void setWithdrawalHint(String withdrawalHint) {
        this.withdrawalHint = withdrawalHint;
    }

    public String getSplashImg() {
        return splashImg;
    }

    public void setSplashImg(String splashImg) {
        this.splashImg = splashImg;
    }

    public String getIndexImgs() {
        return indexImgs;
    }

    public void setIndexImgs(String indexImgs) {
        this.indexImgs = indexImgs;
    }

    public String getBuyVipImg() {
        return buyVipImg;
    }

    public void setBuyVipImg(String buyVipImg) {
        this.buyVipImg = buyVipImg;
    }

    public int getWithdrawRate() {
        return withdrawRate;
    }

    public void setWithdrawRate(int withdrawRate) {
        this.withdrawRate = withdrawRate;
    }

    public int getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(int vipMoney) {
        this.vipMoney = vipMoney;
    }

    public String getInterestsIntr() {
        return interestsIntr;
    }

    public void setInterestsIntr(String interestsIntr) {
        this.interestsIntr = interestsIntr;
    }

    public String getFeedBackHint() {
        return feedBackHint;
    }

    public void setFeedBackHint(String feedBackHint) {
        this.feedBackHint = feedBackHint;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getTopLineBg() {
        return topLineBg;
    }

    public void setTopLineBg(String topLineBg) {
        this.topLineBg = topLineBg;
    }

    public int getIsShowTrend() {
        return isShowTrend;
    }

    public void setIsShowTrend(int isShowTrend) {
        this.isShowTrend = isShowTrend;
    }

    public int getUserHotSwitch() {
        return userHotSwitch;
    }

    public void setUserHotSwitch(int userHotSwitch) {
        this.userHotSwitch = userHotSwitch;
    }

    public String getOrderBgImg() {
        return orderBgImg;
    }

    public void setOrderBgImg(String orderBgImg) {
        this.orderBgImg = orderBgImg;
    }

    public int getOpenGood() {
        return openGood;
    }

    public void setOpenGood(int openGood) {
        this.openGood = openGood;
    }

    public int getOpenVideo() {
        return openVideo;
    }

    public void setOpenVideo(int openVideo) {
        this.openVideo = openVideo;
    }

    public int getOpenWx() {
        return openWx;
    }

    public void setOpenWx(int openWx) {
        this.openWx = openWx;
    }
}
