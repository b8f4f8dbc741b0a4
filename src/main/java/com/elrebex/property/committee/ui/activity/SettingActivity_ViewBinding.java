/*
 * Looks up SettingActivity's views by id under a root view, assigns them to the activity's fields,
 * and sends clicks on six views to its single onClick method. Each clickable view is also kept
 * here so unbind can detach its listener. unbind clears the activity link, the view fields and the
 * listeners in that order, and throws if called a second time.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks bindings already cleared, which unbind checks first.
   */
  private SettingActivity activity;

  private View rlBackClickView;

  private View llAccountSecurityClickView;

  private View setRlAboutUsClickView;

  private View setRlSuggestionClickView;

  private View setRlCleanCacheClickView;

  private View tvLogOutClickView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.activity = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClickView = view;
    // Debounced listener, so rapid repeat taps do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick, which branches on the view's id.
        target.onClick(p0);
      }
    });
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_account_security, "field 'llAccountSecurity' and method 'onClick'");
    target.llAccountSecurity = Utils.castView(view, R.id.ll_account_security, "field 'llAccountSecurity'", LinearLayout.class);
    llAccountSecurityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_rl_about_us, "field 'setRlAboutUs' and method 'onClick'");
    target.setRlAboutUs = Utils.castView(view, R.id.set_rl_about_us, "field 'setRlAboutUs'", RelativeLayout.class);
    setRlAboutUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_rl_suggestion, "field 'setRlSuggestion' and method 'onClick'");
    target.setRlSuggestion = Utils.castView(view, R.id.set_rl_suggestion, "field 'setRlSuggestion'", RelativeLayout.class);
    setRlSuggestionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener; only its text is updated by the activity.
    target.tvCatchSize = Utils.findRequiredViewAsType(source, R.id.tv_catch_size, "field 'tvCatchSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_rl_clean_cache, "field 'setRlCleanCache' and method 'onClick'");
    target.setRlCleanCache = Utils.castView(view, R.id.set_rl_clean_cache, "field 'setRlCleanCache'", RelativeLayout.class);
    setRlCleanCacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets a listener but no activity field, so unbind has no field to null for it yet
    // still detaches its listener.
    view = Utils.findRequiredView(source, R.id.tv_log_out, "method 'onClick'");
    tvLogOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.activity;
    // A second call throws here instead of failing on the nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.llAccountSecurity = null;
    target.setRlAboutUs = null;
    target.setRlSuggestion = null;
    target.tvCatchSize = null;
    target.setRlCleanCache = null;

    // Removing each listener drops the anonymous instance that captured target, so the views stop
    // referencing the activity.
    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
    llAccountSecurityClickView.setOnClickListener(null);
    llAccountSecurityClickView = null;
    setRlAboutUsClickView.setOnClickListener(null);
    setRlAboutUsClickView = null;
    setRlSuggestionClickView.setOnClickListener(null);
    setRlSuggestionClickView = null;
    setRlCleanCacheClickView.setOnClickListener(null);
    setRlCleanCacheClickView = null;
    tvLogOutClickView.setOnClickListener(null);
    tvLogOutClickView = null;
  }
}
