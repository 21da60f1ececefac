package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A user in the invite list (one the caller invited) or in the invite broadcast (one who
 * invited somebody).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YaoQingBean {

    private String nickname;
    private String head_img;
    private String generate_time;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getGenerate_time() {
        return generate_time;
    }
}
