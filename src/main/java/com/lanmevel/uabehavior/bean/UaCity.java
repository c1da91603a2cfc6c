/*
 * A located city built in one step: the constructor sets all seven fields and no method changes
 * them afterwards, so each instance keeps the values it was built with.
 */
package com.lanmevel.uabehavior.bean;

/**
 * A located city for tracking: province, city and coordinates.
 */
public class UaCity {

    private int proviceId;
    private String proviceName;
    private int cityId;
    private String cityName;
    private double longitude;
    private double latitude;
    private int areaId;

    /**
     * Longitude comes before latitude in the argument list, so swapping the two at a call site
     * stores the wrong axis without any error; both are doubles, unlike the string lng and lat of
     * UADataNetwork.
     */
    public UaCity(int proviceId, String proviceName, int cityId, String cityName, double longitude, double latitude, int areaId) {
        this.proviceId = proviceId;
        this.proviceName = proviceName;
        this.cityId = cityId;
        this.cityName = cityName;
        this.longitude = longitude;
        this.latitude = latitude;
        this.areaId = areaId;
    }

    public int getProviceId() {
        return proviceId;
    }

    public String getProviceName() {
        return proviceName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
