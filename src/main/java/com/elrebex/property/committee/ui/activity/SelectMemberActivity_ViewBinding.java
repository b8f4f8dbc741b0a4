/*
 * Connects SelectMemberActivity's view fields and click handlers to the views in its layout, and
 * releases them again. The constructor looks up each required view by id, casts it to the field's
 * type and assigns it. The back and right-button views also get debounced click listeners that
 * forward to onViewClicked(). unbind() reverses all of this and may be called only once per
 * binding.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elrebex.property.committee.R;

public class SelectMemberActivity_ViewBinding implements Unbinder {
    private SelectMemberActivity activity;

    /**
     * The two clickable views are kept so unbind() can remove their listeners after the activity's
     * fields are cleared.
     */
    private View rlBackView;
    private View rightBtnView;

    @UiThread
    public SelectMemberActivity_ViewBinding(SelectMemberActivity target) {
        // Uses the window's decor view as the root to search, so any view in the activity's
        // content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectMemberActivity_ViewBinding(final SelectMemberActivity target, View source) {
        this.activity = target;

        View view;
        // findRequiredView fails at bind time if the id is absent, using the given description in
        // its error.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        // DebouncingOnClickListener forwards to onViewClicked, so rapid repeated taps are not all
        // delivered.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
        target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
        rightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
        target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.etSearchMember = Utils.findRequiredViewAsType(source, R.id.et_search_member, "field 'etSearchMember'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectMemberActivity target = this.activity;
        // A null activity means unbind() already ran; a second call throws instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.rlBack = null;
        target.tvRightBtn = null;
        target.rlRightBtn = null;
        target.tvTitle = null;
        target.viewBottom = null;
        target.topBarRoot = null;
        target.rvMember = null;
        target.srl = null;
        target.etSearchMember = null;

        // Removing the listeners stops them from holding the activity after the binding is
        // released.
        rlBackView.setOnClickListener(null);
        this.rlBackView = null;
        rightBtnView.setOnClickListener(null);
        this.rightBtnView = null;

    }
}
