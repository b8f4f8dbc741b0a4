/*
 * Looks up SetMeActivity's views by id under a root view, stores each one in the matching activity
 * field, and routes clicks on four of them to the activity's onViewClicked. The constructor does
 * every lookup and listener setup in one pass, and unbind later undoes both. The four clickable
 * views are also kept in this object's own fields, so unbind can detach their listeners after the
 * activity's fields are nulled. Call unbind once only; a second call throws.
 */
package com.elrebex.property.committee.ui.activity;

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
import com.elrebex.property.committee.customview.CircleImageView;

public class SetMeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value is how unbind recognises that the
   * bindings were already cleared.
   */
  private SetMeActivity activity;

  /**
   * Kept apart from target.rlBack so that unbind can still reach this view to remove its listener
   * after clearing the activity field.
   */
  private View rlBackClickView;

  private View rlEditHeadImageClickView;

  private View rlChangePasswordClickView;

  private View tvLogOutClickView;

  @UiThread
  public SetMeActivity_ViewBinding(SetMeActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMeActivity_ViewBinding(final SetMeActivity target, View source) {
    this.activity = target;

    View view;
    // Clickable views are found once as plain Views, cast for the field, and kept raw for the
    // listener; the text names the field and method in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClickView = view;
    // Debounced listener, so quick repeated taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same onViewClicked, so the activity must tell them
        // apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Stored as a plain View, so no cast or type check is applied.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    // The cast fails if the view under this id is not a CircleImageView.
    target.meUsericon = Utils.findRequiredViewAsType(source, R.id.me_usericon, "field 'meUsericon'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_head_image, "field 'rlEditHeadImage' and method 'onViewClicked'");
    target.rlEditHeadImage = Utils.castView(view, R.id.rl_edit_head_image, "field 'rlEditHeadImage'", RelativeLayout.class);
    rlEditHeadImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.testRl = Utils.findRequiredViewAsType(source, R.id.test_rl, "field 'testRl'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tvPhonenum'", TextView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tvVillage = Utils.findRequiredViewAsType(source, R.id.tv_village, "field 'tvVillage'", TextView.class);
    target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'iv6'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.tvIdentificateMsg = Utils.findRequiredViewAsType(source, R.id.tv_identificate_msg, "field 'tvIdentificateMsg'", TextView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_change_password, "field 'rlChangePassword' and method 'onViewClicked'");
    target.rlChangePassword = Utils.castView(view, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
    rlChangePasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log_out, "field 'tvLogOut' and method 'onViewClicked'");
    target.tvLogOut = Utils.castView(view, R.id.tv_log_out, "field 'tvLogOut'", TextView.class);
    tvLogOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The screen's root layout is bound as well, as a LinearLayout.
    target.activitySetme = Utils.findRequiredViewAsType(source, R.id.activity_setme, "field 'activitySetme'", LinearLayout.class);
    target.iv8 = Utils.findRequiredViewAsType(source, R.id.iv8, "field 'iv8'", ImageView.class);
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
  }

  /**
   * Clears the activity link first, then every view field, then the four listeners, leaving
   * neither the activity nor its views holding references back through this object.
   */
  @Override
  @CallSuper
  public void unbind() {
    SetMeActivity target = this.activity;
    // Guards against a second unbind, which would otherwise hit the already-nulled click views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.meUsericon = null;
    target.rlEditHeadImage = null;
    target.testRl = null;
    target.iv1 = null;
    target.tvNickname = null;
    target.iv2 = null;
    target.tvPhonenum = null;
    target.iv3 = null;
    target.tvVillage = null;
    target.iv6 = null;
    target.tvAddress = null;
    target.iv4 = null;
    target.tvIdentificateMsg = null;
    target.iv5 = null;
    target.rlChangePassword = null;
    target.tvLogOut = null;
    target.activitySetme = null;
    target.iv8 = null;
    target.tvHouseName = null;

    // Removing the listener drops the anonymous instance that captured target, so the views no
    // longer reach the activity.
    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
    rlEditHeadImageClickView.setOnClickListener(null);
    rlEditHeadImageClickView = null;
    rlChangePasswordClickView.setOnClickListener(null);
    rlChangePasswordClickView = null;
    tvLogOutClickView.setOnClickListener(null);
    tvLogOutClickView = null;
  }
}
