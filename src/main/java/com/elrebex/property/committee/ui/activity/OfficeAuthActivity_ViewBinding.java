/*
 * Connects OfficeAuthActivity's annotated fields and click handler to views found under a root
 * view, following the pattern ButterKnife generates for bind(activity). The constructor looks up
 * each required view by id, casts it to the field's type and assigns it. It gives the back view
 * and the action view debouncing listeners that forward to target.onClick. unbind reverses this by
 * nulling the fields and removing the listeners.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class OfficeAuthActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private OfficeAuthActivity target;

  /**
   * Views that hold click listeners, kept so unbind can detach them.
   */
  private View rlBackView;
  private View tvOfficeDoView;

  @UiThread
  public OfficeAuthActivity_ViewBinding(OfficeAuthActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficeAuthActivity_ViewBinding(final OfficeAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent, so a
    // missing view shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // cannot open the commit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // viewBottom is bound as a plain View, so no cast is needed.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.ivAuthStatus = Utils.findRequiredViewAsType(source, R.id.iv_auth_status, "field 'ivAuthStatus'", ImageView.class);
    target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tvAuthStatus'", TextView.class);
    target.tvAuthDescribe = Utils.findRequiredViewAsType(source, R.id.tv_auth_describe, "field 'tvAuthDescribe'", TextView.class);
    target.ivAuthenticationIcon = Utils.findRequiredViewAsType(source, R.id.iv_authentication_icon, "field 'ivAuthenticationIcon'", ImageView.class);
    target.tvAuthenticationStatus = Utils.findRequiredViewAsType(source, R.id.tv_authentication_status, "field 'tvAuthenticationStatus'", TextView.class);
    target.rlIsAuth = Utils.findRequiredViewAsType(source, R.id.rl_is_auth, "field 'rlIsAuth'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_office_authentication_do, "field 'tvOfficeAuthenticationDo' and method 'onClick'");
    target.tvOfficeAuthenticationDo = Utils.castView(view, R.id.tv_office_authentication_do, "field 'tvOfficeAuthenticationDo'", TextView.class);
    tvOfficeDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOfficeAuthentication = Utils.findRequiredViewAsType(source, R.id.ll_office_authentication, "field 'llOfficeAuthentication'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficeAuthActivity target = this.target;
    if (target == null) {
      // A second unbind throws instead of silently succeeding.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first so the check above catches any repeat call.
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.ivAuthStatus = null;
    target.tvAuthStatus = null;
    target.tvAuthDescribe = null;
    target.ivAuthenticationIcon = null;
    target.tvAuthenticationStatus = null;
    target.rlIsAuth = null;
    target.tvOfficeAuthenticationDo = null;
    target.llOfficeAuthentication = null;
    target.tvTime = null;

    // Removing the listeners drops their references to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvOfficeDoView.setOnClickListener(null);
    tvOfficeDoView = null;
  }
}
