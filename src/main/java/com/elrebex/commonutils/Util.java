/*
 * Reads the app's own version and channel from the package manager, and checks phone numbers and
 * passwords against two fixed patterns. Both version getters share one lookup, and a failed lookup
 * becomes 0 or "". The three phone methods all route to isMobileNum, so a change to MOBILE covers
 * every caller.
 */
package com.elrebex.commonutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * @描述 版本、渠道、手机号与密码校验
 */
public class Util {

    /** 中国大陆11位手机号 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6-20位，不含空白（界面提示“请设置6位以上密码”） */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");

    /**
     * Returns null instead of throwing when the package cannot be found, and the version getters
     * turn that null into their defaults.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The channel comes from the manifest meta-data JPUSH_CHANNEL; without it the default is used.
     */
    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null) {
                Object value = meta.get("JPUSH_CHANNEL");
                // A meta-data value declared as a number comes back as a non-String object, so
                // toString covers that case too. An empty value falls through to defaultChannel.
                if (value != null && !TextUtils.isEmpty(value.toString())) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultChannel;
    }

    public static boolean isMobileNum(String phone) {
        // The input is trimmed first, so surrounding spaces are accepted. After trimming it must
        // be exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isMobileNumber(String phone) {
        return isMobileNum(phone);
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobileNum(phone);
    }

    public static boolean isValidPassword(String password) {
        // The input is not trimmed, so any space, tab or newline anywhere fails. A length of 5 or
        // 21 also fails.
        return password != null && PASSWORD.matcher(password).matches();
    }
}
