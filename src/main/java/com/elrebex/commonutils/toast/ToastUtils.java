package com.elrebex.commonutils.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * @描述 不需要Context的Toast工具；应用启动时调用一次 init(Context)
 */
public class ToastUtils {

    private static Context sContext;
    private static Toast sToast;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(final String msg) {
        // Empty text and calls before init are ignored; other threads are moved to the main one.
        if (sContext == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
            return;
        }
        // The previous toast is replaced, so quick successive messages do not queue up.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(sContext, msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showShortToast(String msg) {
        show(msg);
    }
}
