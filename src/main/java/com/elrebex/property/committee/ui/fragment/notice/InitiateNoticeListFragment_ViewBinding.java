/*
 * Looks up the fragment's RecyclerView and SwipeRefreshLayout by id in the given root view and
 * assigns them to its fields, then sets those fields to null on unbind.
 */
package com.elrebex.property.committee.ui.fragment.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class InitiateNoticeListFragment_ViewBinding implements Unbinder {
  private InitiateNoticeListFragment target;

  @UiThread
  public InitiateNoticeListFragment_ViewBinding(InitiateNoticeListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    target.rvVote = Utils.findRequiredViewAsType(source, R.id.rv_vote, "field 'rvVote'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitiateNoticeListFragment target = this.target;
    // Because target is cleared first, a second unbind call fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVote = null;
    target.srl = null;
  }
}
