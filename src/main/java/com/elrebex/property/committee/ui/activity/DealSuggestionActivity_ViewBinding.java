/*
 * Binds DealSuggestionActivity's title-bar views, cancel text and text box from its layout, and
 * forwards clicks on the back area, the right-hand button and the cancel text to onViewClicked.
 * The two-argument constructor does all lookups, throwing on a missing id or a wrong view type,
 * and keeps the three clickable views in fields. unbind nulls the eight activity fields, removes
 * the three listeners, and throws if the binding was already cleared.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class DealSuggestionActivity_ViewBinding implements Unbinder {
  private DealSuggestionActivity target;

  /**
   * These three references are kept so that unbind can detach their listeners.
   */
  private View rlBackView;

  private View tvRightBtnView;

  private View tvCancleView;

  @UiThread
  public DealSuggestionActivity_ViewBinding(DealSuggestionActivity target) {
    // The decor view covers the whole window, so these ids may sit anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealSuggestionActivity_ViewBinding(final DealSuggestionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The anonymous listener captures the final target, which is why unbind must remove it.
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
    // rlRightBtn is bound but gets no listener. Only clicks on tv_right_btn trigger submission.
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // submitDealSuggestion reads this text box, so a missing et_desc fails here at bind time.
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealSuggestionActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.tvCancle = null;
    target.etDesc = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // captured target.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
  }
}
