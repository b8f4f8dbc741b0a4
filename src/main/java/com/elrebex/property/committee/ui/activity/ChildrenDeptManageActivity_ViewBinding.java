/*
 * Connects ChildrenDeptManageActivity's view fields to the views in its layout and sends clicks on
 * the back area, the right button and the add-department text to the activity's onViewClicked
 * method. The one-argument constructor searches the activity's decor view and hands off to the
 * two-argument constructor, which looks up each view by id and assigns it to the activity. unbind
 * reverses this: it nulls the activity's fields and detaches the three click listeners. It can run
 * only once per binding.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.customview.MaxRecyclerView;

public class ChildrenDeptManageActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ChildrenDeptManageActivity target;

  /**
   * Unlike the other views, the three clickable views are kept in fields here so that unbind can
   * remove their click listeners.
   */
  private View rlBackView;

  private View rlRightBtnView;

  private View tvAddDeptView;

  @UiThread
  public ChildrenDeptManageActivity_ViewBinding(ChildrenDeptManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildrenDeptManageActivity_ViewBinding(final ChildrenDeptManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a missing view fails at bind time
    // instead of as a later null pointer. The description string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right_btn, "field 'rlRightBtn' and method 'onViewClicked'");
    target.rlRightBtn = Utils.castView(view, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    rlRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step, and this class does not
    // keep its own reference to them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_dept, "field 'tvAddDept' and method 'onViewClicked'");
    target.tvAddDept = Utils.castView(view, R.id.tv_add_dept, "field 'tvAddDept'", TextView.class);
    tvAddDeptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", MaxRecyclerView.class);
    target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", MaxRecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildrenDeptManageActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.tvAddDept = null;
    target.rvData = null;
    target.rvPerson = null;
    target.srl = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlRightBtnView.setOnClickListener(null);
    rlRightBtnView = null;
    tvAddDeptView.setOnClickListener(null);
    tvAddDeptView = null;
  }
}
