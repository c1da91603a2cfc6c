/*
 * Holds a city's id, name, pinyin spelling and parent province id. It is Serializable, so it can
 * travel in Intent extras and Bundles. There are no setters, so values come only from the
 * constructor or reflection; the no-argument constructor leaves numbers at 0 and strings null.
 */
package com.lanmevel.module.loanmarket.fqd.bean;

import java.io.Serializable;

/**
 * A city picked in CityActivity.
 */
public class City implements Serializable {
    private int id;
    private String name;
    private String pinyin;
    private int provinceId;

    public City() {
    }

    public City(int id, String name, String pinyin, int provinceId) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.provinceId = provinceId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getProvinceId() {
        return provinceId;
    }
}
