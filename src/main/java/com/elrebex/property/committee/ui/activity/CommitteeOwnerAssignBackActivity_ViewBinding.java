/*
 * Binds CommitteeOwnerAssignBackActivity's fields to its layout and sends clicks on the back area,
 * the right-hand button and the cancel text to the activity's onClick, which switches on the view
 * id. The constructor looks up and casts each id. unbind nulls the six fields, removes the three
 * listeners, and throws if called again.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class CommitteeOwnerAssignBackActivity_ViewBinding implements Unbinder {
  private CommitteeOwnerAssignBackActivity target;

  /**
   * Kept so that unbind can detach this view's listener. The activity's own field is nulled
   * separately.
   */
  private View rlBackView;

  private View tvRightBtnView;

  private View tvCancleView;

  @UiThread
  public CommitteeOwnerAssignBackActivity_ViewBinding(CommitteeOwnerAssignBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitteeOwnerAssignBackActivity_ViewBinding(final CommitteeOwnerAssignBackActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if rl_back is missing or is not a RelativeLayout, even though the activity hides this
    // view.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onClick'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    tvRightBtnView = view;
    // All three listeners call the same onClick, so a new clickable view needs both a listener
    // here and a case in that switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etDesc has no click handler. submitReply reads its text, so binding it here is required.
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitteeOwnerAssignBackActivity target = this.target;
    // The first unbind nulls target, so a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.tvCancle = null;
    target.etDesc = null;

    // Removing the listeners releases the anonymous classes that capture the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
  }
}
