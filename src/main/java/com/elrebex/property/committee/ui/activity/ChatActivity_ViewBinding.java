/*
 * Connects a ChatActivity to the views of its content by ID and attaches click handling, using
 * Butter Knife's Utils helpers and Unbinder contract. The constructor fills eight of the
 * activity's view fields from the source view and keeps the two clickable views in its own fields.
 * unbind later nulls those activity fields and detaches the listeners. Construction must happen
 * after the layout is set, and unbind may run only once per binding.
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

/**
 * Binds ChatActivity's fields and routes clicks on rl_back and btn_send to onViewClicked.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already spent.
   */
  private ChatActivity target;

  /**
   * Kept so unbind can still detach the listener after target.rlBack has been nulled.
   */
  private View rlBackView;

  private View btnSendView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the search root, so every ID is looked up across the whole
    // window and the window must already hold the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the ID is
    // absent from source or the view has another type, so a layout change shows up here rather
    // than as a later NullPointerException.
    target.activityMchat = Utils.findRequiredViewAsType(source, R.id.activity_mchat, "field 'activityMchat'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops a click that follows another debounced click before the main
    // thread's next post, so a double tap reaches onViewClicked once; this gate is shared by all
    // such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.srlPulltoloadmore = Utils.findRequiredViewAsType(source, R.id.srl_pulltoloadmore, "field 'srlPulltoloadmore'", SwipeRefreshLayout.class);
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.etMsgedit = Utils.findRequiredViewAsType(source, R.id.et_msgedit, "field 'etMsgedit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    // Both clickable views call the same handler, so the activity tells them apart by the view's
    // ID.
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
    ChatActivity target = this.target;
    // A second unbind fails fast because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityMchat = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRightBtn = null;
    target.srlPulltoloadmore = null;
    target.rvChat = null;
    target.etMsgedit = null;
    target.btnSend = null;

    // Removing the listeners stops the views from holding the anonymous classes, which capture the
    // activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
