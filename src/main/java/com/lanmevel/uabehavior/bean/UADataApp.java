/*
 * Plain holder for six string fields describing the app, written through setters and read through
 * getters with no checks or conversion. Every field is null until its setter runs, so a reader
 * must allow for null.
 */
package com.lanmevel.uabehavior.bean;

/**
 * App section of a UADataModel; the field names are the JSON keys.
 */
public class UADataApp {

    private String big_app_id;
    private String app_id;
    private String app_name;
    private String big_app_name;
    /**
     * Holds any string as given; UACommonUtil.getVersion returns "" rather than null when the
     * version name is missing, so a value taken from it is never null.
     */
    private String version;
    private String platform;

    public String getBig_app_id() {
        return big_app_id;
    }

    public void setBig_app_id(String big_app_id) {
        this.big_app_id = big_app_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getBig_app_name() {
        return big_app_name;
    }

    public void setBig_app_name(String big_app_name) {
        this.big_app_name = big_app_name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
