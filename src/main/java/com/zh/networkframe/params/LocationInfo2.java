/*
 * Plain holder for a location fix: coordinates, an accuracy value and the city, province, district
 * and street text. Each field is public and also reachable through a getter and setter that do no
 * checks.
 */
package com.zh.networkframe.params;

public class LocationInfo2 {
     /**
     * 纬度信息
     */
    public double latitude;
    /**
     * 经度信息
     */
    public double longitude;
    /**
     * 精确度信息
     */
    public float accuracy;

    /**市**/
    public String city;

    /**省**/
    public String province;

    /**区**/
    public String district;

    /**街道**/
    public String address;


    /**
     * Coordinates default to 0.0 until set, so an unset fix reads as latitude 0, longitude 0.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    /**
     * setRadius below writes this same field, so whichever of the two is called last decides the
     * stored accuracy.
     */
    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    /** The fix's radius in metres is its accuracy. */
    public void setRadius(float radius) {
        this.accuracy = radius;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
