// Stand-in for the picture selector's com.yalantis.ucrop.util.ScreenUtils.
package com.yalantis.ucrop.util;

import android.content.Context;

public class ScreenUtils {

    /** The screen width, in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
