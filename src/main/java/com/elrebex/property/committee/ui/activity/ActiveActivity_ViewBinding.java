/*
 * Links ActiveActivity's annotated fields to views in its layout and routes clicks on six of those
 * views to its onClick. The constructor looks up each id under the source view, casts the view to
 * the field's type and stores it on the activity. Clickable views are also kept in this object's
 * own fields, so unbind can detach their listeners later. unbind can succeed only once: it clears
 * every view field and listener, and any later call throws.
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

public class ActiveActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared.
   */
  private ActiveActivity target;

  /**
   * Each clickable view is kept here apart from the activity's field, so unbind can still reach it
   * to remove its listener after nulling that field.
   */
  private View viewRlBack;

  private View viewBtnSendcode;

  private View viewRlSelectVisiable;

  private View viewRlSelectVisiable2;

  private View viewBtnRegist;

  private View viewTvAgreement;

  @UiThread
  public ActiveActivity_ViewBinding(ActiveActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveActivity_ViewBinding(final ActiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and the
    // method, and is used in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    viewRlBack = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding the click to onClick,
    // which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a click handler use findRequiredViewAsType, which looks up and casts in one
    // step, so no extra reference is kept for them.
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // viewBottom is declared as a plain View, so it needs no cast.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.etPhonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'etPhonenum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sendcode, "field 'btnSendcode' and method 'onClick'");
    target.btnSendcode = Utils.castView(view, R.id.btn_sendcode, "field 'btnSendcode'", TextView.class);
    viewBtnSendcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etReceiveCode = Utils.findRequiredViewAsType(source, R.id.et_receive_code, "field 'etReceiveCode'", EditText.class);
    target.rlCodeIsOk = Utils.findRequiredViewAsType(source, R.id.rl_code_is_ok, "field 'rlCodeIsOk'", RelativeLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.ivIsvisiable = Utils.findRequiredViewAsType(source, R.id.iv_isvisiable, "field 'ivIsvisiable'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_visiable, "field 'rlSelectVisiable' and method 'onClick'");
    target.rlSelectVisiable = Utils.castView(view, R.id.rl_select_visiable, "field 'rlSelectVisiable'", RelativeLayout.class);
    viewRlSelectVisiable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    target.ivIsvisiable2 = Utils.findRequiredViewAsType(source, R.id.iv_isvisiable_2, "field 'ivIsvisiable2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_visiable_2, "field 'rlSelectVisiable2' and method 'onClick'");
    target.rlSelectVisiable2 = Utils.castView(view, R.id.rl_select_visiable_2, "field 'rlSelectVisiable2'", RelativeLayout.class);
    viewRlSelectVisiable2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", TextView.class);
    viewBtnRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivReadStatus = Utils.findRequiredViewAsType(source, R.id.iv_read_status, "field 'ivReadStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both LinearLayout fields are only looked up; neither gets a click listener.
    target.rlReadAgreement = Utils.findRequiredViewAsType(source, R.id.rl_read_agreement, "field 'rlReadAgreement'", LinearLayout.class);
    target.activityRegister = Utils.findRequiredViewAsType(source, R.id.activity_register, "field 'activityRegister'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveActivity target = this.target;
    // A second unbind call fails here instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.etPhonenum = null;
    target.btnSendcode = null;
    target.etReceiveCode = null;
    target.rlCodeIsOk = null;
    target.etPassword = null;
    target.ivIsvisiable = null;
    target.rlSelectVisiable = null;
    target.tv3 = null;
    target.etPasswordAgain = null;
    target.ivIsvisiable2 = null;
    target.rlSelectVisiable2 = null;
    target.btnRegist = null;
    target.ivReadStatus = null;
    target.tvAgreement = null;
    target.rlReadAgreement = null;
    target.activityRegister = null;

    // Removing each listener cuts the path from the view back to the target's onClick. Nulling the
    // reference then lets the view go.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewBtnSendcode.setOnClickListener(null);
    viewBtnSendcode = null;
    viewRlSelectVisiable.setOnClickListener(null);
    viewRlSelectVisiable = null;
    viewRlSelectVisiable2.setOnClickListener(null);
    viewRlSelectVisiable2 = null;
    viewBtnRegist.setOnClickListener(null);
    viewBtnRegist = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
  }
}
