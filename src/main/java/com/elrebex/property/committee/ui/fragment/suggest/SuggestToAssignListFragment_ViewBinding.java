/*
 * Connects SuggestToAssignListFragment's view fields to views in its inflated layout and sends
 * taps on the select-all and batch-deal areas to the fragment's onClick. The constructor finds
 * each view by id and fails with the quoted field description if a view is missing or of the wrong
 * type. unbind releases the fields and click listeners and can run only once per binding.
 */
package com.elrebex.property.committee.ui.fragment.suggest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class SuggestToAssignListFragment_ViewBinding implements Unbinder {
  private SuggestToAssignListFragment target;

  /**
   * Kept so unbind can remove the click listeners set on these views.
   */
  private View rlSelectAllView;
  private View rlDealAllView;

  @UiThread
  public SuggestToAssignListFragment_ViewBinding(final SuggestToAssignListFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.lineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottom, "field 'lineBottom'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up as a plain View first, so the same object can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.rl_select_all, "field 'rlSelectAll' and method 'onClick'");
    target.rlSelectAll = Utils.castView(view, R.id.rl_select_all, "field 'rlSelectAll'", RelativeLayout.class);
    rlSelectAllView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before passing the clicked view to the
    // fragment's onClick, where the view's id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_deal_all, "field 'rlDealAll' and method 'onClick'");
    target.rlDealAll = Utils.castView(view, R.id.rl_deal_all, "field 'rlDealAll'", RelativeLayout.class);
    rlDealAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlStatusDealAll = Utils.findRequiredViewAsType(source, R.id.rl_status_deal_all, "field 'rlStatusDealAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestToAssignListFragment target = this.target;
    // Because target is cleared right after this check, a second unbind call fails with this
    // exception instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.srl = null;
    target.lineBottom = null;
    target.ivSelect = null;
    target.tvTitle = null;
    target.rlSelectAll = null;
    target.rlDealAll = null;
    target.rlStatusDealAll = null;

    rlSelectAllView.setOnClickListener(null);
    rlSelectAllView = null;
    rlDealAllView.setOnClickListener(null);
    rlDealAllView = null;
  }
}
