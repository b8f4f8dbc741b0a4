/*
 * Behaves as a ViewPager whose two touch entry points catch the IllegalArgumentException that
 * ViewPager can throw during multi-touch zooming. In that case they report the event as not
 * handled or not intercepted, instead of letting the exception end the app.
 */
package com.rentalio.loadingview.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @描述 图片浏览用的ViewPager：吞掉多点缩放时 ViewPager 抛出的 IllegalArgumentException(pointerIndex out of range)
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the event with the child page, such as the zooming image.
            return false;
        }
    }
}
