/*
 * Connects SelectRegistPartActivity's annotated fields to the views in its layout. Clicks on back,
 * the right button and the two registration entries all go to the single onViewClicked method,
 * which switches on the view id. The constructor does all the binding; unbind clears the fields
 * and listeners and may run only once.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class SelectRegistPartActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; once it is null, a further unbind call throws.
   */
  private SelectRegistPartActivity target;

  /**
   * These four clickable views are kept so unbind can remove the listeners attached to them.
   */
  private View rlBackView;
  private View tvRightBtnView;
  private View tvRegistCommtteeView;
  private View tvRegistMemberView;

  @UiThread
  public SelectRegistPartActivity_ViewBinding(SelectRegistPartActivity target) {
    // Uses the decor view as the search root, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRegistPartActivity_ViewBinding(SelectRegistPartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method if the layout lacks
    // rl_back, so each id here must exist in activity_select_regist_part.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops clicks that come before the main thread runs again, so a
    // double tap cannot start two registration activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    tvRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click handler and are looked up and cast in one call.
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    // The committee entry forwards to onViewClicked, which starts FastRegistCommitteeActivity for
    // result.
    view = Utils.findRequiredView(source, R.id.tv_regist_commttee, "field 'tvRegistCommttee' and method 'onViewClicked'");
    target.tvRegistCommttee = Utils.castView(view, R.id.tv_regist_commttee, "field 'tvRegistCommttee'", TextView.class);
    tvRegistCommtteeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The member entry forwards the same way, leading to FastRegistCommitteeMemberActivity.
    view = Utils.findRequiredView(source, R.id.tv_regist_member, "field 'tvRegistMember' and method 'onViewClicked'");
    target.tvRegistMember = Utils.castView(view, R.id.tv_regist_member, "field 'tvRegistMember'", TextView.class);
    tvRegistMemberView = view;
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
    SelectRegistPartActivity target = this.target;
    // Guards against a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to its views.
    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.tvRegistCommttee = null;
    target.tvRegistMember = null;

    // Setting the listeners to null removes the link from each view back to target.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
    tvRegistCommtteeView.setOnClickListener(null);
    tvRegistCommtteeView = null;
    tvRegistMemberView.setOnClickListener(null);
    tvRegistMemberView = null;
  }
}
