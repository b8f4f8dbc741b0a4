/*
 * Finds the activity behind a view by unwrapping its context, checks whether that activity's
 * window draws under the status bar through FLAG_TRANSLUCENT_STATUS or
 * SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, and if so adds the platform status bar height to the view's
 * top padding. A weak map records padded roots; the three extra public methods just call
 * setupRootView.
 */
package com.elrebex.property.committee.util.ztscutil;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * @描述 根布局适配：窗口为透明状态栏（内容延伸到状态栏下）时，给根布局加上状态栏高度的顶部内边距，
 * 避免标题栏被状态栏遮住；否则不做改动。重复调用只加一次。
 */
public class ViewUtils {

    /** 已加过内边距的根布局 */
    private static final Map<View, Boolean> ADJUSTED = new WeakHashMap<>();

    public static void setupRootView(View root) {
        // Checked first, so a repeat call neither reads the window again nor adds a second inset;
        // weak keys let a discarded root be collected along with its entry.
        if (root == null || ADJUSTED.containsKey(root)) {
            return;
        }
        Activity activity = findActivity(root.getContext());
        // A root that does not qualify is not recorded, so a later call made after the window
        // flags change can still pad it.
        if (activity == null || !drawsUnderStatusBar(activity.getWindow())) {
            return;
        }
        ADJUSTED.put(root, Boolean.TRUE);
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + statusBarHeight(activity),
                root.getPaddingRight(), root.getPaddingBottom());
    }

    public static void initRootView(View root) {
        setupRootView(root);
    }

    public static void adjustTopPadding(View root) {
        setupRootView(root);
    }

    public static void adjustLayout(View root) {
        setupRootView(root);
    }

    private static boolean drawsUnderStatusBar(Window window) {
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            return true;
        }
        int ui = window.getDecorView().getSystemUiVisibility();
        return (ui & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    private static int statusBarHeight(Context context) {
        // The platform dimen is looked up by name; when it is absent the height is 0, padding
        // stays the same, and the root is still recorded as adjusted.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static Activity findActivity(Context context) {
        // Unwraps layers such as ContextThemeWrapper until an Activity appears; an application
        // context or any non-wrapper context ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
