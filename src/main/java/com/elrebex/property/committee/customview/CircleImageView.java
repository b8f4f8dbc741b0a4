/*
 * Shows its image cropped to a circle. The circle path is rebuilt whenever the view's size changes
 * and is applied as a clip around the normal image drawing.
 */
package com.elrebex.property.committee.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Center crop fills the whole content area, so the circle is always covered even by a
        // picture that is not square.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        // The circle fits the padded content area. For example, a 100x80 view with padding 10
        // gives a center of (50, 40) and a radius of min(80, 60) / 2 = 30.
        float radius = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f;
        clipPath.reset();
        // Padding larger than the view makes the radius negative, so it is clamped to zero, which
        // clips the whole image away.
        clipPath.addCircle(cx, cy, Math.max(radius, 0), Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping (not a bitmap shader) keeps any drawable working, including Picasso's fade-in.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip before the canvas is used for anything
        // else.
        canvas.restoreToCount(save);
    }
}
