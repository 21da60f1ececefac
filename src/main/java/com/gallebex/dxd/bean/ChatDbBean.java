/*
 * Holds one user's chat background row: the id, the image bytes and an int count, with no logic.
 */
package com.gallebex.dxd.bean;

/**
 * A user's chat background, as stored in ykchatbg.
 */
public class ChatDbBean {

    private String userId;
    private byte[] chatBg;
    private int chatNum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored array itself, so a caller's writes to it change this bean.
     */
    public byte[] getChatBg() {
        return chatBg;
    }

    public void setChatBg(byte[] chatBg) {
        this.chatBg = chatBg;
    }

    public int getChatNum() {
        return chatNum;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }
}
