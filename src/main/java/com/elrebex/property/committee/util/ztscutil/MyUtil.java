/*
 * Converts server time strings for display: parse first tries a 10- or 13-digit timestamp, then
 * each input pattern in order with strict parsing, and format renders the Date in the requested
 * pattern. Input that nothing parses comes back unchanged and untrimmed; null becomes "".
 */
package com.elrebex.property.committee.util.ztscutil;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @描述 列表与详情页的时间显示。输入是服务器的时间字段：“yyyy-MM-dd HH:mm:ss”（或去掉秒、只有日期、用“/”分隔）
 * 或毫秒/秒时间戳；无法解析时原样返回，null 返回 ""。
 */
public class MyUtil {

    /**
     * SimpleDateFormat.parse(String) does not need to consume the whole text, so a date-only
     * pattern would accept "2019-01-30 10:30:00" and drop the time; the longer patterns therefore
     * come first.
     */
    private static final String[] INPUT_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"};

    /** 2019-01-30 10:30:00 -> 2019-01-30 10:30 */
    public static String formatTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** 2019-01-30 10:30:00 -> 2019-01-30 */
    public static String formatDate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** 2019-02-01 18:00:00 -> 2019年02月01日 18:00 */
    public static String formatDeadline(String time) {
        return format(time, "yyyy年MM月dd日 HH:mm");
    }

    public static String formatDeadlineTime(String time) {
        return formatDeadline(time);
    }

    private static String format(String time, String pattern) {
        if (time == null) {
            return "";
        }
        Date date = parse(time.trim());
        return date == null ? time : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // Ten digits are read as seconds and thirteen as milliseconds. Example: "1548815400"
        // becomes 1548815400000 ms. Any other digit count falls through to the patterns and,
        // matching none, is returned unchanged.
        if (time.matches("\\d{10}|\\d{13}")) {
            long value = Long.parseLong(time);
            return new Date(time.length() == 10 ? value * 1000 : value);
        }
        for (String pattern : INPUT_PATTERNS) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            sdf.setLenient(false);
            try {
                return sdf.parse(time);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
