/*
 * Binds the views of a VoteDetailActivity layout to the activity's fields and sends taps on the
 * back view and the right button to its onViewClicked, then undoes all of it in unbind. The
 * constructor looks up each view by id under the source view and casts it where a specific type is
 * needed. Butterknife's Utils throws if a required view is missing or has the wrong type, and the
 * message includes the quoted field description. The two clickable views are also kept here so
 * unbind can detach their listeners.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.customview.NineGridFinalLayout;

public class VoteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private VoteDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener after target.rlBack has been nulled.
   */
  private View viewRlBack;

  private View viewTvRightBtn;

  @UiThread
  public VoteDetailActivity_ViewBinding(VoteDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteDetailActivity_ViewBinding(final VoteDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    viewRlBack = view;
    // Debouncing keeps a rapid second tap from calling onViewClicked again straight away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share one handler, so onViewClicked must tell them apart by the id
        // of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    viewTvRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
    target.tvPartCount = Utils.findRequiredViewAsType(source, R.id.tv_part_count, "field 'tvPartCount'", TextView.class);
    target.tvVoteTitle = Utils.findRequiredViewAsType(source, R.id.tv_vote_title, "field 'tvVoteTitle'", TextView.class);
    target.tvVoteContent = Utils.findRequiredViewAsType(source, R.id.tv_vote_content, "field 'tvVoteContent'", TextView.class);
    target.ninePic = Utils.findRequiredViewAsType(source, R.id.nine_pic, "field 'ninePic'", NineGridFinalLayout.class);
    // The field tvTimeLabel is bound to id tv1, and the error text names 'tv1', so a missing view
    // is reported under that name.
    target.tvTimeLabel = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.rvItemList = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.rlStatus = null;
    target.tvPartCount = null;
    target.tvVoteTitle = null;
    target.tvVoteContent = null;
    target.ninePic = null;
    target.tvTimeLabel = null;
    target.tvEndTime = null;
    target.rvItemList = null;
    target.swipeRefresh = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable after unbinding.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewTvRightBtn.setOnClickListener(null);
    viewTvRightBtn = null;
  }
}
