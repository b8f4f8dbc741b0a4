/*
 * Presents a login screen that hosts a verification-code login fragment and a password login
 * fragment in one container, switches between them, and routes successful logins onward. initData
 * builds both fragments but adds only the code-login one. When the launching intent carries
 * needFastLogin "true", it also starts a one-tap login through AppLoginHelper, whose success opens
 * MainActivity or, with the userId, SelectRegistPartActivity. The loginMode field records which
 * fragment is showing, so onClick can skip a tab that is already active. Both back paths reopen
 * SelectLoginWayActivity, and OK results from the activation and registration screens lead to
 * MainActivity.
 */
package com.elrebex.property.committee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.elrebex.property.committee.MainActivity;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.callback.LogInSuccessCallback;
import com.elrebex.property.committee.helper.AppLoginHelper;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.fragment.loginfragment.CaptchaLogin;
import com.elrebex.property.committee.ui.fragment.loginfragment.PasswordLogin;

public class LoginActivity extends BaseActivity implements LogInSuccessCallback {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.tv_login_by_code)
    TextView tvLoginByCode;
    @BindView(R.id.view_login_by_code)
    View viewLoginByCode;
    @BindView(R.id.rl_select_code)
    RelativeLayout rlSelectCode;
    @BindView(R.id.tv_login_by_password)
    TextView tvLoginByPassword;
    @BindView(R.id.view_login_by_password)
    View viewLoginByPassword;
    @BindView(R.id.rl_select_password)
    RelativeLayout rlSelectPassword;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;


    /**
     * Assigned in initFragments, which runs from initData. The tab branches of onClick use these
     * three without null checks, so initData must have run before any tab click.
     */
    private FragmentManager fragmentManager;
    private PasswordLogin passwordLoginFragment;
    private CaptchaLogin captchaLoginFragment;
    @BindView(R.id.tv_phone_login)
    TextView tvPhoneLogin;
    @BindView(R.id.rl_input)
    LinearLayout rlInput;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.ll_regist_committee_member)
    LinearLayout llRegistCommitteeMember;
    @BindView(R.id.ll_regist_committee)
    LinearLayout llRegistCommittee;
    @BindView(R.id.rl_change_lines)
    RelativeLayout rlChangeLines;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_user_privacy)
    TextView tvUserPrivacy;
    /**
     * Holds MODE_CODE_LOGIN or MODE_PASSWORD_LOGIN. initFragments sets it to code mode, and only
     * the two tab branches of onClick change it after that.
     */
    private int loginMode;
    public static final int REQUEST_CODE_14 = 14;

    public static final int REQUEST_CODE_10 = 10;
    public static final int REQUEST_CODE_11 = 11;
    public static final int REQUEST_CODE_13 = 13;
    public static final int REQUEST_REGIST_COMMITTEE = 15;

    public static final int REQUEST_REGIST_COMMITTEE_MEMBER = 16;
    /**
     * Request code for ActiveActivity, started by the tv_regist click. onActivityResult matches it
     * to open MainActivity.
     */
    private final int activeRequestCode = 12;
    private LogInSuccessCallback loginSuccessCallBack;
    /**
     * Values of loginMode only; they are never sent to another screen.
     */
    public static final int MODE_CODE_LOGIN = 1000;
    public static final int MODE_PASSWORD_LOGIN = 2000;
    @BindView(R.id.root_view)
    RelativeLayout rootView;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the status bar styling is reapplied after
        // other screens have changed it.
        applyStatusBar();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        initFragments();
        // Only the exact string "true" triggers fast login. A missing extra returns null, and
        // "true".equals(null) is false.
        String needFastLogin = getIntent().getStringExtra("needFastLogin");
        if ("true".equals(needFastLogin)) {
            //自动登录
            AppLoginHelper.getInstance().with(this).callBack(new AppLoginHelper.FastLoginCallBack() {
                @Override
                public void onStart() {
                    // The loading dialog opened here is closed in onFinish below.
                    createLoadingDialog();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onSuccess(boolean isToRegist, String userId, String token) {
                    // When isToRegist is false the user goes straight to MainActivity. Otherwise
                    // userId travels under the key "userId" to SelectRegistPartActivity.
                    if (!isToRegist) {
                        startAct(MainActivity.class, true);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId",userId);
                        startAct(bundle,SelectRegistPartActivity.class,true);
                    }

                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onFinish() {
                    dissmissLoadingDialog();
                }
            }).fastLogin();
        }
    }

    private void applyStatusBar() {
        // Uses StatusBarUtil to make the status bar translucent with alpha 20, passing no view to
        // offset.
        StatusBarUtil.setTranslucentForImageView(this, 20, null);
    }


    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    /**
     * Both fragments are created and given this activity as their login callback, so either one
     * reports success to onLoginSuccess. Only the code fragment is attached at this point.
     */
    private void initFragments() {
        passwordLoginFragment = PasswordLogin.newInstance("PasswordLogin");
        captchaLoginFragment = CaptchaLogin.newInstance("CaptchaLogin");
        passwordLoginFragment.setLoginCallback(this);
        captchaLoginFragment.setLogInSuccessCallBack(this);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragment = fragmentManager.beginTransaction();
        // After a restore the FragmentManager can already hold fragments under these tags.
        // Removing them in the same transaction stops a stale copy from sitting in the container
        // beside the new instances.
        for (String tag : new String[]{"CaptchaLogin", "PasswordLogin"}) {
            Fragment restored = fragmentManager.findFragmentByTag(tag);
            if (restored != null) {
                fragment.remove(restored);
            }
        }
        // The password fragment is attached later, the first time its tab is chosen in onClick.
        fragment.add(R.id.rl_container, captchaLoginFragment, "CaptchaLogin");
        fragment.commit();
        // Matches the fragment that was just added, so the first tap on the code tab is ignored.
        loginMode = MODE_CODE_LOGIN;


    }

    @OnClick({R.id.ll_regist_committee, R.id.rl_back, R.id.tv_regist, R.id.rl_select_code, R.id.rl_select_password, R.id.tv_user_agreement, R.id.tv_user_privacy, R.id.tv_phone_login, R.id.ll_regist_committee_member})
    public void onClick(View view) {
        switch (view.getId()) {
            //注册委员会
            case R.id.ll_regist_committee:
                // Request code 15. An OK result makes onActivityResult open MainActivity.
                startActForResult(RegistCommitteeActivity.class, REQUEST_REGIST_COMMITTEE);
                break;
            //成员注册
            case R.id.ll_regist_committee_member:
                // Request code 16, handled the same way as 15 in onActivityResult.
                startActForResult(RegistCommitteeMemberActivity.class, REQUEST_REGIST_COMMITTEE_MEMBER);
                break;
            //【返回】，回到分线路的页面
            case R.id.rl_back:
                startSelectLoginWay();
                break;
            case R.id.rl_select_code:
                // Returns early when this tab is already active, so the fragment transaction never
                // runs twice in a row.
                if (MODE_CODE_LOGIN==loginMode){
                    break;
                }
                loginMode = MODE_CODE_LOGIN;
                tvLoginByCode.setTextColor(getResources().getColor(R.color.theme_blue));
                tvLoginByPassword.setTextColor(getResources().getColor(R.color.color_text_666666));
                viewLoginByCode.setVisibility(View.VISIBLE);
                viewLoginByPassword.setVisibility(View.INVISIBLE);
                FragmentTransaction fragment = fragmentManager.beginTransaction();
                // The other fragment is hidden, not removed, so whatever the user typed in it is
                // still there when they switch back.
                if (!captchaLoginFragment.isAdded()) {
                    fragment.add(R.id.rl_container, captchaLoginFragment, "CaptchaLogin")
                            .hide(passwordLoginFragment)
                            .show(captchaLoginFragment);
                } else {
                    fragment.hide(passwordLoginFragment).show(captchaLoginFragment);
                }
                fragment.commit();
                break;
            case R.id.rl_select_password:
                if (MODE_PASSWORD_LOGIN==loginMode){
                    break;
                }
                loginMode = MODE_PASSWORD_LOGIN;
                viewLoginByPassword.setVisibility(View.VISIBLE);
                viewLoginByCode.setVisibility(View.INVISIBLE);
                tvLoginByPassword.setTextColor(getResources().getColor(R.color.theme_blue));
                tvLoginByCode.setTextColor(getResources().getColor(R.color.color_text_666666));
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The first switch adds the password fragment under the tag "PasswordLogin", which
                // initFragments looks for on a restore. Later switches only hide and show.
                if (!passwordLoginFragment.isAdded()) {
                    fragmentTransaction
                            .add(R.id.rl_container, passwordLoginFragment, "PasswordLogin")
                            .hide(captchaLoginFragment)
                            .show(passwordLoginFragment);
                } else {
                    fragmentTransaction.hide(captchaLoginFragment).show(passwordLoginFragment);
                }
                fragmentTransaction.commit();
                break;
            //手机号一键登录
            case R.id.tv_phone_login:
                // Starts the same one-tap login as initData and routes success the same way, but
                // shows no loading dialog.
                AppLoginHelper.getInstance().callBack(this,new AppLoginHelper.FastLoginCallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSuccess(boolean isToRegist, String userId, String token) {
                        if (!isToRegist) {
                            startAct(MainActivity.class, true);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId",userId);
                            startAct(bundle,SelectRegistPartActivity.class,true);
                        }
                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onFinish() {

                    }
                }).fastLogin();
                break;
            case R.id.tv_regist:
                // The result of ActiveActivity comes back to onActivityResult under
                // activeRequestCode.
                startActivityForResult(new Intent(this, ActiveActivity.class), activeRequestCode);
                break;
            case R.id.tv_user_agreement:
                // Opens the web view titled "用户协议" (user agreement) at the URL supplied by API.
                CommonWebViewActivity.start(this, "用户协议", API.getArticle20190130103059Url());
                break;
            case R.id.tv_user_privacy:
                // Opens the web view titled "隐私协议" (privacy agreement) at the URL supplied by API.
                CommonWebViewActivity.start(this, "隐私协议", API.getArticle9120212454Url());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close this screen. It replaces it with the login-way chooser, the
        // same as the rl_back button.
        startSelectLoginWay();
    }

    private void startSelectLoginWay() {
        Bundle bundle = new Bundle();
        // Sets needFastLogin to "false", the same key initData reads to decide on fast login.
        bundle.putString("needFastLogin","false");
        startAct(bundle,SelectLoginWayActivity.class,true);
    }

    public static final int RESULT_FINISH_3000 = 3000;
    public static final int RESULT_FINISH_4000 = 4000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns here, so every branch below runs only for OK
        // results. For example, RegistCommitteeActivity returning RESULT_OK under request 15 opens
        // MainActivity, reports RESULT_OK to this activity's caller and finishes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }


        if (requestCode == activeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                startAct(MainActivity.class);
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (requestCode == RESULT_FINISH_3000) {
            finish();
        } else if (requestCode == RESULT_FINISH_4000) {
            finish();
        } else if (requestCode == REQUEST_REGIST_COMMITTEE) {
            if (resultCode == Activity.RESULT_OK) {
                startAct(MainActivity.class);
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (requestCode == REQUEST_REGIST_COMMITTEE_MEMBER) {
            if (resultCode == Activity.RESULT_OK) {
                startAct(MainActivity.class);
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        // Called by either fragment through the callback set in initFragments. finish() keeps the
        // login screen off the back stack once MainActivity is open.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers against the window's views, so the layout
        // must already be set when super.onCreate returns.
        ButterKnife.bind(this);
    }

    public void setLoginSuccessCallBack(LogInSuccessCallback logInSuccessCallBack) {
        this.loginSuccessCallBack = logInSuccessCallBack;
    }


}
