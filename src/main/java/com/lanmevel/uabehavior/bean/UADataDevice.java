/*
 * Plain holder for eight string fields about the device, filled through setters and read through
 * getters that store and return each value as given. Nothing is checked or converted, and each
 * field stays null until set.
 */
package com.lanmevel.uabehavior.bean;

/**
 * Device section of a UADataModel; the field names are the JSON keys.
 */
public class UADataDevice {

    private String device_key;
    private String os;
    private String os_version;
    private String manufacturer;
    private String model;
    /**
     * Unlike the snake_case fields this one is camelCase, and since the field name is the key it
     * appears as anonymousId; UACommonUtil.initSessionId sends a request parameter under the same
     * spelling.
     */
    private String anonymousId;
    /**
     * Screen sizes are strings, so numeric pixel counts must be turned into text before being set.
     */
    private String screen_height;
    private String screen_width;

    public String getDevice_key() {
        return device_key;
    }

    public void setDevice_key(String device_key) {
        this.device_key = device_key;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public void setAnonymousId(String anonymousId) {
        this.anonymousId = anonymousId;
    }

    public String getScreen_height() {
        return screen_height;
    }

    public void setScreen_height(String screen_height) {
        this.screen_height = screen_height;
    }

    public String getScreen_width() {
        return screen_width;
    }

    public void setScreen_width(String screen_width) {
        this.screen_width = screen_width;
    }
}
