/*
 * Wires InitiateVoteListActivity's views from a root view into its fields and sends clicks on the
 * back and add views to one shared handler. The constructor looks up each view by id in source and
 * casts it to the field's type. A missing or mistyped view throws at construction, and the
 * description string names the field in that error. unbind reverses everything once and keeps no
 * reference to the activity afterwards.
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

/**
 * Binds InitiateVoteListActivity's fields and routes clicks on rl_back and rl_add to onViewClicked.
 */
public class InitiateVoteListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which is how a second unbind is detected.
   */
  private InitiateVoteListActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View rlBackView;

  private View rlAddView;

  @UiThread
  public InitiateVoteListActivity_ViewBinding(InitiateVoteListActivity target) {
    // For an activity the whole decor view is searched, so any view in its window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitiateVoteListActivity_ViewBinding(final InitiateVoteListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used instead of the typed lookup because the same view also needs a
    // click listener below.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops further clicks until the main thread runs its next posted
    // task, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onViewClicked'");
    target.rlAdd = Utils.castView(view, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    rlAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tabStatus = Utils.findRequiredViewAsType(source, R.id.tab_status, "field 'tabStatus'", TabLayout.class);
    target.vpVoteList = Utils.findRequiredViewAsType(source, R.id.vp_vote_list, "field 'vpVoteList'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitiateVoteListActivity target = this.target;
    // A second unbind fails loudly instead of silently clearing fields that may have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvRightBtn = null;
    target.rlAdd = null;
    target.tvAdd = null;
    target.tabStatus = null;
    target.vpVoteList = null;

    // Listeners are cleared so the views stop holding the anonymous listener, which captures the
    // activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlAddView.setOnClickListener(null);
    rlAddView = null;
  }
}
