/*
 * Connects a MeFragment to its layout. Each view id is looked up under the source view and stored
 * in the fragment's field for that view. Four views get debounced listeners that all call the
 * fragment's onClick with the clicked view: the bind prompt, the edit row, the suggestion row and
 * the settings row. unbind clears every field set here, detaches those four listeners and throws
 * if called again. A missing id or a view of the wrong type throws during construction.
 */
package com.elrebex.property.committee.ui.fragment.home;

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

/**
 * Non-null from construction until unbind; unbind uses its null state to reject a second call.
 */
public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment boundFragment;

  /**
   * This and the next three fields keep the clickable views only so unbind can remove their
   * listeners.
   */
  private View bindHouseView;

  private View editHouseBindMsgView;

  private View mySuggestionView;

  private View settingView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    boundFragment = target;

    View view;
    // The description string is what findRequiredView reports if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_bind_house, "field 'tvBindHouse' and method 'onClick'");
    target.tvBindHouse = Utils.castView(view, R.id.tv_bind_house, "field 'tvBindHouse'", TextView.class);
    bindHouseView = view;
    // Repeated clicks arriving before the main thread's next turn are dropped, so a double tap
    // opens BindHouseActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llUserUnbindHouse = Utils.findRequiredViewAsType(source, R.id.ll_user_unbind_house, "field 'llUserUnbindHouse'", LinearLayout.class);
    target.tvVillageName = Utils.findRequiredViewAsType(source, R.id.tv_village_name, "field 'tvVillageName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_house_bind_msg, "field 'rlEditHouseBindMsg' and method 'onClick'");
    target.rlEditHouseBindMsg = Utils.castView(view, R.id.rl_edit_house_bind_msg, "field 'rlEditHouseBindMsg'", RelativeLayout.class);
    editHouseBindMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The image views have no listener and are only stored; the fragment's own methods never read
    // them.
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    target.rlUserBindHouse = Utils.findRequiredViewAsType(source, R.id.rl_user_bind_house, "field 'rlUserBindHouse'", RelativeLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_suggestion, "field 'rlMySuggestion' and method 'onClick'");
    target.rlMySuggestion = Utils.castView(view, R.id.rl_my_suggestion, "field 'rlMySuggestion'", RelativeLayout.class);
    mySuggestionView = view;
    // onClick decides by view id, so every listener here passes the clicked view rather than a
    // fixed target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = boundFragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    boundFragment = null;

    // Nulling the fields lets the destroyed view tree be collected while the fragment itself lives
    // on.
    target.tvBindHouse = null;
    target.llUserUnbindHouse = null;
    target.tvVillageName = null;
    target.rlEditHouseBindMsg = null;
    target.iv3 = null;
    target.tvUserName = null;
    target.iv4 = null;
    target.tvPhoneNum = null;
    target.iv5 = null;
    target.tvHouseName = null;
    target.rlUserBindHouse = null;
    target.iv1 = null;
    target.rlMySuggestion = null;
    target.iv2 = null;
    target.rlSetting = null;

    // Detaching through the saved views drops each view's listener, and with it the reference to
    // the fragment.
    bindHouseView.setOnClickListener(null);
    bindHouseView = null;
    editHouseBindMsgView.setOnClickListener(null);
    editHouseBindMsgView = null;
    mySuggestionView.setOnClickListener(null);
    mySuggestionView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
