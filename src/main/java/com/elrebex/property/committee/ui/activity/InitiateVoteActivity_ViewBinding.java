/*
 * Connects an InitiateVoteActivity to twenty-five views by ID and attaches a debounced click
 * listener to seven of them, each calling the activity's onViewClicked. The constructor fills the
 * activity's fields from the source view and keeps each clickable view in a field of its own.
 * unbind clears the activity's fields, then uses those saved views to remove the listeners. A
 * missing or mistyped view fails construction at once, and unbind works once per binding.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

/**
 * Binds InitiateVoteActivity's view fields and routes clicks on rl_back, rl_select_target_user,
 * rl_select_start_time, rl_select_end_time, btn_add_option, tv_save and tv_send to onViewClicked.
 */
public class InitiateVoteActivity_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding and nulled by unbind, which uses the null to refuse a second
   * call.
   */
  private InitiateVoteActivity target;

  /**
   * Each of the seven view fields keeps one clickable view, because the activity's own field for
   * it is nulled before the listeners are removed.
   */
  private View rlBackView;

  private View rlSelectTargetUserView;

  private View rlSelectStartTimeView;

  private View rlSelectEndTimeView;

  private View btnAddOptionView;

  private View tvSaveView;

  private View tvSendView;

  @UiThread
  public InitiateVoteActivity_ViewBinding(InitiateVoteActivity target) {
    // Delegates with the window's decor view as the source, so all IDs are searched across the
    // window and the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitiateVoteActivity_ViewBinding(final InitiateVoteActivity target, View source) {
    this.target = target;

    View view;
    // A lookup of this form finds and casts in one call. It throws IllegalStateException with the
    // quoted field name if the ID is missing or the view is not the requested class.
    target.activityInitVote = Utils.findRequiredViewAsType(source, R.id.activity_init_vote, "field 'activityInitVote'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.etVoteTittle = Utils.findRequiredViewAsType(source, R.id.et_vote_tittle, "field 'etVoteTittle'", EditText.class);
    // et_content is cast to the app's MyEditText, so the layout must use that class at this ID.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MyEditText.class);
    target.tvTargetUser = Utils.findRequiredViewAsType(source, R.id.tv_target_user, "field 'tvTargetUser'", TextView.class);
    // Clickable views take two steps: findRequiredView fetches the untyped view, then castView
    // converts it to the field's type, so the same view object both fills the field and gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_select_target_user, "field 'rlSelectTargetUser' and method 'onViewClicked'");
    target.rlSelectTargetUser = Utils.castView(view, R.id.rl_select_target_user, "field 'rlSelectTargetUser'", RelativeLayout.class);
    rlSelectTargetUserView = view;
    // Every listener forwards the clicked view to onViewClicked, so the activity picks the action
    // by the view's ID. The debounce gate drops a second tap that arrives before the main thread's
    // next post, even when it lands on a different bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_start_time, "field 'rlSelectStartTime' and method 'onViewClicked'");
    target.rlSelectStartTime = Utils.castView(view, R.id.rl_select_start_time, "field 'rlSelectStartTime'", RelativeLayout.class);
    rlSelectStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvEndTime is bound only near the end of the constructor; the order of lookups does not
    // matter, because each one searches the same source and none depends on another.
    view = Utils.findRequiredView(source, R.id.rl_select_end_time, "field 'rlSelectEndTime' and method 'onViewClicked'");
    target.rlSelectEndTime = Utils.castView(view, R.id.rl_select_end_time, "field 'rlSelectEndTime'", RelativeLayout.class);
    rlSelectEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.framelayoutPhoto = Utils.findRequiredViewAsType(source, R.id.framelayout_photo, "field 'framelayoutPhoto'", FrameLayout.class);
    target.etOptionName = Utils.findRequiredViewAsType(source, R.id.et_option_name, "field 'etOptionName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add_option, "field 'btnAddOption' and method 'onViewClicked'");
    // btn_add_option is cast to RelativeLayout, the declared type of btnAddOption, so the layout
    // element and the field type must change together.
    target.btnAddOption = Utils.castView(view, R.id.btn_add_option, "field 'btnAddOption'", RelativeLayout.class);
    btnAddOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three numbered ImageView fields and ivAdd are only looked up; nothing here attaches to
    // them.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_bottom is kept as a plain View, so no type check is made for it.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitiateVoteActivity target = this.target;
    // A repeat call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityInitVote = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.topBarRoot = null;
    target.etVoteTittle = null;
    target.etContent = null;
    target.tvTargetUser = null;
    target.rlSelectTargetUser = null;
    target.tvStartTime = null;
    target.rlSelectStartTime = null;
    target.rlSelectEndTime = null;
    target.framelayoutPhoto = null;
    target.etOptionName = null;
    target.btnAddOption = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.rvOptions = null;
    target.tvSave = null;
    target.tvSend = null;
    target.viewBottom = null;
    target.tvEndTime = null;
    target.ivAdd = null;

    // Removing each listener releases the anonymous class, which holds the activity through its
    // captured target. Nulling the saved views means this binding keeps no view alive.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlSelectTargetUserView.setOnClickListener(null);
    rlSelectTargetUserView = null;
    rlSelectStartTimeView.setOnClickListener(null);
    rlSelectStartTimeView = null;
    rlSelectEndTimeView.setOnClickListener(null);
    rlSelectEndTimeView = null;
    btnAddOptionView.setOnClickListener(null);
    btnAddOptionView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
