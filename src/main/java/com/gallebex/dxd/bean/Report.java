package com.gallebex.dxd.bean;

/**
 * A reason to report a user, and whether it is the one chosen.
 */
public class Report {

    private String title;
    private boolean sel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
