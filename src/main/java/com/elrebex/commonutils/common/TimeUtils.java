/*
 * Formats epoch milliseconds with a caller-given pattern in the default locale and time zone,
 * building a new formatter on each call.
 */
package com.elrebex.commonutils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @描述 时间格式化
 */
public class TimeUtils {

    public static String formatMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
