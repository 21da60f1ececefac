package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to a submitted order (waitPay): the number of the new, unpaid order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WaitBean {

    @JsonProperty("order_number")
    private String data;

    public String getData() {
        return data;
    }
}
