/*
 * Looks up the six views that SelectBuildingActivity exposes as fields, stores them in the
 * activity, and sends clicks on four of them to the activity's single onViewClicked handler. Every
 * lookup is required, so construction fails if any of these ids is missing from the inflated
 * layout. The private View fields keep the clickable views so unbind can detach their listeners
 * after the activity's fields have been cleared.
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

public class SelectBuildingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private SelectBuildingActivity target;

  private View tvBackView;
  private View tvCancleView;
  private View tvConfirmView;
  private View rlObjTypeView;

  @UiThread
  public SelectBuildingActivity_ViewBinding(SelectBuildingActivity target) {
    // Searches the whole window from the decor view, so the activity's content must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBuildingActivity_ViewBinding(final SelectBuildingActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookups with a type check; these two views get no listener.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.rvObjType = Utils.findRequiredViewAsType(source, R.id.rv_obj_type, "field 'rvObjType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so one double tap does not run onViewClicked twice; onViewClicked tells the four views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_activity_select_release_obj_type, "field 'rlActivitySelectReleaseObjType' and method 'onViewClicked'");
    target.rlActivitySelectReleaseObjType = Utils.castView(view, R.id.rl_activity_select_release_obj_type, "field 'rlActivitySelectReleaseObjType'", RelativeLayout.class);
    rlObjTypeView = view;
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
    SelectBuildingActivity target = this.target;
    // Clearing target before anything else makes a repeated call fail here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.rvObjType = null;
    target.tvBack = null;
    target.tvCancle = null;
    target.tvConfirm = null;
    target.rlActivitySelectReleaseObjType = null;

    // Removing the listeners drops each anonymous listener's captured reference to the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    rlObjTypeView.setOnClickListener(null);
    rlObjTypeView = null;
  }
}
