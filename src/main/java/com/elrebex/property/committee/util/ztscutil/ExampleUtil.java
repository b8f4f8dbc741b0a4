/*
 * Helpers for push setup: reads the JPUSH_APPKEY meta-data from the app's manifest, hands the
 * device id lookup to DeviceMessageUtils, and checks a tag or alias string against the
 * allowed-character pattern. Each method is static and independent of the others, and none keeps
 * state.
 */
package com.elrebex.property.committee.util.ztscutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.elrebex.commonutils.devicemessage.DeviceMessageUtils;

import java.util.regex.Pattern;

/**
 * @描述 极光推送辅助：AppKey、设备号、别名校验
 */
public class ExampleUtil {

    /** 别名/标签只允许汉字、字母、数字和 _!@#$&*+=.| */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    /**
     * The JPUSH_APPKEY meta-data of the application, or null when it is missing.
     */
    public static String getAppKey(Context context) {
        try {
            // Without GET_META_DATA the returned ApplicationInfo carries no meta-data bundle, so
            // the key would always read as missing.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                Object key = ai.metaData.get("JPUSH_APPKEY");
                // Meta-data values can come back as non-String types (a numeric value is stored as
                // a number), so toString is used instead of a cast.
                return key == null ? null : key.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDeviceId(Context context) {
        return DeviceMessageUtils.getDeviceId(context);
    }

    public static boolean isValidTagAndAlias(String s) {
        // Null and the empty string both fail, since the pattern's + needs at least one character.
        return s != null && TAG_ALIAS.matcher(s).matches();
    }
}
