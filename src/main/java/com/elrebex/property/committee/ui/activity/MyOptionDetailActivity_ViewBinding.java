/*
 * Connects the my-option detail screen's activity fields to the views in its layout and sends five
 * clickable views to the activity's onClick. The constructor looks up each view by id and casts
 * it. It stores the view in the matching activity field and, for the clickable ones, attaches a
 * debounced listener. unbind reverses this: it clears the activity's fields, detaches the
 * listeners and drops this object's own references. It allows exactly one unbind per binding.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.customview.NineGridFinalLayout;

public class MyOptionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it becomes null in unbind, and a second unbind call uses
   * that to detect and reject the repeat.
   */
  private MyOptionDetailActivity target;

  /**
   * This field and the four like it below keep each clickable view only so unbind can detach its
   * listener, because the activity's own fields are nulled first.
   */
  private View rlBackView;

  private View rlRightBtnView;

  private View tvDetailsView;

  private View tvDealedView;

  private View tvNotDealedView;

  @UiThread
  public MyOptionDetailActivity_ViewBinding(MyOptionDetailActivity target) {
    // The window's decor view is the search root, so any view in the activity's content hierarchy
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOptionDetailActivity_ViewBinding(final MyOptionDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source; the string names the
    // field and method in that error so the failing binding is clear.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The anonymous listener holds the final target, so clicks reach the activity's onClick until
    // unbind removes the listener; debouncing drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step; a view of another class in the
    // layout fails here with the field name reported.
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right_btn, "field 'rlRightBtn' and method 'onClick'");
    target.rlRightBtn = Utils.castView(view, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    rlRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this one onClick, so the activity must tell them apart by
        // the clicked view's id.
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // viewBottom is kept as a plain View, so no cast is needed.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.ivIc1 = Utils.findRequiredViewAsType(source, R.id.iv_ic1, "field 'ivIc1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_details, "field 'tvDetails' and method 'onClick'");
    target.tvDetails = Utils.castView(view, R.id.tv_details, "field 'tvDetails'", TextView.class);
    tvDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIc2 = Utils.findRequiredViewAsType(source, R.id.iv_ic2, "field 'ivIc2'", ImageView.class);
    target.tvProgressMsg = Utils.findRequiredViewAsType(source, R.id.tv_progress_msg, "field 'tvProgressMsg'", TextView.class);
    target.tvProgressTime = Utils.findRequiredViewAsType(source, R.id.tv_progress_time, "field 'tvProgressTime'", TextView.class);
    target.tvSuggestTitle = Utils.findRequiredViewAsType(source, R.id.tv_suggest_title, "field 'tvSuggestTitle'", TextView.class);
    target.tvSuggestContant = Utils.findRequiredViewAsType(source, R.id.tv_suggest_contant, "field 'tvSuggestContant'", TextView.class);
    // The layout must use the NineGridFinalLayout class for this id, or the cast fails.
    target.ninePic = Utils.findRequiredViewAsType(source, R.id.nine_pic, "field 'ninePic'", NineGridFinalLayout.class);
    target.tvSugCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_sug_create_time, "field 'tvSugCreateTime'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvHouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_house_address, "field 'tvHouseAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dealed, "field 'tvDealed' and method 'onClick'");
    target.tvDealed = Utils.castView(view, R.id.tv_dealed, "field 'tvDealed'", TextView.class);
    tvDealedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_dealed, "field 'tvNotDealed' and method 'onClick'");
    target.tvNotDealed = Utils.castView(view, R.id.tv_not_dealed, "field 'tvNotDealed'", TextView.class);
    tvNotDealedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // If any lookup above throws, the constructor stops there and the fields assigned before it
    // stay set.
    target.rlDeal = Utils.findRequiredViewAsType(source, R.id.rl_deal, "field 'rlDeal'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOptionDetailActivity target = this.target;
    // Clearing target before anything else makes a second unbind call reach this throw instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the activity no longer reaches its views through them after
    // unbind.
    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.ivIc1 = null;
    target.tvDetails = null;
    target.ivIc2 = null;
    target.tvProgressMsg = null;
    target.tvProgressTime = null;
    target.tvSuggestTitle = null;
    target.tvSuggestContant = null;
    target.ninePic = null;
    target.tvSugCreateTime = null;
    target.iv1 = null;
    target.tvHouseAddress = null;
    target.tvDealed = null;
    target.tvNotDealed = null;
    target.rlDeal = null;

    // Listeners are removed before the stored views are dropped, so the views stop holding
    // callbacks into the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlRightBtnView.setOnClickListener(null);
    rlRightBtnView = null;
    tvDetailsView.setOnClickListener(null);
    tvDetailsView = null;
    tvDealedView.setOnClickListener(null);
    tvDealedView = null;
    tvNotDealedView.setOnClickListener(null);
    tvNotDealedView = null;
  }
}
