/*
 * Connects ChangePasswordActivity's @BindView fields and its @OnClick handler to the views of its
 * layout. The constructor finds each id in the root view, casts it to the declared type and
 * assigns it to the activity. For the seven clickable views, it also keeps its own reference and
 * installs a debouncing listener that forwards the click to onViewClicked. unbind reverses both
 * steps and may run only once per binding.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

/**
 * Holds the target until unbind, plus one reference per clickable view, so listeners can still be
 * removed after the activity's fields are cleared.
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View tvGetCodeView;

  private View tvConfirmCodeView;

  private View rlBackView;

  private View tvRightBtnView;

  private View rlSelectVisiable1View;

  private View rlSelectVisiable2View;

  private View tvChangeView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException, quoting this
    // field-and-method text. castView throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Clicks that arrive before the main thread has run the re-enable task posted by the previous
    // click are ignored, so one quick double tap cannot call onViewClicked twice.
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
    // Views with no click handler are found and cast in a single call and are not remembered by
    // the binding.
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    // Every clickable view follows the same steps: find it, cast it, remember it and attach a
    // listener. Only the remembered reference lets unbind reach the listener later.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_code, "field 'tvConfirmCode' and method 'onViewClicked'");
    target.tvConfirmCode = Utils.castView(view, R.id.tv_confirm_code, "field 'tvConfirmCode'", TextView.class);
    tvConfirmCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'llStep1'", LinearLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.ivIsvisiable1 = Utils.findRequiredViewAsType(source, R.id.iv_isvisiable1, "field 'ivIsvisiable1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_visiable1, "field 'rlSelectVisiable1' and method 'onViewClicked'");
    target.rlSelectVisiable1 = Utils.castView(view, R.id.rl_select_visiable1, "field 'rlSelectVisiable1'", RelativeLayout.class);
    rlSelectVisiable1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    target.ivIsvisiable2 = Utils.findRequiredViewAsType(source, R.id.iv_isvisiable2, "field 'ivIsvisiable2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_visiable2, "field 'rlSelectVisiable2' and method 'onViewClicked'");
    target.rlSelectVisiable2 = Utils.castView(view, R.id.rl_select_visiable2, "field 'rlSelectVisiable2'", RelativeLayout.class);
    rlSelectVisiable2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step2, "field 'llStep2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above catches any later call.
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.tvPhoneNum = null;
    target.tvGetCode = null;
    target.etCode = null;
    target.tvConfirmCode = null;
    target.llStep1 = null;
    target.etPassword = null;
    target.ivIsvisiable1 = null;
    target.rlSelectVisiable1 = null;
    target.etPassword2 = null;
    target.ivIsvisiable2 = null;
    target.rlSelectVisiable2 = null;
    target.tvChange = null;
    target.llStep2 = null;

    // Detaching each listener drops the anonymous class that holds the activity, and nulling the
    // reference releases the view from the binding.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvConfirmCodeView.setOnClickListener(null);
    tvConfirmCodeView = null;
    rlSelectVisiable1View.setOnClickListener(null);
    rlSelectVisiable1View = null;
    rlSelectVisiable2View.setOnClickListener(null);
    rlSelectVisiable2View = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
