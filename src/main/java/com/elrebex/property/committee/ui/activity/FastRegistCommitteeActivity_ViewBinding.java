/*
 * Attaches FastRegistCommitteeActivity's annotated fields to views found by id under a root view.
 * Clicks on seven of those views are routed to the activity's onViewClicked. The one-argument
 * constructor uses the window's decor view as the root. The clickable views are also kept in
 * fields of this class so that unbind can detach their listeners. unbind then nulls every bound
 * field and the target, and a second call throws.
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

public class FastRegistCommitteeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind. A null target is how a repeated unbind is detected.
   */
  private FastRegistCommitteeActivity target;

  /**
   * The clickable views are held here so unbind can remove the listeners that point back at the
   * activity.
   */
  private View viewRlBack;

  private View viewTvRightBtn;

  private View viewRlSelectArea;

  private View viewRlSelectVillage;

  private View viewTvUserAgreement;

  private View viewTvUserPrivacy;

  private View viewBtnRegist;

  @UiThread
  public FastRegistCommitteeActivity_ViewBinding(FastRegistCommitteeActivity target) {
    // Searching from the decor view covers the whole window, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastRegistCommitteeActivity_ViewBinding(final FastRegistCommitteeActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent. The description names the field and method for that
    // error message, and castView then checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    viewRlBack = view;
    // ButterKnife's debouncing listener ignores further clicks on any such view until a reset
    // posted to the main thread has run. This keeps a double tap from reaching onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    viewTvRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler use the combined lookup-and-type-check call, and no
    // reference to them is kept here.
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_area, "field 'rlSelectArea' and method 'onViewClicked'");
    target.rlSelectArea = Utils.castView(view, R.id.rl_select_area, "field 'rlSelectArea'", RelativeLayout.class);
    viewRlSelectArea = view;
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
    viewRlSelectVillage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContacts = Utils.findRequiredViewAsType(source, R.id.et_contacts, "field 'etContacts'", EditText.class);
    target.etIdCardNum = Utils.findRequiredViewAsType(source, R.id.et_id_card_num, "field 'etIdCardNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_privacy, "field 'tvUserPrivacy' and method 'onViewClicked'");
    target.tvUserPrivacy = Utils.castView(view, R.id.tv_user_privacy, "field 'tvUserPrivacy'", TextView.class);
    viewTvUserPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onViewClicked'");
    target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", TextView.class);
    viewBtnRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root layout is bound last. In the activity, initData looks up this same id directly with
    // findViewById.
    target.activity = Utils.findRequiredViewAsType(source, R.id.activity, "field 'activity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastRegistCommitteeActivity target = this.target;
    // Clearing twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from reaching views after unbind. Any later use of
    // them would hit null.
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
    target.tvUserAgreement = null;
    target.tvUserPrivacy = null;
    target.btnRegist = null;
    target.activity = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // callbacks into the cleared target.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewTvRightBtn.setOnClickListener(null);
    viewTvRightBtn = null;
    viewRlSelectArea.setOnClickListener(null);
    viewRlSelectArea = null;
    viewRlSelectVillage.setOnClickListener(null);
    viewRlSelectVillage = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
    viewTvUserPrivacy.setOnClickListener(null);
    viewTvUserPrivacy = null;
    viewBtnRegist.setOnClickListener(null);
    viewBtnRegist = null;
  }
}
