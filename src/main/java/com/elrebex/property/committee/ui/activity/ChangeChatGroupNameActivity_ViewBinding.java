/*
 * Binds the views of the group-name screen into the activity's fields and routes clicks on the
 * right-hand top-bar button and the cancel view to the activity's onViewClicked. The constructor
 * looks each id up inside the given root, casts the view and stores it on the target. It keeps its
 * own references only to the two clickable views, so unbind can detach their listeners after the
 * activity's fields are nulled. unbind may run once per binding.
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

public class ChangeChatGroupNameActivity_ViewBinding implements Unbinder {
  private ChangeChatGroupNameActivity target;

  private View tvRightBtnView;

  private View tvCancleView;

  @UiThread
  public ChangeChatGroupNameActivity_ViewBinding(ChangeChatGroupNameActivity target) {
    // The window's decor view is the root, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeChatGroupNameActivity_ViewBinding(final ChangeChatGroupNameActivity target,
      View source) {
    this.target = target;

    View view;
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // findRequiredView throws IllegalStateException, quoting this field-and-method text, if the id
    // is missing; castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    // Kept here because unbind nulls the activity's field before it removes the listener.
    tvRightBtnView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has run the
    // re-enable task posted by the previous click, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etChatGroupName = Utils.findRequiredViewAsType(source, R.id.et_chat_group_name, "field 'etChatGroupName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeChatGroupNameActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.tvCancle = null;
    target.etChatGroupName = null;

    // Removing the listener drops the anonymous class that holds the activity, so the view no
    // longer keeps it reachable.
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
  }
}
