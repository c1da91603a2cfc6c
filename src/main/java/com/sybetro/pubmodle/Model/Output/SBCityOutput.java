/*
 * Answer wrapper with a flag and message; the provinces come in dataRows rather than data, and
 * each province carries its own city list.
 */
package com.sybetro.pubmodle.Model.Output;

import com.sybetro.pubmodle.Model.SheBaoProvince;

import java.util.List;

/**
 * City list answer: provinces, each with its cities.
 */
public class SBCityOutput {
    private boolean flag;
    private String msg;
    private List<SheBaoProvince> dataRows;

    public boolean getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<SheBaoProvince> getDataRows() {
        return dataRows;
    }
}
