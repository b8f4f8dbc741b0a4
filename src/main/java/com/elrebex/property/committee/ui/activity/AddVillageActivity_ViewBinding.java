/*
 * Connects AddVillageActivity's annotated fields to the views in a layout and routes clicks on the
 * back row, the street row and the add button to the activity's onViewClicked. The single-argument
 * constructor looks everything up under the activity window's decor view. The two-argument
 * constructor does the actual lookups and keeps the three clickable views so unbind can detach
 * their listeners. unbind clears every field reference and may run only once.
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

import com.amap.api.maps2d.MapView;
import com.elrebex.property.committee.R;

public class AddVillageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AddVillageActivity target;

  private View backView;

  private View selectStreetView;

  private View commitView;

  @UiThread
  public AddVillageActivity_ViewBinding(AddVillageActivity target) {
    // Using the decor view as the root means lookups search the whole window content, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVillageActivity_ViewBinding(final AddVillageActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing from the layout, and the description string
    // names the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    backView = view;
    // DebouncingOnClickListener filters out clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked once. The same view object serves as the field, the stored
    // reference and the listener's host.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are fetched and cast in one step and are not stored in this
    // class.
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.etVillageName = Utils.findRequiredViewAsType(source, R.id.et_village_name, "field 'etVillageName'", EditText.class);
    target.rlSelectArea = Utils.findRequiredViewAsType(source, R.id.rl_select_area, "field 'rlSelectArea'", RelativeLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tvVillageArea = Utils.findRequiredViewAsType(source, R.id.tv_village_area, "field 'tvVillageArea'", TextView.class);
    target.rlSelectVillage = Utils.findRequiredViewAsType(source, R.id.rl_select_village, "field 'rlSelectVillage'", RelativeLayout.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tvStreet = Utils.findRequiredViewAsType(source, R.id.tv_street, "field 'tvStreet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_street, "field 'rlSelectStreet' and method 'onViewClicked'");
    target.rlSelectStreet = Utils.castView(view, R.id.rl_select_street, "field 'rlSelectStreet'", RelativeLayout.class);
    selectStreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVillageActivity target = this.target;
    // A second call throws instead of silently doing nothing, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.tv1 = null;
    target.iv1 = null;
    target.etVillageName = null;
    target.rlSelectArea = null;
    target.iv2 = null;
    target.tvVillageArea = null;
    target.rlSelectVillage = null;
    target.iv3 = null;
    target.tvStreet = null;
    target.rlSelectStreet = null;
    target.etDetailAddress = null;
    target.mMapView = null;
    target.btnAdd = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it after unbind.
    backView.setOnClickListener(null);
    backView = null;
    selectStreetView.setOnClickListener(null);
    selectStreetView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
