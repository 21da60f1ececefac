package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to an order: the string the billing app is handed (an Alipay order string or the
 * WeChat pay request as JSON).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayInfo {

    @JsonProperty("pay_info")
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }
}
