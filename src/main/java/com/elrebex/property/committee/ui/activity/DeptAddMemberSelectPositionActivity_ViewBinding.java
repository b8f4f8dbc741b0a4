/*
 * Connects a DeptAddMemberSelectPositionActivity's view fields to the views with matching ids
 * under a given root view. It also forwards clicks on the back area and the right-hand button to
 * the activity's onViewClicked. The constructor does every lookup and listener setup at once.
 * unbind undoes this only once, nulling the fields and detaching both listeners so the views stop
 * referencing the activity.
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

public class DeptAddMemberSelectPositionActivity_ViewBinding implements Unbinder {
  private DeptAddMemberSelectPositionActivity target;

  /**
   * The two clickable views are kept here so unbind can still clear their listeners after the
   * activity's own fields are nulled.
   */
  private View rlBackView;

  private View tvRightBtnView;

  @UiThread
  public DeptAddMemberSelectPositionActivity_ViewBinding(
      DeptAddMemberSelectPositionActivity target) {
    // Searches from the window's decor view, so the activity's content layout must already be set
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeptAddMemberSelectPositionActivity_ViewBinding(
      final DeptAddMemberSelectPositionActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if no view with this id exists under source; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener ignores a second click that arrives before the next main-thread
    // frame, then passes the view to onViewClicked.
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
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", MaxRecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeptAddMemberSelectPositionActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.rvData = null;
    target.srl = null;

    // Removing the listeners drops the anonymous classes that capture the target, so the views no
    // longer keep the activity alive.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
  }
}
