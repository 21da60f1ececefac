/*
 * Wraps a single authStr string read from JSON, ignoring any other keys.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 支付宝初始参数
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class AliBean {

    private String authStr;

    public String getAuthStr() {
        return authStr;
    }

    public void setAuthStr(String authStr) {
        this.authStr = authStr;
    }
}
