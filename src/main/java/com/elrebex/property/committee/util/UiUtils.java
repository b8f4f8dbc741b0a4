package com.elrebex.property.committee.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

/**
 * @描述 Android 8.0(API 26)上透明或浮动Activity固定屏幕方向会崩溃（Only fullscreen opaque activities can
 * request orientation）的规避
 */
public class UiUtils {

    /**
     * Reads windowIsFloating and windowIsTranslucent from the activity's theme; works before
     * super.onCreate.
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        // obtainStyledAttributes needs the attribute ids in ascending order.
        TypedArray ta = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        try {
            return ta.getBoolean(0, false) || ta.getBoolean(1, false);
        } finally {
            ta.recycle();
        }
    }

    public static boolean needFixOrientation(Activity activity) {
        return isTranslucentOrFloating(activity);
    }

    /**
     * Clears the orientation the manifest gave this activity by setting its ActivityInfo to
     * SCREEN_ORIENTATION_UNSPECIFIED through reflection. Returns whether that worked.
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info == null) {
                return false;
            }
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
