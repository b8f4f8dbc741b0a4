/*
 * Finds the six views SelectLoginWayActivity declares, stores them in its fields, and sends taps
 * on the fast-login, other-login, agreement and privacy views to the activity's onViewClicked.
 * Every lookup is required, so construction fails if any id is missing from the inflated layout.
 * unbind clears the fields and the four listeners in one pass and refuses a second call.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class SelectLoginWayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private SelectLoginWayActivity target;

  /**
   * Kept only so unbind can remove the listeners; ll1 and tvRule get no listener and need no such
   * field.
   */
  private View tvFastLoginView;
  private View tvOtherLoginView;
  private View tvUserAgreementView;
  private View tvUserPrivacyView;

  @UiThread
  public SelectLoginWayActivity_ViewBinding(SelectLoginWayActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLoginWayActivity_ViewBinding(final SelectLoginWayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_fast_login, "field 'tvFastLogin' and method 'onViewClicked'");
    target.tvFastLogin = Utils.castView(view, R.id.tv_fast_login, "field 'tvFastLogin'", TextView.class);
    tvFastLoginView = view;
    // Debounced so a double tap does not start fast login twice; onViewClicked picks the action by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_login, "field 'tvOtherLogin' and method 'onViewClicked'");
    target.tvOtherLogin = Utils.castView(view, R.id.tv_other_login, "field 'tvOtherLogin'", TextView.class);
    tvOtherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_privacy, "field 'tvUserPrivacy' and method 'onViewClicked'");
    target.tvUserPrivacy = Utils.castView(view, R.id.tv_user_privacy, "field 'tvUserPrivacy'", TextView.class);
    tvUserPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up with type checks only; these two views get no listener.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLoginWayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw above instead of acting on released
    // views.
    this.target = null;

    target.tvFastLogin = null;
    target.tvOtherLogin = null;
    target.tvUserAgreement = null;
    target.tvUserPrivacy = null;
    target.ll1 = null;
    target.tvRule = null;

    // Detaching the listeners drops the activity reference captured by each anonymous listener.
    tvFastLoginView.setOnClickListener(null);
    tvFastLoginView = null;
    tvOtherLoginView.setOnClickListener(null);
    tvOtherLoginView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    tvUserPrivacyView.setOnClickListener(null);
    tvUserPrivacyView = null;
  }
}
