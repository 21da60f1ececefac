/*
 * Holds one wallet record parsed by Jackson. Every value, including the amounts, fee, status and
 * times, is stored as a String exactly as received, and the accessors only store and return those
 * values.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown keys are skipped, and a missing key leaves its field null, because there are no
 * primitive fields here to default to 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletDetail {

    private String add_time;
    private String check_time;
    private String extract_money;
    /**
     * money, extract_money and service_fee are independent Strings, and nothing here checks that
     * one equals another plus or minus the fee.
     */
    private String money;
    private String service_fee;
    private String status;
    private String withdraw_type;

    public String getAdd_time() {
        return add_time;
    }

    public String getCheck_time() {
        return check_time;
    }

    public String getExtract_money() {
        return extract_money;
    }

    public String getMoney() {
        return money;
    }

    public String getService_fee() {
        return service_fee;
    }

    public String getStatus() {
        return status;
    }

    public String getWithdraw_type() {
        return withdraw_type;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public void setExtract_money(String extract_money) {
        this.extract_money = extract_money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWithdraw_type(String withdraw_type) {
        this.withdraw_type = withdraw_type;
    }
}
