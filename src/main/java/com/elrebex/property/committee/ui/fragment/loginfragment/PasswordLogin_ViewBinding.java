/*
 * Binds the login layout's views into a PasswordLogin's fields, wires two of them to its onClick,
 * and undoes all of this in unbind. The constructor looks up each view by id and assigns it to the
 * target. It also keeps the two clickable views here so their listeners can be removed later.
 * unbind can succeed only once, because it clears target and throws on a second call.
 */
package com.elrebex.property.committee.ui.fragment.loginfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class PasswordLogin_ViewBinding implements Unbinder {
  private PasswordLogin target;

  /**
   * Kept only so unbind can detach the click listener from the login button; viewSelectVisiable
   * below serves the same purpose for the visibility toggle.
   */
  private View viewLogin;

  private View viewSelectVisiable;

  @UiThread
  public PasswordLogin_ViewBinding(final PasswordLogin target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout has no view with this id or the view is another
    // type; the description string names the field in that error.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.rlPhoneNumMore = Utils.findRequiredViewAsType(source, R.id.rl_phone_num_more, "field 'rlPhoneNumMore'", RelativeLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.ivIsvisiable = Utils.findRequiredViewAsType(source, R.id.iv_isvisiable, "field 'ivIsvisiable'", ImageView.class);
    // The view is fetched once, then cast into the field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_select_visiable, "field 'rlSelectVisiable' and method 'onClick'");
    target.rlSelectVisiable = Utils.castView(view, R.id.rl_select_visiable, "field 'rlSelectVisiable'", RelativeLayout.class);
    viewSelectVisiable = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view4 = Utils.findRequiredView(source, R.id.view_4, "field 'view4'");
    target.tvOtherlogin = Utils.findRequiredViewAsType(source, R.id.tv_otherlogin, "field 'tvOtherlogin'", TextView.class);
    target.imgQq = Utils.findRequiredViewAsType(source, R.id.img_qq, "field 'imgQq'", ImageView.class);
    target.imgWeixin = Utils.findRequiredViewAsType(source, R.id.img_weixin, "field 'imgWeixin'", ImageView.class);
    target.imgSina = Utils.findRequiredViewAsType(source, R.id.img_sina, "field 'imgSina'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordLogin target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws here
    // instead of failing later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.rlPhoneNumMore = null;
    target.tv1 = null;
    target.etPassword = null;
    target.ivIsvisiable = null;
    target.rlSelectVisiable = null;
    target.btnLogin = null;
    target.view4 = null;
    target.tvOtherlogin = null;
    target.imgQq = null;
    target.imgWeixin = null;
    target.imgSina = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable after unbind.
    viewSelectVisiable.setOnClickListener(null);
    viewSelectVisiable = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
