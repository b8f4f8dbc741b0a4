/*
 * Connects FastRegistCommitteeMemberActivity's annotated fields to views found under a source
 * view, and routes clicks on eight of them to the activity's onViewClicked using ButterKnife's
 * helpers. The constructor must run after the layout has been set, because every lookup is
 * required and fails when a view id is absent. unbind undoes both parts: it nulls the activity's
 * view fields and detaches the listeners it installed. It may be called only once.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class FastRegistCommitteeMemberActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which also makes it serve as the already-unbound flag.
     */
    private FastRegistCommitteeMemberActivity target;

    /**
     * Each clickable view is also kept here so unbind can detach its listener after the activity's
     * own field has been cleared.
     */
    private View viewRlBack;
    private View viewTvRightBtn;
    private View viewRlSelectArea;
    private View viewRlSelectVillage;
    private View viewRlSelectDept;
    private View viewRlSelectPosition;
    private View viewTvAgreement;
    private View viewBtnRegist;

    @UiThread
    public FastRegistCommitteeMemberActivity_ViewBinding(FastRegistCommitteeMemberActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FastRegistCommitteeMemberActivity_ViewBinding(final FastRegistCommitteeMemberActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and the description string names the
        // field and method in that error. castView then checks that the view really is a
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        viewRlBack = view;
        // DebouncingOnClickListener drops a click that arrives right after another debounced
        // click, so a quick double tap runs onViewClicked once. The clicked view is passed on so
        // the activity can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
        target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
        viewTvRightBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are found and cast in one step.
        target.rlRightBtn = Utils.findRequiredViewAsType(source, R.id.rl_right_btn, "field 'rlRightBtn'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // viewBottom is declared as a plain View, so no cast is needed.
        target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.topBarRoot = Utils.findRequiredViewAsType(source, R.id.top_bar_root, "field 'topBarRoot'", RelativeLayout.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
        // Each clickable row follows the same pattern: find it, cast it to the field's type,
        // remember the view, then attach the forwarding listener.
        view = Utils.findRequiredView(source, R.id.rl_select_area, "field 'rlSelectArea' and method 'onViewClicked'");
        target.rlSelectArea = Utils.castView(view, R.id.rl_select_area, "field 'rlSelectArea'", RelativeLayout.class);
        viewRlSelectArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
        target.tvVillageName = Utils.findRequiredViewAsType(source, R.id.tv_village_name, "field 'tvVillageName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_select_village, "field 'rlSelectVillage' and method 'onViewClicked'");
        target.rlSelectVillage = Utils.castView(view, R.id.rl_select_village, "field 'rlSelectVillage'", RelativeLayout.class);
        viewRlSelectVillage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
        target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_select_dept, "field 'rlSelectDept' and method 'onViewClicked'");
        target.rlSelectDept = Utils.castView(view, R.id.rl_select_dept, "field 'rlSelectDept'", RelativeLayout.class);
        viewRlSelectDept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
        target.tvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'tvPositionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_select_position, "field 'rlSelectPosition' and method 'onViewClicked'");
        target.rlSelectPosition = Utils.castView(view, R.id.rl_select_position, "field 'rlSelectPosition'", RelativeLayout.class);
        viewRlSelectPosition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etContacts = Utils.findRequiredViewAsType(source, R.id.et_contacts, "field 'etContacts'", EditText.class);
        target.etIdCardNum = Utils.findRequiredViewAsType(source, R.id.et_id_card_num, "field 'etIdCardNum'", EditText.class);
        target.ivReadStatus = Utils.findRequiredViewAsType(source, R.id.iv_read_status, "field 'ivReadStatus'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
        target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        viewTvAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlReadAgreement = Utils.findRequiredViewAsType(source, R.id.rl_read_agreement, "field 'rlReadAgreement'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onViewClicked'");
        // Cast to TextView to match the field's type; the activity controls its enabled state, and
        // a disabled view receives no clicks.
        target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", TextView.class);
        viewBtnRegist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The activity also looks this root up itself with findViewById in initData, for
        // ViewUtils.setupRootView.
        target.llCommitteeMemberRegist = Utils.findRequiredViewAsType(source, R.id.ll_committee_member_regist, "field 'llCommitteeMemberRegist'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FastRegistCommitteeMemberActivity target = this.target;
        // A second unbind call fails here instead of touching the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before any other field changes.
        this.target = null;

        // Nulling the activity's fields drops its references to the views.
        target.rlBack = null;
        target.tvRightBtn = null;
        target.rlRightBtn = null;
        target.tvTitle = null;
        target.viewBottom = null;
        target.topBarRoot = null;
        target.iv1 = null;
        target.tvAreaName = null;
        target.rlSelectArea = null;
        target.iv2 = null;
        target.tvVillageName = null;
        target.rlSelectVillage = null;
        target.iv3 = null;
        target.tvDeptName = null;
        target.rlSelectDept = null;
        target.iv4 = null;
        target.tvPositionName = null;
        target.rlSelectPosition = null;
        target.etContacts = null;
        target.etIdCardNum = null;
        target.ivReadStatus = null;
        target.tvAgreement = null;
        target.rlReadAgreement = null;
        target.btnRegist = null;
        target.llCommitteeMemberRegist = null;

        // Listeners are removed through the saved views, because the activity's fields are already
        // null at this point.
        viewRlBack.setOnClickListener(null);
        viewRlBack = null;
        viewTvRightBtn.setOnClickListener(null);
        viewTvRightBtn = null;
        viewRlSelectArea.setOnClickListener(null);
        viewRlSelectArea = null;
        viewRlSelectVillage.setOnClickListener(null);
        viewRlSelectVillage = null;
        viewRlSelectDept.setOnClickListener(null);
        viewRlSelectDept = null;
        viewRlSelectPosition.setOnClickListener(null);
        viewRlSelectPosition = null;
        viewTvAgreement.setOnClickListener(null);
        viewTvAgreement = null;
        viewBtnRegist.setOnClickListener(null);
        viewBtnRegist = null;
    }
}
