/*
 * Wires the views of the committee member registration activity into that activity's fields, and
 * routes clicks on nine of them to its single onViewClicked(View) handler. The constructor looks
 * up each view by id under a root view and casts it to the field's declared type. For each
 * clickable view it also keeps the view in a field of its own and sets a debouncing listener.
 * unbind() later nulls every field it filled on the activity and detaches those listeners, so
 * construction must come before unbind, and unbind may run only once.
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

public class RegistCommitteeMemberActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind(), which is how a second
   * unbind() call is detected.
   */
  private RegistCommitteeMemberActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, so unbind() can still
   * reach them to remove their listeners after it has nulled the activity's references.
   */
  private View rlBackView;

  private View tvRightBtnView;

  private View rlSelectAreaView;

  private View rlSelectVillageView;

  private View rlSelectDeptView;

  private View rlSelectPositionView;

  private View tvSendCodeView;

  private View tvAgreementView;

  private View btnRegistView;

  /**
   * Binds against the window's decor view, so every id is searched in the whole activity layout;
   * the content view must therefore already be set when this runs.
   */
  @UiThread
  public RegistCommitteeMemberActivity_ViewBinding(RegistCommitteeMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source is the root under which each id is searched; every lookup below throws if its view
   * is absent, so the layout must contain all the listed ids.
   */
  @UiThread
  public RegistCommitteeMemberActivity_ViewBinding(final RegistCommitteeMemberActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field and method in the error raised when the id is missing;
    // castView raises a similar error if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Debouncing collapses rapid repeated taps into one call; the handler receives the tapped
    // view, so onViewClicked must tell the nine sources apart by view id.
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
    // Views without click handling use the one-step lookup that finds and casts together, and need
    // no view kept here for cleanup.
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Bound as a plain View, so no type check is made for this id.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    // The four selector rows (area, village, department, position) each get a click listener; the
    // image and text views beside them are filled in but not made clickable.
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
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_dept, "field 'rlSelectDept' and method 'onViewClicked'");
    target.rlSelectDept = Utils.castView(view, R.id.rl_select_dept, "field 'rlSelectDept'", RelativeLayout.class);
    rlSelectDeptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.tvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'tvPositionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_position, "field 'rlSelectPosition' and method 'onViewClicked'");
    target.rlSelectPosition = Utils.castView(view, R.id.rl_select_position, "field 'rlSelectPosition'", RelativeLayout.class);
    rlSelectPositionView = view;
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
    target.rlReadAgreement = Utils.findRequiredViewAsType(source, R.id.rl_read_agreement, "field 'rlReadAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onViewClicked'");
    // The registration button is checked as a TextView, so the layout element only has to be a
    // TextView or a subclass of one.
    target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", TextView.class);
    btnRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCommitteeMemberRegist = Utils.findRequiredViewAsType(source, R.id.ll_committee_member_regist, "field 'llCommitteeMemberRegist'", LinearLayout.class);
  }

  /**
   * Releases the bindings; call it only when the activity's views are no longer used, since
   * afterwards every bound field on the activity is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegistCommitteeMemberActivity target = this.target;
    // A second call finds target already null and throws instead of touching the cleared fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are, so the guard above still holds even if a later step
    // throws.
    this.target = null;

    // After this block every bound view field on the activity is null, so activity code that runs
    // later must not dereference them.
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
    target.iv3 = null;
    target.tvDeptName = null;
    target.rlSelectDept = null;
    target.iv4 = null;
    target.tvPositionName = null;
    target.rlSelectPosition = null;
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
    target.llCommitteeMemberRegist = null;

    // Listener removal goes through the views kept in this class, because the activity's
    // references were just cleared; each listener is removed so it stops calling back into the
    // activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
    rlSelectAreaView.setOnClickListener(null);
    rlSelectAreaView = null;
    rlSelectVillageView.setOnClickListener(null);
    rlSelectVillageView = null;
    rlSelectDeptView.setOnClickListener(null);
    rlSelectDeptView = null;
    rlSelectPositionView.setOnClickListener(null);
    rlSelectPositionView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    btnRegistView.setOnClickListener(null);
    btnRegistView = null;
  }
}
