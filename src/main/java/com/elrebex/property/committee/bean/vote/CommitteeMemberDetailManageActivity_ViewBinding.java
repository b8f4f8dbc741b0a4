/*
 * Connects CommitteeMemberDetailManageActivity to its layout. It looks up each view the activity
 * marks with BindView, stores it in the matching field, and routes clicks on the back, delete and
 * pass views to onViewClicked. It keeps its own references to those three clickable views so
 * unbind can remove their listeners, then clears every field it set. The two constructors differ
 * only in which view the lookup starts from.
 */
package com.elrebex.property.committee.bean.vote;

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

public class CommitteeMemberDetailManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private CommitteeMemberDetailManageActivity target;

  private View rlBackView;

  private View rlDeleteView;

  private View tvPassView;

  @UiThread
  public CommitteeMemberDetailManageActivity_ViewBinding(
      CommitteeMemberDetailManageActivity target) {
    // Starts the lookup from the window's decor view, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitteeMemberDetailManageActivity_ViewBinding(final CommitteeMemberDetailManageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout and includes this description in
    // the message, so a layout that drops a bound id fails at binding time.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap on delete or pass does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // view_bottom is kept as a plain View, so no cast to a narrower type is needed.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rlDelete' and method 'onViewClicked'");
    target.rlDelete = Utils.castView(view, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tvPhonenum'", TextView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'onViewClicked'");
    target.tvPass = Utils.castView(view, R.id.tv_pass, "field 'tvPass'", TextView.class);
    tvPassView = view;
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
    CommitteeMemberDetailManageActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvRightBtn = null;
    target.rlRightBtn = null;
    target.tvTitle = null;
    target.viewBottom = null;
    target.topBarRoot = null;
    target.rlDelete = null;
    target.iv1 = null;
    target.tvName = null;
    target.iv2 = null;
    target.tvPhonenum = null;
    target.iv3 = null;
    target.tvIdCard = null;
    target.iv4 = null;
    target.tvTime = null;
    target.tvPass = null;

    // Listeners are removed through the saved view references, because the matching target fields
    // were just set to null.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
    tvPassView.setOnClickListener(null);
    tvPassView = null;
  }
}
