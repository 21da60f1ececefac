package com.gallebex.dxd.bean;

/**
 * One goods-search history entry: the keyword and when it was searched.
 */
public class SearchBean {

    private String keywords;
    private long time;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
