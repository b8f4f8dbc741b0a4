/*
 * Adds no behavior: each constructor passes its arguments straight to the committee
 * CircleImageView, so layouts can use the same view under this package name.
 */
package com.rentalio.customview.circleimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @描述 圆形头像；与 com.elrebex.property.committee.customview.CircleImageView 是同一控件
 */
public class CircleImageView extends com.elrebex.property.committee.customview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
