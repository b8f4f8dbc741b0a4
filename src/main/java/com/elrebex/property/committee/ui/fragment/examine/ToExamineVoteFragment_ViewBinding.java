/*
 * Looks up the list and the refresh layout by id in a fragment's root view and assigns them to its
 * fields, failing if either is missing or of the wrong type. unbind nulls both fields and drops
 * the fragment reference, so each binding can be undone once.
 */
package com.elrebex.property.committee.ui.fragment.examine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class ToExamineVoteFragment_ViewBinding implements Unbinder {
  private ToExamineVoteFragment target;

  @UiThread
  public ToExamineVoteFragment_ViewBinding(ToExamineVoteFragment target, View source) {
    this.target = target;

    target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'rvOption'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToExamineVoteFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOption = null;
    target.srl = null;
  }
}
