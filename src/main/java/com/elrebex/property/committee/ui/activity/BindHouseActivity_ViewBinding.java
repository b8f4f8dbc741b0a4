/*
 * Binds BindHouseActivity's view fields to views found by id in a source hierarchy, and sends
 * clicks on five of those views to the activity's onClick. The constructor that takes only the
 * activity uses the window's decor view as the source. Each clickable view is also kept in a
 * private field of this class so that unbind can remove its listener. Calling unbind clears both
 * the activity's fields and these private ones, and it may run only once, because a second call
 * throws.
 */
package com.elrebex.property.committee.ui.activity;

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

public class BindHouseActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs, and a null value here marks the bindings as already cleared.
   */
  private BindHouseActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity's own field for the same view is
   * cleared on its own.
   */
  private View rlBackView;

  private View rlRightBtnView;

  private View rlSelectAreaView;

  private View rlSelectVillageView;

  private View tvCommitView;

  /**
   * The activity's layout must already be set on its window, otherwise the required lookups below
   * find nothing and throw.
   */
  @UiThread
  public BindHouseActivity_ViewBinding(BindHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindHouseActivity_ViewBinding(final BindHouseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method that needed it for that error message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's pass has
    // finished, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, so a view of the wrong
    // class throws here instead of leaving a mistyped field.
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right_btn, "field 'rlRightBtn' and method 'onClick'");
    target.rlRightBtn = Utils.castView(view, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    rlRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_area, "field 'rlSelectArea' and method 'onClick'");
    target.rlSelectArea = Utils.castView(view, R.id.rl_select_area, "field 'rlSelectArea'", RelativeLayout.class);
    rlSelectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tvVillageName = Utils.findRequiredViewAsType(source, R.id.tv_village_name, "field 'tvVillageName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_village, "field 'rlSelectVillage' and method 'onClick'");
    target.rlSelectVillage = Utils.castView(view, R.id.rl_select_village, "field 'rlSelectVillage'", RelativeLayout.class);
    rlSelectVillageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etBuildingNum = Utils.findRequiredViewAsType(source, R.id.et_building_num, "field 'etBuildingNum'", EditText.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.etFloorNum = Utils.findRequiredViewAsType(source, R.id.et_floor_num, "field 'etFloorNum'", EditText.class);
    target.etHouseNum = Utils.findRequiredViewAsType(source, R.id.et_house_num, "field 'etHouseNum'", EditText.class);
    // The commit button has a click handler but no field in the activity, so tvCommitView is its
    // only reference.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    tvCommitView = view;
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
    BindHouseActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any read of these activity fields gives null, so the activity keeps no
    // references to the views.
    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.etName = null;
    target.tvPhoneNum = null;
    target.iv1 = null;
    target.tvAreaName = null;
    target.rlSelectArea = null;
    target.iv2 = null;
    target.tvVillageName = null;
    target.rlSelectVillage = null;
    target.etBuildingNum = null;
    target.etUnit = null;
    target.etFloorNum = null;
    target.etHouseNum = null;

    // Each anonymous listener refers to the activity, so removing the listeners cuts the views'
    // link back to it.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlRightBtnView.setOnClickListener(null);
    rlRightBtnView = null;
    rlSelectAreaView.setOnClickListener(null);
    rlSelectAreaView = null;
    rlSelectVillageView.setOnClickListener(null);
    rlSelectVillageView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
