/*
 * Holds two wallet amounts that Jackson parses as text, as in the sample 0.00. Keeping them as
 * Strings preserves the received formatting, and any arithmetic needs parsing first.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletBean {


    /**
     * balance : 0.00
     * brokerage : 0.00
     */

    private String balance;//可提现
    private String brokerage;//已提现

    public String getBalance() {
        return balance;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }
}
