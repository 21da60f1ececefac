/*
 * Holds one node of the industry tree, bound from JSON with unknown keys skipped.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One industry of the category tree cached in ykindustry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Industry {

    /**
     * Both ids are ints, so a key missing from the JSON reads as 0 and can't be told apart from a
     * real 0.
     */
    private int parentId;
    private int industryId;
    private String name;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
