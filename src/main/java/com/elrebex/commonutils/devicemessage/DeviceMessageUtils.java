/*
 * Gathers device identity strings: the ANDROID_ID setting, manufacturer plus model joined by a
 * space, and the OS release version.
 */
package com.elrebex.commonutils.devicemessage;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * @描述 设备信息（统计上报用）
 */
public class DeviceMessageUtils {

    /**
     * ANDROID_ID, or "" when it cannot be read.
     */
    public static String getDeviceId(Context context) {
        try {
            // Any exception, as well as a null result, becomes "", so callers never get null from
            // this method.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
