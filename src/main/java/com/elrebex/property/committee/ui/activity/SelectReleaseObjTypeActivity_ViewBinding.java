/*
 * Connects SelectReleaseObjTypeActivity's annotated fields to views found in a source view,
 * usually the window's decor view. It routes clicks on cancel, confirm and the root layout to
 * onViewClicked. unbind reverses this by nulling the fields and detaching the listeners, and the
 * two must be paired.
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

public class SelectReleaseObjTypeActivity_ViewBinding implements Unbinder {

    private SelectReleaseObjTypeActivity target;

    /**
     * References kept only so unbind can remove the click listeners it attached.
     */
    private View viewRlActivitySelectReleaseObjType;
    private View viewTvConfirm;
    private View viewTvCancle;


    @UiThread
    public SelectReleaseObjTypeActivity_ViewBinding(SelectReleaseObjTypeActivity target) {
        // Searches the whole window, so any view in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectReleaseObjTypeActivity_ViewBinding(SelectReleaseObjTypeActivity target, View source) {
        this.target = target;

        // findRequiredView(AsType) throws when the id is missing or has the wrong type, so a
        // layout without one of these ids fails at bind time instead of leaving a null field.
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.rvObjType = Utils.findRequiredViewAsType(source, R.id.rv_obj_type, "field 'rvObjType'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
        target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        viewTvCancle = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on confirm or
        // cancel reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_activity_select_release_obj_type, "field 'rlActivitySelectReleaseObjType' and method 'onViewClicked'");
        target.rlActivitySelectReleaseObjType = Utils.castView(view, R.id.rl_activity_select_release_obj_type, "field 'rlActivitySelectReleaseObjType'", RelativeLayout.class);
        viewRlActivitySelectReleaseObjType = view;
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
        // target doubles as the bound flag: it is nulled first, so a second unbind throws instead
        // of clearing things twice.
        SelectReleaseObjTypeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.iv1 = null;
        target.rvObjType = null;
        target.tvCancle = null;
        target.tvConfirm = null;
        target.rlActivitySelectReleaseObjType = null;
        // Detaching the listeners stops the anonymous classes from keeping the activity reachable
        // through the views.
        viewTvCancle.setOnClickListener(null);
        viewTvCancle = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewRlActivitySelectReleaseObjType.setOnClickListener(null);
        viewRlActivitySelectReleaseObjType = null;
    }

}
