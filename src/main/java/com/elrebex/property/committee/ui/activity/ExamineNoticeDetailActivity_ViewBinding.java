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

/**
 * Connects ExamineNoticeDetailActivity's bound fields and its click handler to the views of a
 * layout. The constructor finds each id under the source view, casts it to the field's type and
 * stores it on the target. For the back, right, reject and pass views it also installs a
 * debouncing listener that forwards to onViewClicked. unbind reverses this by nulling the target's
 * fields and removing those four listeners, and it may be called only once.
 */
public class ExamineNoticeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, which is how a second unbind is detected.
   */
  private ExamineNoticeDetailActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners after the target's fields have
   * been cleared.
   */
  private View viewRlBack;

  private View viewTvRightBtn;

  private View viewTvReject;

  private View viewTvPass;

  @UiThread
  public ExamineNoticeDetailActivity_ViewBinding(ExamineNoticeDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamineNoticeDetailActivity_ViewBinding(ExamineNoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    viewRlBack = view;
    // Drops further clicks until its re-enable post runs on the main thread, so a double tap opens
    // only one confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A listener is installed here even though initData hides this button and onViewClicked has no
    // case for it.
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    viewTvRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step.
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.tvObjtype = Utils.findRequiredViewAsType(source, R.id.tv_objtype, "field 'tvObjtype'", TextView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    target.ninePic = Utils.findRequiredViewAsType(source, R.id.nine_pic, "field 'ninePic'", NineGridFinalLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reject, "field 'tvReject' and method 'onViewClicked'");
    target.tvReject = Utils.castView(view, R.id.tv_reject, "field 'tvReject'", TextView.class);
    viewTvReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'onViewClicked'");
    target.tvPass = Utils.castView(view, R.id.tv_pass, "field 'tvPass'", TextView.class);
    viewTvPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamineNoticeDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.iv1 = null;
    target.tvObjtype = null;
    target.tvNoticeTitle = null;
    target.tvNoticeContent = null;
    target.ninePic = null;
    target.tv1 = null;
    target.tvTime = null;
    target.tvReject = null;
    target.tvPass = null;
    target.rlMenu = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewTvRightBtn.setOnClickListener(null);
    viewTvRightBtn = null;
    viewTvReject.setOnClickListener(null);
    viewTvReject = null;
    viewTvPass.setOnClickListener(null);
    viewTvPass = null;
  }
}
