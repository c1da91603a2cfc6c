/*
 * Static helpers that turn epoch timestamps, Dates and millisecond durations into display strings,
 * mostly with Chinese relative-time or unit suffixes, and parse strings back into Dates. A new
 * SimpleDateFormat is created on each call, so no formatter state is shared between calls or
 * threads. formatByStyle is the numbered-pattern formatter that formatNow, its Long overload and
 * FriendlyTime all route through. parseDate has its own numbered set, whose styles 7 and 8 do not
 * match the formatter's. Relative-time methods compare against the clock read at call time, while
 * duration methods divide by day, hour, minute and second bases, subtracting each part before the
 * next.
 */
package utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.zh.androidtweak.utils.VLogUtils;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DateTimeUtils {
    public static final Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * An unknown style makes formatByStyle return null.
     */
    public static final String formatNow(int style) {
        return formatByStyle(style, new Date());
    }

    /**
     * Distance from now in milliseconds, ignoring direction: a time 5000 ms in the past or 5000 ms
     * in the future both give 5000.
     */
    public static final Long getTimeSpan(long time) {
        return Math.abs(Long.valueOf(time - Long.valueOf(new Date().getTime())));
    }

    /**
     * Picks a label by elapsed time: seconds under a minute, minutes under an hour, hours under a
     * day, otherwise a full yyyy-MM-dd kk:mm date; a future date shows 0 seconds ago.
     */
    public static final String getRelativeTime(Date date) {
        Calendar japanCalendar = Calendar.getInstance();
        // Only the current year string and the current millis are read from this calendar.
        String nowDate = japanCalendar.get(Calendar.YEAR) + "";
        long millisDiff = japanCalendar.getTimeInMillis() - date.getTime();
        String returnTime;
        if (millisDiff < 0) {
            returnTime = "0秒钟前";
        } else if (millisDiff < 1000 * 60) {
            returnTime = millisDiff / 1000 + "秒钟前";
        } else if (millisDiff < 3600 * 1000) { //小于一个小时
            returnTime = millisDiff / (1000 * 60) + "分钟前";
        } else if (millisDiff < 24 * 3600 * 1000) { //小于一天
            returnTime = millisDiff / (3600 * 1000) + "小时前";
        } else {
            returnTime = DateFormat.format("yyyy-MM-dd kk:mm", date).toString();
            // When the formatted text contains the current year, substring(5) drops the leading
            // five characters yyyy- and leaves MM-dd kk:mm.
            if (returnTime.contains(nowDate)) {
                returnTime = returnTime.substring(5);
            }
        }
        return returnTime;
    }

    /**
     * In the current calendar year: under an hour gives whole minutes ago, under a day gives HH:mm
     * (style 10), anything older gives MM-dd HH:mm (style 13); other years also use style 13.
     */
    @SuppressLint("SimpleDateFormat")
    public static String FriendlyTime(Long publishedAt) {
        Date now = new Date();
        Date date = new Date(publishedAt);
        // Date.getYear counts years from 1900 in the default time zone, so both sides are compared
        // on the same scale.
        if (now.getYear() == date.getYear()) {
            int month = now.getMonth() - date.getMonth();
            long diff = now.getTime() - publishedAt;
            long days = (now.getTime() - publishedAt) / (24 * 60 * 60 * 1000);
            if (diff < 60 * 60 * 1000) {
                // Integer division floors, e.g. a diff of 150000 ms gives 2 minutes.
                return diff / (60 * 1000) + "分钟前";
            } else if (diff < 24 * 60 * 60 * 1000) {
                return formatByStyle(10, publishedAt);
            } else {
                return formatByStyle(13, publishedAt);
            }
        }
        return formatByStyle(13, publishedAt);
    }

    /**
     * @return 发表时间转换 1分钟前/1小时前/1天前/超过99天前......
     */
    public static String timeAgo(Long publishedAt) {
        Date now = new Date();
        Date date = new Date(publishedAt);
        long diff = now.getTime() - publishedAt;
        long days = (now.getTime() - publishedAt) / (24 * 60 * 60 * 1000);
        // Any diff under a minute, including a negative diff from a future timestamp, reports 1
        // minute ago.
        if (diff < (60 * 1000)) {
            return "1分钟前";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + "小时前";
        } else if (days > 0 && days < 99) {
            return days + "天前";
        }
        return "超过99天前";
    }

    /**
     * Reports only the largest whole unit from weeks down to minutes, e.g. 10 days gives 1 week
     * because diff / week is 1.
     */
    private static String formatDurationTime(long diff) {
        long minute = 1000 * 60;
        long hour = 60 * minute;
        long day = 24 * hour;
        long week = 7 * day;
        String returnTime;
        if (diff >= week) {
            returnTime = diff / week + "周前";
        } else if (diff / day > 0) {
            returnTime = diff / day + "天前";
        } else if (diff / hour > 0) {
            returnTime = diff / hour + "小时前";
        } else if (diff / minute > 0) {
            returnTime = diff / minute + "分钟前";
        } else {
            // Below a minute diff / minute is 0, so this is plain whole seconds; a count of 0 or
            // less is replaced by 10.
            int second = (int) (diff / 1000 - (diff / minute) * 60);
            returnTime = (second > 0 ? second : 10) + "秒钟前";
        }
        return returnTime;
    }


    /**
     * Same year, month and day as now: within an hour shows seconds or minutes ago, otherwise 今天
     * plus HH:mm:ss; same year but another day shows MM-dd HH:mm:ss; another year shows only
     * yyyy-MM-dd.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTimeForChatList(Context ctx, Long timeStamp) {
        Date now = new Date();
        Date date = new Date(timeStamp);
        String result = "";
        if (date.getYear() == now.getYear()) {
            //相同年
            if (date.getDate() == now.getDate() && date.getMonth() == now.getMonth()) {
                //相同日
                if (now.getTime() - timeStamp < 1 * 60 * 60 * 1000) {
                    //1小时内 显示几秒钟前/几分钟前
                    if (now.getTime() - timeStamp < 60 * 1000) {
                        int second = (int) ((now.getTime() - timeStamp) / 1000);
                        // Zero or negative seconds, from a same-millisecond or future time, become
                        // 10, as in formatDurationTime.
                        result = (second > 0 ? second : 10) + "秒钟前";
                    } else {
                        // Floored whole minutes, so this branch yields 1 through 59.
                        result = (now.getTime() - timeStamp) / (60 * 1000) + "分钟前";
                    }
                } else {
                    //1小时以上 显示今天 XX:XX:XX
                    result = "今天  " + new SimpleDateFormat("HH:mm:ss").format(date);
                }
            } else {
                //不同日 显示月-日 XX:XX:XX
                result = new SimpleDateFormat("MM-dd HH:mm:ss").format(date);
            }
        } else {
            //不同年 显示年-月-日
            result = new SimpleDateFormat("yyyy-MM-dd").format(date);
        }
        return result;
    }

    /**
     * Only a timestamp on the current day or the next day of the current month gets a 今天 or 明天
     * label. Every other timestamp uses the same MM-dd HH:mm pattern.
     */
    public static String formatTimeForMessageList(Context ctx, Long timeStamp) {
        Date now = new Date();
        Date date = new Date(timeStamp);

        // Year and month must both match before day-of-month is compared, all in the default time
        // zone.
        if (date.getYear() == now.getYear()) {
            if (date.getMonth() == now.getMonth()) {
                if (date.getDate() == now.getDate() + 1) {
                    return "明天 " + new SimpleDateFormat("HH:mm").format(date);
                } else if (date.getDate() == now.getDate()) {
                    return "今天 " + new SimpleDateFormat("HH:mm").format(date);
                } else {
                    return new SimpleDateFormat("MM-dd HH:mm").format(date);
                }
            } else {
                return new SimpleDateFormat("MM-dd HH:mm").format(date);
            }

        } else {
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        }
    }


    /**
     * 根据生日获取星座
     *
     * @param month 月份
     * @param day   日
     * @return 星座
     */
    public static final String getBirthdayReadableConstellation(int month, int day) {


        // month is 1-based and each sign spans the tail of one month and the head of the next,
        // with strict bounds: month 4 day 19 matches this first branch, while day 20 falls to the
        // next one.
        if ((month == 3 && day > 20) || (month == 4 && day < 20)) {
            return "白羊座";
        }
        if ((month == 4 && day > 19) || (month == 5 && day < 21)) {
            return "金牛座";
        }
        if ((month == 5 && day > 20) || (month == 6 && day < 22)) {
            return "双子座";
        }
        if ((month == 6 && day > 21) || (month == 7 && day < 23)) {
            return "巨蟹座";
        }
        if ((month == 7 && day > 22) || (month == 8 && day < 23)) {
            return "狮子座";
        }
        if ((month == 8 && day > 22) || (month == 9 && day < 23)) {
            return "处女座";
        }
        if ((month == 9 && day > 22) || (month == 10 && day < 23)) {
            return "天秤座";
        }
        if ((month == 10 && day > 22) || (month == 11 && day < 22)) {
            return "天蝎座";
        }
        if ((month == 11 && day > 21) || (month == 12 && day < 22)) {
            return "射手座";
        }
        if ((month == 12 && day > 21) || (month == 1 && day < 20)) {
            return "摩羯座";
        }
        if ((month == 1 && day > 19) || (month == 2 && day < 19)) {
            return "水瓶座";
        }
        if ((month == 2 && day > 18) || (month == 3 && day < 21)) {
            return "双鱼座";
        }
        // Every day of months 1 to 12 is covered above, so null comes back only for a month
        // outside 1 to 12.
        return null;

    }

    /**
     * The Long is unboxed for new Date, so a null timeStamp throws NullPointerException.
     */
    public static final String formatByStyle(int style, Long timeStamp) {
        return DateTimeUtils.formatByStyle(style, new Date(timeStamp));
    }


    /**
     * Maps a style number to one pattern; style 11 has no case, and it and any other unlisted
     * number return null.
     */
    @SuppressLint("SimpleDateFormat")
    public static final String formatByStyle(int style, Date date) {
        String result = null;
        switch (style) {
            case 1:
                result = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒").format(date);
                break;
            case 2:
                result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                break;
            case 3:
                result = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date);
                break;
            case 4:
                // The pattern ends with the weekday name and a trailing space, and that space
                // stays in the output.
                result = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒 E ").format(date);
                break;
            case 5:
                result = new SimpleDateFormat("yyyy/MM/dd E").format(date);
                break;
            case 6:
                result = new SimpleDateFormat("yyyy/MM/dd ").format(date);
                break;
            case 7:
                result = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                break;
            case 8:
                result = new SimpleDateFormat("yyyy年MM月dd日").format(date);
                break;
            case 9:
                result = new SimpleDateFormat("yyyy-MM-dd").format(date);
                break;
            case 10:
                result = new SimpleDateFormat("HH:mm").format(date);
                break;
            case 12:
                result = new SimpleDateFormat("yyyy.MM.dd").format(date);
                break;
            case 13:
                result = new SimpleDateFormat("MM-dd HH:mm").format(date);
                break;
            case 14:
                result = new SimpleDateFormat("yy/MM/dd HH:mm").format(date);
                break;
            case 15:
                result = new SimpleDateFormat("yyyyMMdd").format(date);
                break;
            case 16:
                result = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
                break;
            case 17:
                // HH and mm are the clock fields of the Date in the default time zone.
                result = new SimpleDateFormat("HH小时mm分钟").format(date);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Null or empty input returns null without parsing, as do unlisted styles; a string that does
     * not fit the chosen pattern throws ParseException to the caller.
     */
    @SuppressLint("SimpleDateFormat")
    public static final Date parseDate(int style, String dateStr) throws ParseException {
        Date result = null;
        if (!TextUtils.isEmpty(dateStr)) {
            switch (style) {
                case 1:
                    result = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒").parse(dateStr);
                    break;
                case 2:
                    result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
                    break;
                case 3:
                    result = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(dateStr);
                    break;
                case 4:
                    result = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒 E ").parse(dateStr);
                    break;
                case 5:
                    result = new SimpleDateFormat("yyyy/MM/dd E").parse(dateStr);
                    break;
                case 6:
                    result = new SimpleDateFormat("yyyy/MM/dd ").parse(dateStr);
                    break;
                case 7:
                    // Styles 7 and 8 use colon-separated dates here, unlike formatByStyle's 7 and
                    // 8, so text formatted with those styles does not parse back with the same
                    // number.
                    result = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(dateStr);
                    break;
                case 8:
                    result = new SimpleDateFormat("yyyy:MM:dd").parse(dateStr);
                    break;
                case 9:
                    result = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Splits a millisecond duration into days, hours, minutes and seconds, then adds two digit
     * strings per field: style 1 all four fields, 2 days to minutes, 3 hours to seconds; other
     * styles give an empty list. For example, 90061000 ms is 1 day, 1 hour, 1 minute and 1 second,
     * so style 1 gives 0,1,0,1,0,1,0,1.
     */
    public static final List<String> getTimeDigits(int style, long timeStamp) {
        List<String> result = new ArrayList<String>();
        long day = 1000 * 60 * 60 * 24;
        long hour = 1000 * 60 * 60;
        long minute = 1000 * 60;
        long seconds = 1000;
        long dayValue = timeStamp / day;
        // Each field subtracts the larger units first, so hours stay in 0 to 23 and minutes and
        // seconds in 0 to 59.
        long hourValue = (timeStamp - (day * dayValue)) / hour;
        long minuteValue = (timeStamp - (day * dayValue) - (hour * hourValue)) / minute;
        long secondsValue = (timeStamp - (day * dayValue) - (hour * hourValue) - (minute * minuteValue)) / seconds;
        switch (style) {
            case 1:
                DateTimeUtils.addDigits(dayValue, result);
                DateTimeUtils.addDigits(hourValue, result);
                DateTimeUtils.addDigits(minuteValue, result);
                DateTimeUtils.addDigits(secondsValue, result);
                break;
            case 2:
                DateTimeUtils.addDigits(dayValue, result);
                DateTimeUtils.addDigits(hourValue, result);
                DateTimeUtils.addDigits(minuteValue, result);
                break;
            case 3:
                DateTimeUtils.addDigits(hourValue, result);
                DateTimeUtils.addDigits(minuteValue, result);
                DateTimeUtils.addDigits(secondsValue, result);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Adds a leading zero below 10, e.g. 7 gives 07 and 12 stays 12.
     */
    public static final String padTwoDigits(int digit) {
        String result = "";
        if (digit < 10) {
            result = "0" + digit;
        } else {
            result = digit + "";
        }
        return result;
    }

    /**
     * Always aims for two entries per field: 0 gives 0,0 and 1 to 9 give 0 and the digit. From 10
     * up, only the first two characters of the decimal string are used, so 123 gives 1,2; a
     * negative number adds nothing.
     */
    private static final void addDigits(long number, List<String> result) {
        if (number == 0) {
            result.add("0");
            result.add("0");
        } else if (number > 0 && number < 10) {
            result.add("0");
            result.add(number + "");
        } else if (number >= 10) {
            String targetStr = number + "";
            String left = targetStr.substring(0, 1);
            String right = targetStr.substring(1, 2);
            result.add(left);
            result.add(right);
        }
    }

    /***
     * 重设格式支持大数字
     */
    public static String formatLongTimeStr(long time) {
        String timeStr = null;
        BigInteger bigTime = BigInteger.valueOf(time);

        // 2592000 seconds is 30 days; it is multiplied by 1000 to compare in milliseconds.
        int month = 2592000;
        // signum is positive only when time is strictly longer than 30 days; the floored month
        // count is then printed, e.g. 65 days gives 2.
        int minus = bigTime.subtract(BigInteger.valueOf(month).multiply(BigInteger.valueOf(1000))).signum();
        if (minus > 0) {
            String mon = (bigTime.divide(BigInteger.valueOf(month).multiply(BigInteger.valueOf(1000)))).toString();

            timeStr = mon + "月";
        } else {
            // Strict comparisons pick the unit, so exactly one day of 86400000 ms prints as 24
            // hours, exactly 30 days prints as 30 days, and 1000 ms or less leaves timeStr null.
            int day = 1000 * 60 * 60 * 24;
            int hour = 1000 * 60 * 60;
            int minute = 1000 * 60;
            int seconds = 1000;
            if (time > day) {
                timeStr = time / day + "天";
            } else if (time > hour) {
                timeStr = time / hour + "小时";
            } else if (time > minute) {
                timeStr = time / minute + "分钟";
            } else if (time > seconds) {
                timeStr = time / seconds + "秒";
            }
        }
        return timeStr;
    }

    /**
     * 将ISO8601格式的时间字符串转换为时间戳，解析失败时返回0
     */
    @SuppressLint("SimpleDateFormat")
    public static Long parseIsoTime(String IsoTime) {
        // The trailing Z is matched as a quoted literal rather than a zone, so setting GMT is what
        // makes the wall time be read as UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));// 按照ISO8601格式，设置GMT+0时区

        long timeStamp = 0l;

        try {
            // 时间解析
            timeStamp = sdf.parse(IsoTime).getTime();
        } catch (ParseException e) {
            VLogUtils.e(e.getMessage());
        }
        return timeStamp;
    }

    /***
     * 格式化长整型时间戳
     */
    public static String formatUnitTimeStamp(long time, int digit) {
        // digit is how many units from days downward are considered, and zero-valued units print
        // nothing. For example, 90061005 ms with digit 3 gives 1天1小时1分钟, and the leftover seconds
        // and milliseconds are dropped.
        if (time < 0 || digit <= 0) {
            return null; // 长整型为负数或者精确度不为正数时返回null
        }
        // The cap of 5 keeps the loop inside the five-entry unit and base arrays.
        digit = Math.min(digit, 5); // 精确度最大为5
        String[] timeUnit = {"天", "小时", "分钟", "秒", "毫秒"}; // 时间单位
        if (time == 0) {
            // Zero shows the smallest unit in range, e.g. digit 2 gives 0小时.
            return "0" + timeUnit[digit - 1]; // 时间为0时，返回0+时间单位
        }
        StringBuilder result = new StringBuilder();
        // 除数基数
        int[] base = new int[]{24 * 60 * 60 * 1000, 60 * 60 * 1000, 60 * 1000, 1000, 1};
        for (int i = 0; i < digit; i++) { // 遍历
            // A nonzero time smaller than every unit considered gives an empty string, e.g. 500 ms
            // with digit 4.
            if (time < base[i]) { // 如果不够除，则为0
                continue;
            }
            long single = time / base[i]; // 相除得结果
            time -= single * base[i]; // 减去剩余时间
            result.append(single).append(timeUnit[i]); // 加入字符串
        }
        return result.toString();
    }
    /***
     * 根据时长return格式为 ( 1小时2分钟3秒 )，为0的单位不显示
     */
    public static String timeFormat(long time){
        String result = "";
        // Negative input returns an empty string, and so does any time under one second, because
        // no base is reached.
        if(time < 0){
            return result;
        }else{
            String[] units={"小时","分钟","秒"};
            // Hours are not wrapped at 24 and sub-second remainders are dropped, e.g. 90000000 ms
            // gives 25小时.
            int[] base = new int[]{60*60*1000, 60*1000, 1000};

            //返回时间数据结果
            StringBuilder sbResult = new StringBuilder();

            //循环遍历base，计算time中分别包含多少小时、多少分、多少秒
            for (int i = 0; i < 3; i++) {
                //剩余时间大于单位计算的时间，才进行操作
                if(time >= base[i]){
                    //算出此单位为多少
                    long unitValue = time/ base[i];
                    //减去计算出的以此时间
                    time-=unitValue* base[i];
                    //添加数据结果
                    sbResult.append(unitValue)
                            .append(units[i]);
                }
            }
            return sbResult.toString();
        }
    }

    /**
     * Builds HH:MM:SS with each field padded to two digits; hours above 99 keep all their digits.
     * For example, 3723000 ms gives 01:02:03, and 0 gives 00:00:00.
     */
    public static String timeFormatWithZero(long time){
        String result = "";
        if(time < 0){
            return result;
        }else{
            String[] units={":",":",":"};
            int[] base = {60*60*1000, 60*1000, 1000};

            //返回时间数据结果
            StringBuilder sbResult = new StringBuilder();

            //循环遍历base，计算time中分别包含多少小时、多少分、多少秒
            for (int i = 0; i < 3; i++) {
                //剩余时间大于单位计算的时间，才进行操作
                if(time >= base[i]){
                    //算出此单位为多少
                    long unitValue = time/ base[i];
                    //减去计算出的以此时间
                    time-=unitValue* base[i];
                    //添加数据结果
                    if(unitValue < 10){
                        sbResult.append("0");
                    }
                    sbResult.append(unitValue)
                            .append(units[i]);
                }else{
                    // A field below its base is zero, so a fixed 00: keeps the colon layout the
                    // same as the other branch.
                    sbResult.append("00:");
                }
            }
            result = sbResult.toString();
            // Every field appends a trailing colon, so only the last one is cut off here.
            if(result.endsWith(":")){
                result = result.substring(0,result.lastIndexOf(":"));
            }
            return result;
        }
    }

    /**
     * Same scheme over minutes and seconds only; minutes are not capped at 60, e.g. 3723000 ms
     * gives 62:03.
     */
    public static String minuteFormatWithZero(long time){
        String result = "";
        if(time < 0){
            return result;
        }else{
            String[] units={":",":"};
            int[] base = {60*1000, 1000};

            //返回时间数据结果
            StringBuilder sbResult = new StringBuilder();

            //循环遍历base，计算time中分别包含多少分、多少秒
            for (int i = 0; i < 2; i++) {
                //剩余时间大于单位计算的时间，才进行操作
                if(time >= base[i]){
                    //算出此单位为多少
                    long unitValue = time/ base[i];
                    //减去计算出的以此时间
                    time-=unitValue* base[i];
                    //添加数据结果
                    if(unitValue < 10){
                        sbResult.append("0");
                    }
                    sbResult.append(unitValue)
                            .append(units[i]);
                }else{
                    sbResult.append("00:");
                }
            }
            result = sbResult.toString();
            // Removes the colon left after the seconds field, so 0 gives 00:00.
            if(result.endsWith(":")){
                result = result.substring(0,result.lastIndexOf(":"));
            }
            return result;
        }
    }

}
