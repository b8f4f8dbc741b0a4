/*
 * Wires ToAssignSuggestDetailActivity's view fields and click handling to a view tree, and later
 * undoes that wiring. The constructor looks up each id under the given root, casts the view to the
 * field's type and stores it in the activity. For the seven clickable ids it also installs a
 * listener that forwards to the activity's onClick. It keeps its own reference to each of those
 * seven views so unbind can detach their listeners after clearing the activity's fields. unbind
 * may be called only once.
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

public class ToAssignSuggestDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private ToAssignSuggestDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The six similar fields below serve
   * the same purpose for the other clickable views.
   */
  private View rlBackView;

  private View tvDetailsView;

  private View tvDealedView;

  private View tvAssignView;

  private View tvDoneView;

  private View tvNotHaveDoneView;

  private View rlPropDealView;

  @UiThread
  public ToAssignSuggestDetailActivity_ViewBinding(ToAssignSuggestDetailActivity target) {
    // Binds against the window's decor view, so every id must be reachable from the activity's
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToAssignSuggestDetailActivity_ViewBinding(final ToAssignSuggestDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and its message names both the field and the
    // onClick method. castView throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap does not open two screens or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and cast in a single call.
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // viewBottom is declared as a plain View, so no type argument is needed.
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
    target.ninePic = Utils.findRequiredViewAsType(source, R.id.nine_pic, "field 'ninePic'", NineGridFinalLayout.class);
    target.tvSugCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_sug_create_time, "field 'tvSugCreateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dealed, "field 'tvDealed' and method 'onClick'");
    target.tvDealed = Utils.castView(view, R.id.tv_dealed, "field 'tvDealed'", TextView.class);
    tvDealedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assign, "field 'tvAssign' and method 'onClick'");
    target.tvAssign = Utils.castView(view, R.id.tv_assign, "field 'tvAssign'", TextView.class);
    tvAssignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_assign gets no listener here; taps on it are handled only through tv_assign.
    target.rlAssign = Utils.findRequiredViewAsType(source, R.id.rl_assign, "field 'rlAssign'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onClick'");
    target.tvDone = Utils.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_have_done, "field 'tvNotHaveDone' and method 'onClick'");
    target.tvNotHaveDone = Utils.castView(view, R.id.tv_not_have_done, "field 'tvNotHaveDone'", TextView.class);
    tvNotHaveDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_deal gets no listener, unlike rl_prop_deal below, which is clickable itself.
    target.rlDeal = Utils.findRequiredViewAsType(source, R.id.rl_deal, "field 'rlDeal'", RelativeLayout.class);
    target.tvPropDealed = Utils.findRequiredViewAsType(source, R.id.tv_prop_dealed, "field 'tvPropDealed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_prop_deal, "field 'rlPropDeal' and method 'onClick'");
    target.rlPropDeal = Utils.castView(view, R.id.rl_prop_deal, "field 'rlPropDeal'", RelativeLayout.class);
    rlPropDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToAssignSuggestDetailActivity target = this.target;
    // A second call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the activity.
    this.target = null;

    // Nulling the activity's fields drops its references to the views, and any later use of them
    // throws.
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
    target.tvDealed = null;
    target.tvAssign = null;
    target.rlAssign = null;
    target.tvDone = null;
    target.tvNotHaveDone = null;
    target.rlDeal = null;
    target.tvPropDealed = null;
    target.rlPropDeal = null;

    // Listeners are removed from the kept views so they no longer forward to the activity's
    // onClick.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvDetailsView.setOnClickListener(null);
    tvDetailsView = null;
    tvDealedView.setOnClickListener(null);
    tvDealedView = null;
    tvAssignView.setOnClickListener(null);
    tvAssignView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
    tvNotHaveDoneView.setOnClickListener(null);
    tvNotHaveDoneView = null;
    rlPropDealView.setOnClickListener(null);
    rlPropDealView = null;
  }
}
