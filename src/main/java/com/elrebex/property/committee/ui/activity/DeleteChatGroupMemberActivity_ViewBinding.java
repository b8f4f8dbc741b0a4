/*
 * Wires the annotated fields and click handler of DeleteChatGroupMemberActivity to its layout. The
 * constructor looks up each view by id in the given root, which defaults to the window's decor
 * view, then casts it to the field's type. Both buttons are routed to onViewClicked. unbind
 * reverses this once by nulling the fields and detaching the listeners; a second call throws.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class DeleteChatGroupMemberActivity_ViewBinding implements Unbinder {
  private DeleteChatGroupMemberActivity target;

  /**
   * The button views are kept so unbind can detach their click listeners.
   */
  private View leftBtnView;

  private View rightBtnView;

  @UiThread
  public DeleteChatGroupMemberActivity_ViewBinding(DeleteChatGroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteChatGroupMemberActivity_ViewBinding(final DeleteChatGroupMemberActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and names the field and method in the message,
    // so a layout mismatch fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'tvLeftBtn' and method 'onViewClicked'");
    target.tvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'tvLeftBtn'", TextView.class);
    leftBtnView = view;
    // The debouncing listener ignores further clicks until the main thread has moved on, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteChatGroupMemberActivity target = this.target;
    // Clearing target first makes unbind single-use; the fields are nulled so the activity no
    // longer holds the bound views after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.tvRightBtn = null;
    target.rvMember = null;
    target.srl = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
