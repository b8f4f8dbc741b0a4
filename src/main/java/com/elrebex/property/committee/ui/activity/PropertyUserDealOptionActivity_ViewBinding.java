/*
 * Connects PropertyUserDealOptionActivity's annotated fields to the views in its layout and
 * forwards clicks on four of them to the activity's single onClick method. The constructor looks
 * up each view by id under a root view and fails, quoting the description string, if the view is
 * missing or has the wrong type. It keeps the four clickable views so that unbind can detach their
 * listeners. unbind may run only once; it nulls the target's fields and the stored views so that
 * neither side keeps the other reachable.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class PropertyUserDealOptionActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind call is detected.
     */
    private PropertyUserDealOptionActivity target;

    /**
     * These four views are kept only so unbind can remove the click listeners set on them.
     */
    private View rlBackView;
    private View tvRightBtnView;
    private View rlSelectAllView;
    private View rlDealAllView;

    @UiThread
    public PropertyUserDealOptionActivity_ViewBinding(PropertyUserDealOptionActivity target) {
        // Without an explicit root, views are searched from the activity window's decor view, so
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PropertyUserDealOptionActivity_ViewBinding(final PropertyUserDealOptionActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing id reports which
        // binding needed it.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        // The debouncing listener filters out repeated taps that arrive in quick succession before
        // calling the activity's onClick with the tapped view; the other three clickable views are
        // wired the same way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onClick'");
        target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
        tvRightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handlers are looked up and cast in one step.
        target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.lineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottom, "field 'lineBottom'", TextView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_select_all, "field 'rlSelectAll' and method 'onClick'");
        target.rlSelectAll = Utils.castView(view, R.id.rl_select_all, "field 'rlSelectAll'", RelativeLayout.class);
        rlSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_deal_all, "field 'rlDealAll' and method 'onClick'");
        target.rlDealAll = Utils.castView(view, R.id.rl_deal_all, "field 'rlDealAll'", RelativeLayout.class);
        rlDealAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlStatusDealAll = Utils.findRequiredViewAsType(source, R.id.rl_status_deal_all, "field 'rlStatusDealAll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PropertyUserDealOptionActivity target = this.target;
        // A second call throws here because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvRightBtn = null;
        target.rlRightBtn = null;
        target.tvTitle = null;
        target.viewBottom = null;
        target.topBarRoot = null;
        target.rvList = null;
        target.srl = null;
        target.lineBottom = null;
        target.ivSelect = null;
        target.rlSelectAll = null;
        target.rlDealAll = null;
        target.rlStatusDealAll = null;

        // Removing the listeners drops the anonymous classes that hold references to the activity.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        tvRightBtnView.setOnClickListener(null);
        tvRightBtnView = null;
        rlSelectAllView.setOnClickListener(null);
        rlSelectAllView = null;
        rlDealAllView.setOnClickListener(null);
        rlDealAllView = null;
    }
}
