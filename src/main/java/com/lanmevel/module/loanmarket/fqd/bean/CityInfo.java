package com.lanmevel.module.loanmarket.fqd.bean;

import com.lanmevel.uabehavior.bean.UaCity;

/**
 * The located city handed over by the host: province, city and coordinates, the same record the
 * analytics module keeps as UaCity.
 */
public class CityInfo extends UaCity {

    public CityInfo(int proviceId, String proviceName, int cityId, String cityName, double longitude, double latitude, int areaId) {
        super(proviceId, proviceName, cityId, cityName, longitude, latitude, areaId);
    }
}
