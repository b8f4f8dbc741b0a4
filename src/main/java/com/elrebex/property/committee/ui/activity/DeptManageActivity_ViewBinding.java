/*
 * Connects DeptManageActivity's annotated view fields to views found by id under a root view. It
 * also forwards clicks on the back area, the right-hand button and the add-department text to the
 * activity's onViewClicked. Construction performs every lookup and listener setup. unbind reverses
 * this only once, nulling the fields and removing the three listeners so the views stop
 * referencing the activity.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class DeptManageActivity_ViewBinding implements Unbinder {
  private DeptManageActivity target;

  /**
   * The three clickable views are held here so unbind can clear their listeners after the
   * activity's fields are nulled.
   */
  private View rlBackView;

  private View tvRightBtnView;

  private View tvAddDeptView;

  @UiThread
  public DeptManageActivity_ViewBinding(DeptManageActivity target) {
    // Searches from the decor view, which contains the layout set as the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeptManageActivity_ViewBinding(final DeptManageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener ignores a second click that arrives before the next main-thread
    // frame, then forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    tvRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    // The add-department view is bound as both a field and a click target, just like the back and
    // right-button views.
    view = Utils.findRequiredView(source, R.id.tv_add_dept, "field 'tvAddDept' and method 'onViewClicked'");
    target.tvAddDept = Utils.castView(view, R.id.tv_add_dept, "field 'tvAddDept'", TextView.class);
    tvAddDeptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeptManageActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.tvAddDept = null;
    target.rvData = null;
    target.srl = null;

    // Removing the listeners drops the anonymous classes that capture the target, so the views no
    // longer keep the activity alive.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
    tvAddDeptView.setOnClickListener(null);
    tvAddDeptView = null;
  }
}
