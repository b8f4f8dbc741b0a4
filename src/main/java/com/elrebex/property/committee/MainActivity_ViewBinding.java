/*
 * Looks up the four tab views in the given root when constructed, stores them in MainActivity's
 * fields and keeps the two clickable rows so unbind can detach their listeners. unbind may run
 * only once; it nulls the fields and then removes the listeners the constructor set.
 */
package com.elrebex.property.committee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

/**
 * Binds MainActivity's tab views and routes clicks on rl_tab_home and rl_tab_me to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View rlTabHomeView;

  private View rlTabMeView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing, so a layout without
    // these ids fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.rl_tab_home, "field 'rlTabHome' and method 'onViewClicked'");
    target.rlTabHome = Utils.castView(view, R.id.rl_tab_home, "field 'rlTabHome'", RelativeLayout.class);
    rlTabHomeView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTabHome = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tvTabHome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tab_me, "field 'rlTabMe' and method 'onViewClicked'");
    target.rlTabMe = Utils.castView(view, R.id.rl_tab_me, "field 'rlTabMe'", RelativeLayout.class);
    rlTabMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTabMe = Utils.findRequiredViewAsType(source, R.id.tv_tab_me, "field 'tvTabMe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTabHome = null;
    target.tvTabHome = null;
    target.rlTabMe = null;
    target.tvTabMe = null;

    // The listeners are removed from the kept row views so they no longer hold the activity.
    rlTabHomeView.setOnClickListener(null);
    rlTabHomeView = null;
    rlTabMeView.setOnClickListener(null);
    rlTabMeView = null;
  }
}
