package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

/**
 * Binds AddChatGroupMemberActivity's fields and routes clicks on tv_left_btn and tv_right_btn to onViewClicked.
 */
public class AddChatGroupMemberActivity_ViewBinding implements Unbinder {
  private AddChatGroupMemberActivity target;

  private View tvLeftBtnView;

  private View tvRightBtnView;

  @UiThread
  public AddChatGroupMemberActivity_ViewBinding(AddChatGroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddChatGroupMemberActivity_ViewBinding(final AddChatGroupMemberActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'tvLeftBtn' and method 'onViewClicked'");
    target.tvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'tvLeftBtn'", TextView.class);
    tvLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    tvRightBtnView = view;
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
    AddChatGroupMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftBtn = null;
    target.tvTitle = null;
    target.tvRightBtn = null;
    target.rvMember = null;
    target.srl = null;

    tvLeftBtnView.setOnClickListener(null);
    tvLeftBtnView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
  }
}
