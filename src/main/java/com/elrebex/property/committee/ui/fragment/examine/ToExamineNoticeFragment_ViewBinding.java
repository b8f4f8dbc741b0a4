/*
 * ButterKnife binding for ToExamineNoticeFragment. It fills rvOption and srl from the inflated
 * layout and clears them again in unbind.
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

public class ToExamineNoticeFragment_ViewBinding implements Unbinder{
  private ToExamineNoticeFragment target;

  @UiThread
  public ToExamineNoticeFragment_ViewBinding(ToExamineNoticeFragment target, View source) {
    this.target = target;

    // Throws at bind time if either id is absent from the layout or belongs to a different view
    // type.
    target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'rvOption'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToExamineNoticeFragment target = this.target;
    // Guards against unbinding twice. The target reference is dropped before its fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOption = null;
    target.srl = null;
  }
}
