/*
 * Lets a multi-line input scroll its own text inside a scrolling parent. While the text can
 * scroll, it tells the parent not to intercept touches.
 */
package com.elrebex.property.committee.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 多行输入框：放在ScrollView中时，内容可滚动则由输入框自己滚动
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
            int action = event.getActionMasked();
            // The hold is released on UP or CANCEL, so the parent can intercept again once the
            // gesture ends. If the text fits without scrolling, the parent keeps intercepting and
            // scrolls as usual.
            getParent().requestDisallowInterceptTouchEvent(canScroll
                    && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
