/*
 * Binds the group chat screen's views from its layout onto the activity's fields, and sends clicks
 * on the back area, the edit area and the send button to the activity's onClick. The constructor
 * looks up each view by id under the source view, checks that it is there and casts it to the
 * field's type. It also keeps the three clickable views so that unbind can detach their listeners.
 * unbind nulls every field and listener, and a second call throws because target is already
 * cleared.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class GroupChatActivity_ViewBinding implements Unbinder {
  private GroupChatActivity target;

  /**
   * Kept apart from target.rlBack because unbind clears the target's fields before it removes
   * listeners, so it needs its own reference to the view.
   */
  private View rlBackView;

  private View rlEditView;

  private View btnSendView;

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatActivity_ViewBinding(final GroupChatActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error message if the view with this id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single call, and no reference to them
    // is kept here.
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_edit, "field 'rlEdit' and method 'onClick'");
    target.rlEdit = Utils.castView(view, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    rlEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etMsgedit = Utils.findRequiredViewAsType(source, R.id.et_msgedit, "field 'etMsgedit'", EditText.class);
    target.editPlace = Utils.findRequiredViewAsType(source, R.id.edit_place, "field 'editPlace'", RelativeLayout.class);
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.srlPulltoloadmore = Utils.findRequiredViewAsType(source, R.id.srl_pulltoloadmore, "field 'srlPulltoloadmore'", SwipeRefreshLayout.class);
    target.activityMchat = Utils.findRequiredViewAsType(source, R.id.activity_mchat, "field 'activityMchat'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatActivity target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so a repeat fails fast
    // instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.rlEdit = null;
    target.rlToolbar = null;
    target.btnSend = null;
    target.etMsgedit = null;
    target.editPlace = null;
    target.rvChat = null;
    target.srlPulltoloadmore = null;
    target.activityMchat = null;

    // Listeners are removed through the saved views because the target's fields were already
    // nulled above.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlEditView.setOnClickListener(null);
    rlEditView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
