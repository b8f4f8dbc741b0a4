/*
 * Connects an OfficeAuthMsgCommitActivity to the views in its layout. The constructor looks up
 * each required id under a root view and stores the result in the activity's fields. It also
 * routes clicks on rl_back and tv_send to the activity's onClick. unbind reverses this by clearing
 * the fields and detaching both listeners, and it may run only once per binding.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class OfficeAuthMsgCommitActivity_ViewBinding implements Unbinder {
  private OfficeAuthMsgCommitActivity target;

  /**
   * Holds the clickable views so that unbind can still detach their listeners after the activity's
   * fields have been set to null.
   */
  private View rlBackView;

  private View tvSendView;

  @UiThread
  public OfficeAuthMsgCommitActivity_ViewBinding(OfficeAuthMsgCommitActivity target) {
    // Uses the activity's decor view as the root, so every id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficeAuthMsgCommitActivity_ViewBinding(final OfficeAuthMsgCommitActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks rl_back, and the description string names the field
    // and method in the message; the same view serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Clicks pass through a debouncing listener to the single onClick handler, which receives the
    // clicked view so it can tell rl_back from tv_send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.framelayoutPhoto = Utils.findRequiredViewAsType(source, R.id.framelayout_photo, "field 'framelayoutPhoto'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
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
    OfficeAuthMsgCommitActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.framelayoutPhoto = null;
    target.tvSend = null;

    // Listeners are removed from the saved views rather than the activity fields, because those
    // fields were just set to null.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
