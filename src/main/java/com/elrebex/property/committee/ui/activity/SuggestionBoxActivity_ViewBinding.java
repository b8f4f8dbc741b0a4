/*
 * Connects SuggestionBoxActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id in the source view (the decor view by default) and throws,
 * naming the field, if a view is absent or of the wrong type. The back and right-button containers
 * get debouncing listeners that forward to onClick, and both are kept so unbind can remove those
 * listeners. unbind nulls every bound field and both listeners, and a second call throws.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class SuggestionBoxActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, where it doubles as the guard against being unbound twice.
     */
    private SuggestionBoxActivity target;

    /**
     * Held only so unbind can detach their click listeners.
     */
    private View backButtonView;
    private View rightButtonView;


    @UiThread
    public SuggestionBoxActivity_ViewBinding(SuggestionBoxActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SuggestionBoxActivity_ViewBinding(SuggestionBoxActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        backButtonView = view;
        // Taps are debounced and then passed to onClick, which distinguishes back from submit by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // tvRightBtn is bound as a field only; taps are handled on its rl_right_btn container.
        target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_right_btn, "field 'rlRightBtn' and method 'onClick'");
        target.rlRightBtn = Utils.castView(view, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // viewBottom is a plain View, so no typed cast is needed.
        target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.framelayoutPhoto = Utils.findRequiredViewAsType(source, R.id.framelayout_photo, "field 'framelayoutPhoto'", FrameLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuggestionBoxActivity target = this.target;
        // Fails fast if the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvRightBtn = null;
        target.rlRightBtn = null;
        target.tvTitle = null;
        target.viewBottom = null;
        target.topBarRoot = null;
        target.tv1 = null;
        target.etTitle = null;
        target.tv2 = null;
        target.framelayoutPhoto = null;
        target.etContent = null;

        // Detaching the listeners removes their reference back to the activity before the views
        // are released.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
    }
}
