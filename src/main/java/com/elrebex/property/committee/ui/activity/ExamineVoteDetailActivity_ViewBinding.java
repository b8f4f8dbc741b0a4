/*
 * Connects ExamineVoteDetailActivity's annotated fields and click handler to the views in its
 * layout. The constructor looks up each view by id under a root view, casts it to the field's type
 * and assigns it to the activity. The back, reject and pass views also get a click listener that
 * forwards to target.onViewClicked, and they are kept so that unbind can remove those listeners.
 * unbind clears every field and listener and can run only once.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ExamineVoteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings have already been cleared.
   */
  private ExamineVoteDetailActivity target;

  private View rlBackView;
  private View tvRejectView;
  private View tvPassView;

  @UiThread
  public ExamineVoteDetailActivity_ViewBinding(ExamineVoteDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamineVoteDetailActivity_ViewBinding(final ExamineVoteDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the given field and method, if the id is not found; the text
    // serves only that error message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it passes a click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are found and type-checked in a single call.
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.tvObjtype = Utils.findRequiredViewAsType(source, R.id.tv_objtype, "field 'tvObjtype'", TextView.class);
    target.tvVoteTitle = Utils.findRequiredViewAsType(source, R.id.tv_vote_title, "field 'tvVoteTitle'", TextView.class);
    target.tvVoteContent = Utils.findRequiredViewAsType(source, R.id.tv_vote_content, "field 'tvVoteContent'", TextView.class);
    target.ninePic = Utils.findRequiredViewAsType(source, R.id.nine_pic, "field 'ninePic'", NineGridFinalLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rvItemList = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reject, "field 'tvReject' and method 'onViewClicked'");
    target.tvReject = Utils.castView(view, R.id.tv_reject, "field 'tvReject'", TextView.class);
    tvRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'onViewClicked'");
    target.tvPass = Utils.castView(view, R.id.tv_pass, "field 'tvPass'", TextView.class);
    tvPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamineVoteDetailActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbinding is done.
    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.iv1 = null;
    target.tvObjtype = null;
    target.tvVoteTitle = null;
    target.tvVoteContent = null;
    target.ninePic = null;
    target.tv1 = null;
    target.tvTime = null;
    target.rvItemList = null;
    target.tvReject = null;
    target.tvPass = null;
    target.rlMenu = null;

    // Removes the listeners from the kept views so that they no longer call back into the
    // activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRejectView.setOnClickListener(null);
    tvRejectView = null;
    tvPassView.setOnClickListener(null);
    tvPassView = null;
  }
}
