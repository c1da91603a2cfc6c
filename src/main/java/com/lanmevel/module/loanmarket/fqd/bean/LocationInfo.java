/*
 * Holds a location's two city strings, a province, and coordinates. Missing coordinates stay 0.0,
 * which is also a real coordinate, so an unset position cannot be told from one at 0,0.
 */
package com.lanmevel.module.loanmarket.fqd.bean;

/**
 * Location saved as JSON under "location_info".
 */
public class LocationInfo {
    private String cityNow;
    /**
     * This is kept separately from cityNow, so the two city strings can differ.
     */
    private String cityForUa;
    private String province;
    private double longitude;
    private double latitude;

    public String getCityNow() {
        return cityNow;
    }

    public void setCityNow(String cityNow) {
        this.cityNow = cityNow;
    }

    public String getCityForUa() {
        return cityForUa;
    }

    public void setCityForUa(String cityForUa) {
        this.cityForUa = cityForUa;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
