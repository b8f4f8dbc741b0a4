/*
 * Shows a modal progress dialog built in code: a spinner inside a rounded, translucent dark panel,
 * with optional white text underneath. The one-argument constructor supplies a default message.
 * Touching outside does not dismiss it, so callers must dismiss it themselves.
 */
package com.elrebex.property.committee.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加提示文字
 */
public class LoadingDialog extends Dialog {
    private final String text;

    public LoadingDialog(Context context) {
        this(context, "加载中...");
    }

    public LoadingDialog(Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this call comes before
        // anything else builds the view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels; at density 2.0, 20 dp gives 40 px of
        // padding.
        int padding = (int) (20 * density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        // Black with the high alpha byte set, so the panel is mostly opaque.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        root.addView(new ProgressBar(getContext()));
        // With empty or null text only the spinner is shown.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(0, padding / 2, 0, 0);
            root.addView(textView);
        }
        setContentView(root);
        if (getWindow() != null) {
            // The window's own background is made transparent so the rounded panel's corners show
            // through.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Back still cancels the dialog, because only touches outside are blocked.
        setCanceledOnTouchOutside(false);
    }
}
