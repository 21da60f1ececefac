/*
 * Holds a chat group's id, name and icon as strings bound from JSON; keys with no matching
 * property are skipped, and a missing key leaves its field null.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A chat group: its id, name and icon.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupBean {

    private String id;
    private String group_name;
    private String group_ico;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_ico() {
        return group_ico;
    }

    public void setGroup_ico(String group_ico) {
        this.group_ico = group_ico;
    }
}
