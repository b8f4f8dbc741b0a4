/*
 * Connects a HomeMessageActivity to five views by ID with Butter Knife's Utils lookups. The two
 * clickable views are also kept in this object, so unbind can detach their listeners after nulling
 * the activity's fields. unbind may run only once.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

/**
 * Binds HomeMessageActivity's fields and routes clicks on rl_back and rl_right_btn to onViewClicked.
 */
public class HomeMessageActivity_ViewBinding implements Unbinder {
  private HomeMessageActivity target;

  private View rlBackView;

  private View rlRightBtnView;

  @UiThread
  public HomeMessageActivity_ViewBinding(HomeMessageActivity target) {
    // Uses the decor view as the root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMessageActivity_ViewBinding(final HomeMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field and method when the ID
    // is missing, and castView throws the same way on a type mismatch.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right_btn, "field 'rlRightBtn' and method 'onViewClicked'");
    target.rlRightBtn = Utils.castView(view, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    rlRightBtnView = view;
    // The click sits on the rl_right_btn layout, matching the rl_right_btn case in
    // HomeMessageActivity.onViewClicked; tvRightBtn gets no listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.tabStatus = Utils.findRequiredViewAsType(source, R.id.tab_status, "field 'tabStatus'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMessageActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rlRightBtn = null;
    target.tvRightBtn = null;
    target.tabStatus = null;

    // The saved views are used here because the activity's rlBack and rlRightBtn fields were just
    // nulled.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlRightBtnView.setOnClickListener(null);
    rlRightBtnView = null;
  }
}
