/*
 * Connects InitiateNoticeActivity's annotated fields to views found by id under a root view. It
 * also routes clicks on back, audience selection, save and send to the activity's onViewClicked
 * through debouncing listeners. The one-argument constructor uses the window's decor view as that
 * root. unbind nulls every field, detaches the listeners, and throws IllegalStateException if
 * called a second time.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.customview.MyEditText;

public class InitiateNoticeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that bindings were cleared.
   */
  private InitiateNoticeActivity target;

  /**
   * The four views given click listeners are kept so unbind can detach them.
   */
  private View backView;

  private View selectObjTypeView;

  private View saveView;

  private View sendView;

  @UiThread
  public InitiateNoticeActivity_ViewBinding(InitiateNoticeActivity target) {
    // Uses the activity's decor view, so the content view must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitiateNoticeActivity_ViewBinding(final InitiateNoticeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail, and the string names the field and method in that
    // failure message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on save or send
    // does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast to their field type in one step.
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Bound as a plain View, so no cast is needed.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.etNoticeTittle = Utils.findRequiredViewAsType(source, R.id.et_notice_tittle, "field 'etNoticeTittle'", EditText.class);
    target.etNoticeContent = Utils.findRequiredViewAsType(source, R.id.et_notice_content, "field 'etNoticeContent'", MyEditText.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvTargetUser = Utils.findRequiredViewAsType(source, R.id.tv_target_user, "field 'tvTargetUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_release_objtype, "field 'rlSelectReleaseObjtype' and method 'onViewClicked'");
    target.rlSelectReleaseObjtype = Utils.castView(view, R.id.rl_select_release_objtype, "field 'rlSelectReleaseObjtype'", RelativeLayout.class);
    selectObjTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.framelayoutPhoto = Utils.findRequiredViewAsType(source, R.id.framelayout_photo, "field 'framelayoutPhoto'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityInitNotice = Utils.findRequiredViewAsType(source, R.id.activity_init_notice, "field 'activityInitNotice'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitiateNoticeActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat call hits the check above.
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.etNoticeTittle = null;
    target.etNoticeContent = null;
    target.iv1 = null;
    target.tvTargetUser = null;
    target.rlSelectReleaseObjtype = null;
    target.framelayoutPhoto = null;
    target.tvSave = null;
    target.tvSend = null;
    target.activityInitNotice = null;

    // Detaching listeners stops the views from keeping references to the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    selectObjTypeView.setOnClickListener(null);
    selectObjTypeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
