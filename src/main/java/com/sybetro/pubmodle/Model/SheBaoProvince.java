/*
 * Holds only the province's cities as a SheBaoCity list.
 */
package com.sybetro.pubmodle.Model;

import java.util.List;

public class SheBaoProvince {
    private List<SheBaoCity> cityList;

    public List<SheBaoCity> getCityList() {
        return cityList;
    }
}
