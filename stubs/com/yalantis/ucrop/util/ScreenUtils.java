// Stand-in for the picture selector's com.yalantis.ucrop.util.ScreenUtils (obfuscated build).
package com.yalantis.ucrop.util;

import android.content.Context;

public class ScreenUtils {

    /** getScreenWidth, in px. */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
