package com.sybetro.pubmodle.utils;

import java.sql.Timestamp;

public class TimeUtil {
    /**
     * Integer division truncates; for example, 1700000000999 ms gives "1700000000".
     */
    public static String getTimestampSeconds(){
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        return String.valueOf(ts.getTime() / 1000);
    }
    public static String getTimestampMillis(){
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        return String.valueOf(ts.getTime());
    }
}
