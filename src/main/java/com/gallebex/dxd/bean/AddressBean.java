/*
 * Holds one address record that Jackson fills from JSON. Each getter/setter pair names a property:
 * getAdd_time becomes "add_time", matching the snake_case keys. Keys with no matching property are
 * skipped instead of failing, and Serializable lets the whole record be written with Java
 * serialization.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 地址bean
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressBean implements Serializable {

    private String add_time;
    private String address;
    private String id;
    private String note;
    private String parentid;
    private String phone;
    private String real_name;
    private String user_id;
    /**
     * "default" is a Java keyword and cannot be a field name, so this annotation binds the JSON
     * key "default" to defaultX. Because it sits on the field, getDefaultX and setDefaultX use
     * "default" too, and a JSON key "defaultX" is ignored as unknown.
     */
    @JsonProperty("default")
    private String defaultX;

    /**
     * A primitive int, so a missing key leaves 0, and a numeric string such as "12" is coerced to
     * 12 under Jackson's default settings.
     */
    private int areaid;

    public String getAdd_time() {
        return add_time;
    }

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getParentid() {
        return parentid;
    }

    public String getPhone() {
        return phone;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }
}
