/*
 * Connects a registration screen's layout to its activity using the ButterKnife library. The
 * constructor looks up each required view by resource id in a source view, casts it, and stores it
 * in a field of the target activity. Seven of these views also get click listeners that forward to
 * the activity's single onViewClicked method. unbind reverses this: it nulls the activity's fields
 * and removes the listeners. It may run only once per binding.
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

public class RegistCommitteeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null to detect a
   * second call.
   */
  private RegistCommitteeActivity target;

  /**
   * The seven clickable views are kept here apart from the activity's fields, because unbind nulls
   * those fields first and still needs these references to detach the listeners.
   */
  private View rlBackView;
  private View tvRightBtnView;
  private View rlSelectAreaView;
  private View rlSelectVillageView;
  private View tvSendCodeView;
  private View tvAgreementView;
  private View btnRegistView;

  @UiThread
  public RegistCommitteeActivity_ViewBinding(RegistCommitteeActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole window; the
    // content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistCommitteeActivity_ViewBinding(final RegistCommitteeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description (field and method)
    // goes into that error so the faulty binding can be identified.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener suppresses rapid repeated clicks. Every clickable view funnels into
    // the same onViewClicked, which must tell the views apart by the View it receives.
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
    // findRequiredViewAsType does the lookup and the cast in one step; it is used for views that
    // need a field but no listener.
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Kept as a plain View, so no cast and no type check is done.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_area, "field 'rlSelectArea' and method 'onViewClicked'");
    target.rlSelectArea = Utils.castView(view, R.id.rl_select_area, "field 'rlSelectArea'", RelativeLayout.class);
    rlSelectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tvVillageName = Utils.findRequiredViewAsType(source, R.id.tv_village_name, "field 'tvVillageName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_village, "field 'rlSelectVillage' and method 'onViewClicked'");
    target.rlSelectVillage = Utils.castView(view, R.id.rl_select_village, "field 'rlSelectVillage'", RelativeLayout.class);
    rlSelectVillageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContacts = Utils.findRequiredViewAsType(source, R.id.et_contacts, "field 'etContacts'", EditText.class);
    target.etIdCardNum = Utils.findRequiredViewAsType(source, R.id.et_id_card_num, "field 'etIdCardNum'", EditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    // The send-code view, like the other clicked views, is found once and then cast, so the same
    // object serves both the field and the listener.
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    target.ivReadStatus = Utils.findRequiredViewAsType(source, R.id.iv_read_status, "field 'ivReadStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The declared type here is LinearLayout, so the layout must use that class for this id or the
    // cast fails.
    target.rlReadAgreement = Utils.findRequiredViewAsType(source, R.id.rl_read_agreement, "field 'rlReadAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onViewClicked'");
    target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", TextView.class);
    btnRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Binds the root layout last; it is a required lookup, so a missing id fails construction like
    // any other.
    target.activity = Utils.findRequiredViewAsType(source, R.id.activity, "field 'activity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistCommitteeActivity target = this.target;
    // Guards against a double unbind. After the first call target is null, so a second call throws
    // instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so even if a later step threw, the binding would already
    // count as released.
    this.target = null;

    // Nulling each field drops the activity's hold on the view hierarchy, so the views can be
    // collected while the activity object lives on.
    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.iv1 = null;
    target.tvAreaName = null;
    target.rlSelectArea = null;
    target.iv2 = null;
    target.tvVillageName = null;
    target.rlSelectVillage = null;
    target.etContacts = null;
    target.etIdCardNum = null;
    target.etPhoneNum = null;
    target.tvSendCode = null;
    target.etCode = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.ivReadStatus = null;
    target.tvAgreement = null;
    target.rlReadAgreement = null;
    target.btnRegist = null;
    target.activity = null;

    // Each anonymous listener captures the activity. Removing it from the view breaks the link
    // from view to activity, and clearing the kept reference drops the binding's hold on the view.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
    rlSelectAreaView.setOnClickListener(null);
    rlSelectAreaView = null;
    rlSelectVillageView.setOnClickListener(null);
    rlSelectVillageView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    btnRegistView.setOnClickListener(null);
    btnRegistView = null;
  }
}
