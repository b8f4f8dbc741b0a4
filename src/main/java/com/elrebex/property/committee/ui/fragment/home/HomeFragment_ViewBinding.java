/*
 * Connects a HomeFragment to the views of its inflated layout. The constructor looks up each view
 * by id under the source view and stores it in the fragment's matching field. It also wires the
 * head image and the name text to the fragment's onViewClicked method. unbind reverses this by
 * clearing every field it set and removing both click listeners, and it may be called only once
 * per binding. The constructor runs on the UI thread after the layout exists; every lookup is
 * required, so a missing or mistyped view throws.
 */
package com.elrebex.property.committee.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentalio.customview.circleimageview.CircleImageView;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.customview.MaxRecyclerView;

/**
 * Holds the fragment from construction until unbind; the null check in unbind relies on this field
 * being cleared there.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment boundFragment;

  /**
   * Kept only so unbind can detach the click listener set on the head image; the fragment's own
   * field is cleared separately.
   */
  private View userHeadView;

  private View userNameView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    boundFragment = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description if the id is
    // absent, so a layout without this view fails at bind time rather than later with a null
    // field.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    userHeadView = view;
    // The debouncing listener drops further clicks until the main thread's next turn, so a fast
    // double tap calls onViewClicked once; the head image and the name both reach the same method
    // with the clicked view passed along.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining views are only stored, never clicked; findRequiredViewAsType combines lookup
    // and type check and throws if the view is missing or is not the stated class, such as
    // MaxRecyclerView for the list ids.
    target.tvWelecome = Utils.findRequiredViewAsType(source, R.id.tv_welecome, "field 'tvWelecome'", TextView.class);
    target.rlMsgTop = Utils.findRequiredViewAsType(source, R.id.rl_msg_top, "field 'rlMsgTop'", RelativeLayout.class);
    target.tvCommitteePosition = Utils.findRequiredViewAsType(source, R.id.tv_committee_position, "field 'tvCommitteePosition'", TextView.class);
    target.ivAuthenticationIcon = Utils.findRequiredViewAsType(source, R.id.iv_authentication_icon, "field 'ivAuthenticationIcon'", ImageView.class);
    target.tvAuthenticationStatus = Utils.findRequiredViewAsType(source, R.id.tv_authentication_status, "field 'tvAuthenticationStatus'", TextView.class);
    target.ivPbNotice1 = Utils.findRequiredViewAsType(source, R.id.iv_pb_notice_1, "field 'ivPbNotice1'", ImageView.class);
    target.ivPbNotice2 = Utils.findRequiredViewAsType(source, R.id.iv_pb_notice_2, "field 'ivPbNotice2'", ImageView.class);
    target.tvNoticeMsg = Utils.findRequiredViewAsType(source, R.id.tv_notice_msg, "field 'tvNoticeMsg'", TextView.class);
    target.viewflipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'viewflipper'", ViewFlipper.class);
    target.tvWillDo = Utils.findRequiredViewAsType(source, R.id.tv_will_do, "field 'tvWillDo'", TextView.class);
    target.rvWillDo = Utils.findRequiredViewAsType(source, R.id.rv_will_do, "field 'rvWillDo'", MaxRecyclerView.class);
    target.tvWorkbench = Utils.findRequiredViewAsType(source, R.id.tv_workbench, "field 'tvWorkbench'", TextView.class);
    target.rvWorkbench = Utils.findRequiredViewAsType(source, R.id.rv_workbench, "field 'rvWorkbench'", MaxRecyclerView.class);
    target.rlWordBench = Utils.findRequiredViewAsType(source, R.id.rl_word_bench, "field 'rlWordBench'", RelativeLayout.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", MaxRecyclerView.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.tvCommitteeName = Utils.findRequiredViewAsType(source, R.id.tv_committee_name, "field 'tvCommitteeName'", TextView.class);
    target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tvAuthStatus'", TextView.class);
    target.rlUserMsg = Utils.findRequiredViewAsType(source, R.id.rl_user_msg, "field 'rlUserMsg'", RelativeLayout.class);
    target.tvNoAuth = Utils.findRequiredViewAsType(source, R.id.tv_no_auth, "field 'tvNoAuth'", TextView.class);
    target.rlIsAuth = Utils.findRequiredViewAsType(source, R.id.rl_is_auth, "field 'rlIsAuth'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = boundFragment;
    // A second call finds the field already null and throws, so each binding can be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    boundFragment = null;

    // Clearing every assigned field stops the fragment from holding the old view tree after its
    // view is destroyed.
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvWelecome = null;
    target.rlMsgTop = null;
    target.tvCommitteePosition = null;
    target.ivAuthenticationIcon = null;
    target.tvAuthenticationStatus = null;
    target.ivPbNotice1 = null;
    target.ivPbNotice2 = null;
    target.tvNoticeMsg = null;
    target.viewflipper = null;
    target.tvWillDo = null;
    target.rvWillDo = null;
    target.tvWorkbench = null;
    target.rvWorkbench = null;
    target.rlWordBench = null;
    target.tvSetting = null;
    target.rvSetting = null;
    target.rlSetting = null;
    target.tvCommitteeName = null;
    target.tvAuthStatus = null;
    target.rlUserMsg = null;
    target.tvNoAuth = null;
    target.rlIsAuth = null;

    // Listeners are removed through the saved views because the anonymous listeners keep a
    // reference to the fragment.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
  }
}
