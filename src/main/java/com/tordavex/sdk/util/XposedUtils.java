package com.tordavex.sdk.util;

/**
 * Detects the Xposed framework, whose hooks can conflict with a loaded Tinker patch.
 */
public class XposedUtils {
    private static final String XPOSED_PACKAGE = "de.robv.android.xposed.";
    private static final String XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge";

    /**
     * True when any frame of thr or of its causes runs in Xposed code, or when the Xposed bridge
     * class can be loaded in this process.
     */
    public static boolean isXposedExists(Throwable thr) {
        for (Throwable t = thr; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                if (element.getClassName().startsWith(XPOSED_PACKAGE)) {
                    return true;
                }
            }
        }
        try {
            ClassLoader.getSystemClassLoader().loadClass(XPOSED_BRIDGE);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
