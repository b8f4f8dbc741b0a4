/*
 * Connects the fragment's rvVote and srl fields to views in the inflated layout, and clears them
 * again in unbind. The constructor fails if either id is missing or has another type. unbind nulls
 * target first, so a second call throws IllegalStateException.
 */
package com.elrebex.property.committee.ui.fragment.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class InitiateVoteListFragment_ViewBinding implements Unbinder {
  private InitiateVoteListFragment target;

  @UiThread
  public InitiateVoteListFragment_ViewBinding(InitiateVoteListFragment target, View source) {
    this.target = target;

    target.rvVote = Utils.findRequiredViewAsType(source, R.id.rv_vote, "field 'rvVote'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitiateVoteListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVote = null;
    target.srl = null;
  }
}
