/*
 * Turns the current clock reading into strings: whole Unix seconds, epoch milliseconds, or local
 * date-time text.
 */
package com.sybetro.pubmodle.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static String getTimestamp(){
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        // Integer division drops the milliseconds, so 12999 ms gives "12".
        return String.valueOf(ts.getTime() / 1000);
    }
    public static String getTimestampMillis(){
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        return String.valueOf(ts.getTime());
    }
    /**
     * The current local time as "yyyy-MM-dd HH:mm:ss", e.g. for a list's last-refresh label.
     */
    public static String getCurrentTimeString(){
        // A new formatter on each call shares no state between callers, since SimpleDateFormat is
        // not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
