/*
 * Holds one chaowen search keyword with a long time stamp through plain getters and setters; no
 * checks or defaults apply.
 */
package com.gallebex.dxd.bean;

/**
 * One search history entry of the chaowen search.
 */
public class SearchChaoWenBean {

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
