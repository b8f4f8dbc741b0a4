/*
 * Connects LoginActivity's annotated fields to views in its layout and sends clicks on nine of
 * those views to LoginActivity.onClick. The constructor looks up each id under a source view,
 * which is the window's decor view in the one-argument form. A required view that is missing or of
 * the wrong type raises an error, and the binding keeps its own reference to every clickable view.
 * unbind reverses this by clearing the target's fields and detaching each listener, and it may run
 * only once per binding.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value marks the bindings as already
     * cleared.
     */
    private LoginActivity target;

    /**
     * Held separately from the target's fields so unbind can still detach these listeners after
     * those fields are nulled.
     */
    private View rlBackView;
    private View tvRegistView;
    private View rlSelectPasswordView;
    private View rlSelectCodeView;
    private View tvPhoneLoginView;
    private View tvUserAgreementView;
    private View llRegistCommitteeMemberView;
    private View llRegistCommitteeView;
    private View tvUserPrivacyView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the decor view as the root, so any id in the activity's window layout can be found.
        // The window must already exist when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Reused for each clickable view between its lookup, its type check and its listener
        // setup.
        View view;
        // The description string names the field in the error raised when the id is absent or the
        // view has a different type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // For clickable ids the view is fetched untyped first and checked by castView, so the same
        // instance can also receive the listener.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still pending. Two quick taps, such as on both login tabs, therefore do not both reach
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same onClick, which chooses its action by the view's
                // id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onClick'");
        target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
        tvRegistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvLoginByCode = Utils.findRequiredViewAsType(source, R.id.tv_login_by_code, "field 'tvLoginByCode'", TextView.class);
        // Bound as a plain View, so no type cast is needed.
        target.viewLoginByCode = Utils.findRequiredView(source, R.id.view_login_by_code, "field 'viewLoginByCode'");
        view = Utils.findRequiredView(source, R.id.rl_select_code, "field 'rlSelectCode' and method 'onClick'");
        target.rlSelectCode = Utils.castView(view, R.id.rl_select_code, "field 'rlSelectCode'", RelativeLayout.class);
        rlSelectCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvLoginByPassword = Utils.findRequiredViewAsType(source, R.id.tv_login_by_password, "field 'tvLoginByPassword'", TextView.class);
        target.viewLoginByPassword = Utils.findRequiredView(source, R.id.view_login_by_password, "field 'viewLoginByPassword'");
        view = Utils.findRequiredView(source, R.id.rl_select_password, "field 'rlSelectPassword' and method 'onClick'");
        target.rlSelectPassword = Utils.castView(view, R.id.rl_select_password, "field 'rlSelectPassword'", RelativeLayout.class);
        rlSelectPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The container that the fragments are added to. It is bound without a click listener.
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_phone_login, "field 'tvPhoneLogin' and method 'onClick'");
        target.tvPhoneLogin = Utils.castView(view, R.id.tv_phone_login, "field 'tvPhoneLogin'", TextView.class);
        tvPhoneLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlInput = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'rlInput'", LinearLayout.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_regist_committee_member, "field 'llRegistCommitteeMember' and method 'onClick'");
        target.llRegistCommitteeMember = Utils.castView(view, R.id.ll_regist_committee_member, "field 'llRegistCommitteeMember'", LinearLayout.class);
        llRegistCommitteeMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_regist_committee, "field 'llRegistCommittee' and method 'onClick'");
        target.llRegistCommittee = Utils.castView(view, R.id.ll_regist_committee, "field 'llRegistCommittee'", LinearLayout.class);
        llRegistCommitteeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlChangeLines = Utils.findRequiredViewAsType(source, R.id.rl_change_lines, "field 'rlChangeLines'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onClick'");
        target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
        tvUserAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_privacy, "field 'tvUserPrivacy' and method 'onClick'");
        target.tvUserPrivacy = Utils.castView(view, R.id.tv_user_privacy, "field 'tvUserPrivacy'", TextView.class);
        tvUserPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The root layout is bound last, and like the other non-clickable views it gets no
        // listener.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled first. Both a repeat call and the rest of
        // this method then rely on that null.
        LoginActivity target = this.target;
        // A second call to unbind fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to its views, so the layout can be
        // released with the activity.
        target.ivBack = null;
        target.rlBack = null;
        target.tvRegist = null;
        target.tvLoginByCode = null;
        target.viewLoginByCode = null;
        target.rlSelectCode = null;
        target.tvLoginByPassword = null;
        target.viewLoginByPassword = null;
        target.rlSelectPassword = null;
        target.rlContainer = null;
        target.tvPhoneLogin = null;
        target.rlInput = null;
        target.tv1 = null;
        target.rl1 = null;
        target.llRegistCommitteeMember = null;
        target.llRegistCommittee = null;
        target.rlChangeLines = null;
        target.tvUserAgreement = null;
        target.tvUserPrivacy = null;
        target.rootView = null;

        // Removing each listener breaks its reference to the captured target. No click can then
        // reach onClick after unbinding.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        tvRegistView.setOnClickListener(null);
        tvRegistView = null;
        rlSelectCodeView.setOnClickListener(null);
        rlSelectCodeView = null;
        rlSelectPasswordView.setOnClickListener(null);
        rlSelectPasswordView = null;
        tvPhoneLoginView.setOnClickListener(null);
        tvPhoneLoginView = null;
        llRegistCommitteeMemberView.setOnClickListener(null);
        llRegistCommitteeMemberView = null;
        llRegistCommitteeView.setOnClickListener(null);
        llRegistCommitteeView = null;
        tvUserAgreementView.setOnClickListener(null);
        tvUserAgreementView = null;
        tvUserPrivacyView.setOnClickListener(null);
        tvUserPrivacyView = null;
    }
}
