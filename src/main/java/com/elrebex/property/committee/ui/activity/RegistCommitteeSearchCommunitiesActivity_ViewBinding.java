/*
 * Connects the search activity's fields to the views in its layout and wires the back and add
 * buttons to onViewClicked. The constructor looks up each view by id and casts it to the field's
 * type. unbind clears the fields and both click listeners. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elrebex.property.committee.R;

public class RegistCommitteeSearchCommunitiesActivity_ViewBinding implements Unbinder {
  private RegistCommitteeSearchCommunitiesActivity target;

  private View rlBackView;

  private View tvRightBtnView;

  @UiThread
  public RegistCommitteeSearchCommunitiesActivity_ViewBinding(RegistCommitteeSearchCommunitiesActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistCommitteeSearchCommunitiesActivity_ViewBinding(
      final RegistCommitteeSearchCommunitiesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // Keeps the view so that unbind can remove its click listener.
    rlBackView = view;
    // The debouncing listener suppresses quick repeated taps, so one tap calls onViewClicked once.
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
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.etSearchHouse = Utils.findRequiredViewAsType(source, R.id.et_search_house, "field 'etSearchHouse'", EditText.class);
    target.lvSearchCommunities = Utils.findRequiredViewAsType(source, R.id.lv_search_communities, "field 'lvSearchCommunities'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistCommitteeSearchCommunitiesActivity target = this.target;
    // target is set to null below, so this guard rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.etSearchHouse = null;
    target.lvSearchCommunities = null;
    target.srl = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
  }
}
