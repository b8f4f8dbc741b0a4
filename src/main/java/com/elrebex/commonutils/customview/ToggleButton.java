/*
 * Draws an on/off switch as a rounded track with a circular knob inside the padding. The state
 * lives only in toggleOn: a click flips it and redraws, and onDraw reads it to pick the track
 * colour and the side the knob sits on.
 */
package com.elrebex.commonutils.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * @描述 开关控件：圆角轨道加圆形滑块，点击切换开/关
 */
public class ToggleButton extends View {

    private static final int COLOR_ON = Color.parseColor("#4ebb7f");
    private static final int COLOR_OFF = Color.parseColor("#dadbda");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Toggling runs through the view's own click listener, so a later setOnClickListener from
        // a caller replaces it and clicks stop toggling.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOn = !toggleOn;
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 50x30 dp when the layout gives no exact size.
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size, caps the default at an AT_MOST limit and uses the
        // default when the spec is unspecified. At density 2 the default is 100x60 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The radius is half the inner height, so the track ends are semicircles and the knob fits
        // the height.
        float radius = h / 2;
        rect.set(left, top, left + w, top + h);
        paint.setColor(toggleOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Sets the gap between the knob and the track edge to at least 2 px, or else a fifteenth
        // of the height. For h = 60 the gap is 4 px, so the knob radius is 26.
        float border = Math.max(2, h / 15);
        // When on, the knob centre sits one radius in from the right end; when off, one radius in
        // from the left.
        float cx = toggleOn ? left + w - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, radius - border, paint);
    }
}
