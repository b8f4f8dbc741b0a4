/*
 * Binds the community search activity's header, search field, list and refresh layout to its
 * fields, and sends clicks on the back and right-hand buttons to its onViewClicked(View). The
 * constructor fills the fields and sets the listeners. unbind() nulls them again and may be called
 * only once.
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

public class RegistCommitteeMemberSearchCommunitiesActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second call is detected.
   */
  private RegistCommitteeMemberSearchCommunitiesActivity target;

  /**
   * Kept apart from the activity's fields so unbind() can remove the two click listeners after
   * nulling the activity's references.
   */
  private View rlBackView;

  private View tvRightBtnView;

  /**
   * Searches from the window's decor view, so the activity's layout must be set before this runs.
   */
  @UiThread
  public RegistCommitteeMemberSearchCommunitiesActivity_ViewBinding(RegistCommitteeMemberSearchCommunitiesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistCommitteeMemberSearchCommunitiesActivity_ViewBinding(final RegistCommitteeMemberSearchCommunitiesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of another type, and the
    // quoted text names the field in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    tvRightBtnView = view;
    // Both buttons share the same debounced handler, and the activity switches on the view id.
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
    // The refresh layout is bound like any other view; the activity sets its header, footer and
    // listener later.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistCommitteeMemberSearchCommunitiesActivity target = this.target;
    // Guards against a second call, which would find target already null.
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

    // The activity's references are gone by now, so the listeners are removed through the views
    // kept in this class.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
  }
}
