/*
 * Binds VoteActivity's views and click handlers from a layout, and releases them again. The
 * constructor looks up each required view by id in the source view, casts it and stores it in the
 * activity's fields. It also attaches debounced click listeners to the back and right buttons, and
 * keeps those two views so unbind can detach the listeners. unbind must come after construction
 * and may run only once.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class VoteActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind call is detected.
   */
  private VoteActivity boundActivity;

  private View rlBackView;

  private View tvRightBtnView;

  @UiThread
  public VoteActivity_ViewBinding(VoteActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteActivity_ViewBinding(final VoteActivity target, View source) {
    this.boundActivity = target;

    View view;
    // The description string is used only in the exception that is thrown when the id is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Debounced so that a rapid repeat tap does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method, and the clicked view passed in tells them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    tvRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener, so no reference to them is kept for unbind.
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.tabStatus = Utils.findRequiredViewAsType(source, R.id.tab_status, "field 'tabStatus'", TabLayout.class);
    target.tvVoteCount = Utils.findRequiredViewAsType(source, R.id.tv_vote_count, "field 'tvVoteCount'", TextView.class);
    target.tvVoteCount1 = Utils.findRequiredViewAsType(source, R.id.tv_vote_count1, "field 'tvVoteCount1'", TextView.class);
    target.vpVote = Utils.findRequiredViewAsType(source, R.id.vp_vote, "field 'vpVote'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteActivity target = this.boundActivity;
    // A second unbind finds the field already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundActivity = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.tabStatus = null;
    target.tvVoteCount = null;
    target.tvVoteCount1 = null;
    target.vpVote = null;

    // Detaching the listeners drops the anonymous classes, which capture target, so the views no
    // longer hold the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
  }
}
