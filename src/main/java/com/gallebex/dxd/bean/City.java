package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An area of the address picker (ykcity): a province (parentId 0) or a city in it, with the
 * initial of its pinyin. A row with cityId 0 stands for a letter heading in a city list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class City {

    private int cityId;
    private int parentId;
    private String cityName;
    private int listOrder;
    private int child;
    private String pinyin;
    private String initials;

    public City() {
    }

    public City(int cityId, int parentId, String cityName, int listOrder, int child, String pinyin, String initials) {
        this.cityId = cityId;
        this.parentId = parentId;
        this.cityName = cityName;
        this.listOrder = listOrder;
        this.child = child;
        this.pinyin = pinyin;
        this.initials = initials;
    }

    public int getCityId() {
        return cityId;
    }

    public int getParentId() {
        return parentId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getListOrder() {
        return listOrder;
    }

    public int getChild() {
        return child;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getInitials() {
        return initials;
    }
}
