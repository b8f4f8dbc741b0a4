/*
 * Connects a PositonManageActivity to the views in its layout. The constructor finds each required
 * id under a root view and fills the activity's fields. It sends clicks on rl_back, tv_right_btn
 * and tv_add_position to one handler, onViewClicked, which tells them apart by view id. unbind
 * clears the fields and the three listeners, and it throws if it is called again.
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

public class PositonManageActivity_ViewBinding implements Unbinder {
  private PositonManageActivity target;

  /**
   * Keeps the three clickable views so that unbind can detach their listeners after the activity's
   * fields are set to null.
   */
  private View rlBackView;

  private View tvRightBtnView;

  private View tvAddPositionView;

  @UiThread
  public PositonManageActivity_ViewBinding(PositonManageActivity target) {
    // Searches the activity's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PositonManageActivity_ViewBinding(final PositonManageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks rl_back; the description names the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Each click goes through a debouncing listener to onViewClicked, which receives the clicked
    // view.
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
    view = Utils.findRequiredView(source, R.id.tv_add_position, "field 'tvAddPosition' and method 'onViewClicked'");
    target.tvAddPosition = Utils.castView(view, R.id.tv_add_position, "field 'tvAddPosition'", TextView.class);
    tvAddPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the refresh layout are bound as plain fields without click handlers; the
    // activity attaches its own adapter and refresh listener to them.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", MaxRecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositonManageActivity target = this.target;
    // A repeat unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.tvAddPosition = null;
    target.rvData = null;
    target.srl = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
    tvAddPositionView.setOnClickListener(null);
    tvAddPositionView = null;
  }
}
