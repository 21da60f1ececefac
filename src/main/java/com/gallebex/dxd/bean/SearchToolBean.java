/*
 * Same shape as the chaowen history entry: a keyword and a long time, with plain accessors and no
 * logic.
 */
package com.gallebex.dxd.bean;

/**
 * One search history entry of the tool search.
 */
public class SearchToolBean {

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
