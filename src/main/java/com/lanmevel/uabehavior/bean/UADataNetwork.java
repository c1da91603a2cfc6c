/*
 * Plain holder for eleven string fields about carrier, connection and place, set and read one by
 * one with no checks. Each field is null until its setter runs.
 */
package com.lanmevel.uabehavior.bean;

/**
 * Network and location section of a UADataModel; the field names are the JSON keys.
 */
public class UADataNetwork {

    private String carrier;
    /**
     * A String, so the "0" to "3" codes from UACommonUtil.networkType fit without conversion.
     */
    private String network_type;
    private String wifi;
    /**
     * UACommonUtil.getConnectedWifiMacAddress and getWifiName return strings, "" when not on
     * Wi-Fi, which match this field and wifi_ssid.
     */
    private String wifi_bssid;
    private String wifi_ssid;
    private String province_code;
    private String city_code;
    /**
     * Coordinates are strings here while UaCity keeps them as doubles, so copying from a UaCity
     * needs a conversion such as String.valueOf; likewise province_code is a String where UaCity's
     * province id is an int.
     */
    private String lng;
    private String lat;
    private String province;
    private String city;

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getWifi_bssid() {
        return wifi_bssid;
    }

    public void setWifi_bssid(String wifi_bssid) {
        this.wifi_bssid = wifi_bssid;
    }

    public String getWifi_ssid() {
        return wifi_ssid;
    }

    public void setWifi_ssid(String wifi_ssid) {
        this.wifi_ssid = wifi_ssid;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
