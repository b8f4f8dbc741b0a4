/*
 * Connects MyConversationFragment's annotated fields to views found by id in the inflated layout,
 * and sends clicks on iv1 and rl_group to onViewClicked. unbind undoes both steps and may run only
 * once.
 */
package com.elrebex.property.committee.ui.fragment.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentalio.loadingview.customview.RoundImageView;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.customview.MaxRecyclerView;

public class MyConversationFragment_ViewBinding implements Unbinder {
  private MyConversationFragment target;

  private View iv1View;

  private View rlGroupView;

  @UiThread
  public MyConversationFragment_ViewBinding(final MyConversationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so layout changes surface at bind time.
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    // The clickable views are kept so unbind can remove their listeners.
    iv1View = view;
    // A DebouncingOnClickListener ignores further clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group, "field 'rlGroup' and method 'onViewClicked'");
    target.rlGroup = Utils.castView(view, R.id.rl_group, "field 'rlGroup'", RelativeLayout.class);
    rlGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'rvChatList'", MaxRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyConversationFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv2 = null;
    target.iv1 = null;
    target.rlGroup = null;
    target.rvChatList = null;

    iv1View.setOnClickListener(null);
    iv1View = null;
    rlGroupView.setOnClickListener(null);
    rlGroupView = null;
  }
}
