/*
 * Sends debug messages to logcat under the shared tag or a given one, gated by the static DEBUG
 * flag. The Throwable overload logs at error level whatever DEBUG is. debug and print are plain
 * aliases for the tagged call.
 */
package com.elrebex.commonutils.logcat;

import android.util.Log;

/**
 * @描述 调试日志，统一TAG；DEBUG 为 false 时不输出
 */
public class LogUtil {

    public static boolean DEBUG = true;
    private static final String TAG = "commonutils";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into "null", so Log.d never receives null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * Errors are always logged, with the stack trace.
     */
    public static void log(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void print(String msg) {
        log(TAG, msg);
    }
}
