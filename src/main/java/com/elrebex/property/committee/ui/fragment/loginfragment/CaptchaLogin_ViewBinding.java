/*
 * Connects CaptchaLogin to its layout. The constructor finds each required view by id and casts it
 * into the fragment's fields. It also routes clicks on both buttons through
 * DebouncingOnClickListener to the fragment's single onClick, which switches on the view id.
 * unbind reverses all of this and may run only once per binding.
 */
package com.elrebex.property.committee.ui.fragment.loginfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class CaptchaLogin_ViewBinding implements Unbinder {
  private CaptchaLogin target;

  /**
   * Kept so unbind can still remove the click listener after the fragment's fields are nulled.
   */
  private View viewBtnGetmark;

  private View viewBtnLogin;

  @UiThread
  public CaptchaLogin_ViewBinding(final CaptchaLogin target, View source) {
    this.target = target;

    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.rlPhoneNumMore = Utils.findRequiredViewAsType(source, R.id.rl_phone_num_more, "field 'rlPhoneNumMore'", RelativeLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.btn_getmark, "field 'btnGetmark' and method 'onClick'");
    target.btnGetmark = Utils.castView(view, R.id.btn_getmark, "field 'btnGetmark'", TextView.class);
    viewBtnGetmark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewBtnLogin = view;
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
    CaptchaLogin target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.rlPhoneNumMore = null;
    target.tv1 = null;
    target.etPassword = null;
    target.btnGetmark = null;
    target.btnLogin = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    viewBtnGetmark.setOnClickListener(null);
    viewBtnGetmark = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
