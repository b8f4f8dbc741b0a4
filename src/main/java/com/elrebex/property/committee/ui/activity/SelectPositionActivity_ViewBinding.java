/*
 * Connects SelectPositionActivity's annotated fields to the views in its layout. It also routes
 * clicks on the back area, the right button and confirm to onViewClicked. The constructor does all
 * the binding at once; unbind reverses it and may run only once afterwards.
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

public class SelectPositionActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks bindings that have already been cleared.
   */
  private SelectPositionActivity target;

  /**
   * These three views are kept so unbind can detach the click listeners it set.
   */
  private View rlBackView;
  private View tvRightBtnView;
  private View tvConfirmView;

  @UiThread
  public SelectPositionActivity_ViewBinding(SelectPositionActivity target) {
    // Uses the window's decor view as the root, so views are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPositionActivity_ViewBinding(SelectPositionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after a
    // handled click, so a quick double tap on confirm calls onViewClicked once.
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
    // Views that need no click handler are found and cast in one step by findRequiredViewAsType.
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both the list and the refresh layout must exist in the layout, or binding fails right here.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPositionActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop holding its view tree after unbinding.
    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.tvConfirm = null;
    target.rvData = null;
    target.srl = null;

    // Removing the listeners drops their references to target, so the views no longer call into
    // the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
