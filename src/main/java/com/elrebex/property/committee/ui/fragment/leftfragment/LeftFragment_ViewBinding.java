/*
 * Connects LeftFragment's view fields to the views in its inflated layout and wires click
 * forwarding. The constructor looks up every id in the given root view, casts it to the field's
 * type and writes it into the fragment. Four clickable rows also get a debouncing listener that
 * calls the fragment's onClick. unbind reverses this exactly once: it nulls every field and
 * detaches the listeners from the four saved rows.
 */
package com.elrebex.property.committee.ui.fragment.leftfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.customview.CircleImageView;

public class LeftFragment_ViewBinding implements Unbinder {
  private LeftFragment target;

  /**
   * Kept only so unbind can detach the listeners installed here. The award row gets no listener,
   * so it has no stored view.
   */
  private View userPhotoView;
  private View myMessageView;
  private View myBasicInfoView;
  private View systemSettingView;

  @UiThread
  public LeftFragment_ViewBinding(final LeftFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent or of the wrong type, so a layout mismatch fails at bind time rather than as a later
    // NullPointerException.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserRole = Utils.findRequiredViewAsType(source, R.id.tv_user_role, "field 'tvUserRole'", TextView.class);
    // Clickable rows are first found untyped, so one view can be cast into the field and also kept
    // for unbinding. The description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.rl_user_photo, "field 'rlUserPhoto' and method 'onClick'");
    target.rlUserPhoto = Utils.castView(view, R.id.rl_user_photo, "field 'rlUserPhoto'", RelativeLayout.class);
    userPhotoView = view;
    // DebouncingOnClickListener ignores clicks arriving before the previous one has been
    // processed, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMyMessage = Utils.findRequiredViewAsType(source, R.id.iv_my_message, "field 'ivMyMessage'", ImageView.class);
    target.tvMyMessage = Utils.findRequiredViewAsType(source, R.id.tv_my_message, "field 'tvMyMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_message, "field 'rlMyMessage' and method 'onClick'");
    target.rlMyMessage = Utils.castView(view, R.id.rl_my_message, "field 'rlMyMessage'", RelativeLayout.class);
    myMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMyAward = Utils.findRequiredViewAsType(source, R.id.iv_my_award, "field 'ivMyAward'", ImageView.class);
    target.tvMyAward = Utils.findRequiredViewAsType(source, R.id.tv_my_award, "field 'tvMyAward'", TextView.class);
    // Bound as a field only; no click listener is attached to this row here.
    target.rlMyAward = Utils.findRequiredViewAsType(source, R.id.rl_my_award, "field 'rlMyAward'", RelativeLayout.class);
    target.ivMyBasicInfo = Utils.findRequiredViewAsType(source, R.id.iv_my_basic_info, "field 'ivMyBasicInfo'", ImageView.class);
    target.tvMyBasicInfo = Utils.findRequiredViewAsType(source, R.id.tv_my_basic_info, "field 'tvMyBasicInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_basic_info, "field 'rlMyBasicInfo' and method 'onClick'");
    target.rlMyBasicInfo = Utils.castView(view, R.id.rl_my_basic_info, "field 'rlMyBasicInfo'", RelativeLayout.class);
    myBasicInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSystemSetting = Utils.findRequiredViewAsType(source, R.id.iv_system_setting, "field 'ivSystemSetting'", ImageView.class);
    target.tvSystemSetting = Utils.findRequiredViewAsType(source, R.id.tv_system_setting, "field 'tvSystemSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_system_setting, "field 'rlSystemSetting' and method 'onClick'");
    target.rlSystemSetting = Utils.castView(view, R.id.rl_system_setting, "field 'rlSystemSetting'", RelativeLayout.class);
    systemSettingView = view;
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
    // Clearing target first makes a second unbind call throw instead of repeating the work.
    // LeftFragment calls it once per view hierarchy, from onDestroyView.
    LeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment instance from holding on to its destroyed view
    // hierarchy.
    target.profileImage = null;
    target.tvUserName = null;
    target.tvUserRole = null;
    target.rlUserPhoto = null;
    target.ivMyMessage = null;
    target.tvMyMessage = null;
    target.rlMyMessage = null;
    target.ivMyAward = null;
    target.tvMyAward = null;
    target.rlMyAward = null;
    target.ivMyBasicInfo = null;
    target.tvMyBasicInfo = null;
    target.rlMyBasicInfo = null;
    target.ivSystemSetting = null;
    target.tvSystemSetting = null;
    target.rlSystemSetting = null;

    // Listeners are removed through the saved views because the target's fields were just cleared.
    userPhotoView.setOnClickListener(null);
    userPhotoView = null;
    myMessageView.setOnClickListener(null);
    myMessageView = null;
    myBasicInfoView.setOnClickListener(null);
    myBasicInfoView = null;
    systemSettingView.setOnClickListener(null);
    systemSettingView = null;
  }
}
