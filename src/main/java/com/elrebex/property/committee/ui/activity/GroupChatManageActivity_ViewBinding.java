/*
 * Connects a GroupChatManageActivity to fourteen views by ID and sends clicks on four of them to
 * the activity's onViewClicked, using Butter Knife's Utils and Unbinder contract. The constructor
 * writes each view into the activity's fields and remembers the four clickable ones in its own
 * fields. unbind nulls the activity fields, then detaches and forgets those four listeners. The
 * binding is single-use, and calling unbind after unbind throws.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.commonutils.customview.ToggleButton;
import com.elrebex.property.committee.R;

/**
 * Binds GroupChatManageActivity's view fields and routes clicks on rl_back, tv_right_btn,
 * tv_edit_name and tv_exit_group to onViewClicked.
 */
public class GroupChatManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses the null to detect a repeat call.
   */
  private GroupChatManageActivity target;

  /**
   * The four view fields keep the clickable views apart from the activity's fields, so unbind can
   * still reach them after nulling those fields.
   */
  private View rlBackView;

  private View tvRightBtnView;

  private View tvEditNameView;

  private View tvExitGroupView;

  @UiThread
  public GroupChatManageActivity_ViewBinding(GroupChatManageActivity target) {
    // Searches the decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatManageActivity_ViewBinding(final GroupChatManageActivity target, View source) {
    this.target = target;

    View view;
    // For views that both fill a field and take a click, the view is first found untyped and then
    // cast. Either step throws IllegalStateException naming the field if the layout does not
    // match.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Kept as a plain View, so no cast or type check is made for it.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    tvRightBtnView = view;
    // Here the click goes to tvRightBtn itself, while rlRightBtn is bound without a handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.rvGroupMember = Utils.findRequiredViewAsType(source, R.id.rv_group_member, "field 'rvGroupMember'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_name, "field 'tvEditName' and method 'onViewClicked'");
    // tv_edit_name is cast to RelativeLayout, the type of the activity's tvEditName field; any
    // other view class at that ID makes castView throw.
    target.tvEditName = Utils.castView(view, R.id.tv_edit_name, "field 'tvEditName'", RelativeLayout.class);
    tvEditNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two ToggleButton fields are only looked up; this binding attaches nothing to them.
    target.tobToToTop = Utils.findRequiredViewAsType(source, R.id.tob_to_to_top, "field 'tobToToTop'", ToggleButton.class);
    target.tobMsgUnremind = Utils.findRequiredViewAsType(source, R.id.tob_msg_unremind, "field 'tobMsgUnremind'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.tv_exit_group, "field 'tvExitGroup' and method 'onViewClicked'");
    target.tvExitGroup = Utils.castView(view, R.id.tv_exit_group, "field 'tvExitGroup'", TextView.class);
    tvExitGroupView = view;
    // All four handlers call the same onViewClicked, which has to branch on the view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityMchat = Utils.findRequiredViewAsType(source, R.id.activity_mchat, "field 'activityMchat'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatManageActivity target = this.target;
    // Fails fast on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.rlRightBtn = null;
    target.tvRightBtn = null;
    target.topBarRoot = null;
    target.tvGroupName = null;
    target.rvGroupMember = null;
    target.tvEditName = null;
    target.tobToToTop = null;
    target.tobMsgUnremind = null;
    target.tvExitGroup = null;
    target.activityMchat = null;
    target.iv1 = null;

    // Listener removal comes after the fields are cleared and goes through the saved views,
    // because the activity's fields are already null at this point.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
    tvEditNameView.setOnClickListener(null);
    tvEditNameView = null;
    tvExitGroupView.setOnClickListener(null);
    tvExitGroupView = null;
  }
}
