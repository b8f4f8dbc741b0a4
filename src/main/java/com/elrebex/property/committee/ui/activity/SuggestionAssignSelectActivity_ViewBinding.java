/*
 * Connects SuggestionAssignSelectActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id in the source view (the window's decor view by default) and
 * throws an exception naming the field if a view is missing or of the wrong type. The cancel,
 * confirm and backdrop views get debouncing listeners that forward to onViewClicked, and they are
 * kept so unbind can detach those listeners. unbind clears the fields and listeners, and it may
 * run only once.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class SuggestionAssignSelectActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind nulls it and uses it as the guard against a second call.
     */
    private SuggestionAssignSelectActivity target;

    /**
     * These click views are retained only so unbind can remove their listeners.
     */
    private View releaseObjTypeView;
    private View cancelView;
    private View confirmView;

    @UiThread
    public SuggestionAssignSelectActivity_ViewBinding(SuggestionAssignSelectActivity target) {
        // Defaults the lookup root to the activity's decor view, so the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SuggestionAssignSelectActivity_ViewBinding(SuggestionAssignSelectActivity target, View source) {
        this.target = target;

        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.rvObjType = Utils.findRequiredViewAsType(source, R.id.rv_obj_type, "field 'rvObjType'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
        target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        cancelView = view;
        // The debouncing listener filters rapid repeated taps before forwarding the view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_activity_select_release_obj_type, "field 'rlActivitySelectReleaseObjType' and method 'onViewClicked'");
        target.rlActivitySelectReleaseObjType = Utils.castView(view, R.id.rl_activity_select_release_obj_type, "field 'rlActivitySelectReleaseObjType'", RelativeLayout.class);
        releaseObjTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SuggestionAssignSelectActivity target = this.target;
        // A second unbind fails fast instead of clearing an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv1 = null;
        target.rvObjType = null;
        target.tvCancle = null;
        target.tvConfirm = null;
        target.rlActivitySelectReleaseObjType = null;

        // Listeners are detached before the references are dropped, so the views no longer point
        // back to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        releaseObjTypeView.setOnClickListener(null);
        releaseObjTypeView = null;
    }
}
