package com.elrebex.property.committee.manager;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.privirix.badges.MeizuModelImpl;
import com.privirix.badges.MobileBrand;
import com.privirix.badges.VIVOModelImpl;

/**
 * @描述 桌面图标角标数字，按手机厂商分别设置
 */
public class BadgeNumberManager {
    private static final String TAG = "BadgeNumberManager";
    private final Context context;

    private BadgeNumberManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    /**
     * 设置角标数字，0为清除角标；不支持的机型只记录日志
     */
    public void setBadgeNumber(int number) {
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        ComponentName launcher = getLauncherComponent();
        try {
            if (brand.contains(MobileBrand.BRAND_MEIZU)) {
                new MeizuModelImpl().applyBadgeCount((Application) context, null, number);
            } else if (brand.contains(MobileBrand.BRAND_VIVO)) {
                new VIVOModelImpl().applyBadgeCount((Application) context, null, number);
            } else if (launcher == null) {
                Log.w(TAG, "no launcher activity, badge not set");
            } else if (brand.contains(MobileBrand.BRAND_HUAWEI)) {
                Bundle extra = new Bundle();
                extra.putString("package", context.getPackageName());
                extra.putString("class", launcher.getClassName());
                extra.putInt("badgenumber", number);
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extra);
            } else if (brand.contains(MobileBrand.BRAND_OPPO)) {
                Bundle extra = new Bundle();
                extra.putInt("app_badge_count", number);
                context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"),
                        "setAppBadgeCount", null, extra);
            } else {
                // Samsung, Sony, HTC, LG and most other launchers listen for this broadcast.
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", number);
                intent.putExtra("badge_count_package_name", context.getPackageName());
                intent.putExtra("badge_count_class_name", launcher.getClassName());
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            Log.w(TAG, "set badge number failed: " + e.getMessage());
        }
    }

    private ComponentName getLauncherComponent() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent == null ? null : intent.getComponent();
    }
}
