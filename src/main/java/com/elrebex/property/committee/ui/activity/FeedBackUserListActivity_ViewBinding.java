/*
 * Resolves each injected view of FeedBackUserListActivity from a root view, stores it in the
 * activity's fields and wires the back and commit views to onViewClicked. The constructor runs on
 * the UI thread once the layout exists. unbind reverses it a single time, clearing the fields and
 * listeners so the views no longer reach the activity.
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

public class FeedBackUserListActivity_ViewBinding implements Unbinder {
  private FeedBackUserListActivity target;

  /**
   * Kept only so unbind can detach the click listener set on it.
   */
  private View rlBackView;

  private View tvCommitView;

  @UiThread
  public FeedBackUserListActivity_ViewBinding(FeedBackUserListActivity target) {
    // Uses the decor view as the search root, so lookups cover the whole window, including the
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackUserListActivity_ViewBinding(final FeedBackUserListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from the layout, so a missing view fails at bind
    // time rather than showing up later as a null field.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops a second tap that arrives before it re-enables on the next
    // main-thread pass, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // viewBottom is declared as a plain View, so no typed cast is needed.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.etSuggestion = Utils.findRequiredViewAsType(source, R.id.et_suggestion, "field 'etSuggestion'", EditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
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
    FeedBackUserListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.etSuggestion = null;
    target.etPhoneNum = null;
    target.tvCommit = null;

    // Clearing the listeners drops the anonymous listeners, which hold the activity through
    // target.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
