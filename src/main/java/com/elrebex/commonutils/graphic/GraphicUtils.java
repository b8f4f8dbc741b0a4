/*
 * Returns the display width in pixels, taken from the context's resource display metrics.
 */
package com.elrebex.commonutils.graphic;

import android.content.Context;

/**
 * @描述 屏幕尺寸
 */
public class GraphicUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
