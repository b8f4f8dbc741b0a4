/*
 * Binds the view fields of BuildGroupChatSelectPersonActivity, seven in all, by id from a source
 * hierarchy, and sends clicks on the left and right title buttons to onViewClicked. Those two
 * views are also kept in private fields so unbind can remove their listeners. unbind clears every
 * field and throws if it is called a second time.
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

public class BuildGroupChatSelectPersonActivity_ViewBinding implements Unbinder {
  private BuildGroupChatSelectPersonActivity target;

  private View tvLeftBtnView;

  private View tvRightBtnView;

  @UiThread
  public BuildGroupChatSelectPersonActivity_ViewBinding(BuildGroupChatSelectPersonActivity target) {
    // Binding against the decor view requires the activity's layout to be set already, otherwise
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildGroupChatSelectPersonActivity_ViewBinding(final BuildGroupChatSelectPersonActivity target,
      View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source; a missing id throws with this description in
    // the message.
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
    // viewBottom is declared as a plain View, so it needs no cast.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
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
    BuildGroupChatSelectPersonActivity target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.tvRightBtn = null;
    target.rvMember = null;
    target.srl = null;

    // The listeners refer to the activity, so they are detached before their views are dropped.
    tvLeftBtnView.setOnClickListener(null);
    tvLeftBtnView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
  }
}
