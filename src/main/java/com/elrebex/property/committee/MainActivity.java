/*
 * Hosts the main screen behind a sliding menu. initData either hands off to the login chooser when
 * no user is logged in, or adds the three fragments and logs in again with the stored token. Tab
 * switching shows and hides the two content fragments, and onUserChanged pushes fresh user data
 * into whichever fragments have views. A token login that fails for any reason except network loss
 * logs the user out and opens the login chooser.
 */
package com.elrebex.property.committee;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrebex.property.committee.base.BaseSlidingMenuActivity;
import com.elrebex.property.committee.helper.EMMessageHelper;
import com.elrebex.property.committee.helper.LoginByToken;
import com.elrebex.property.committee.helper.UserStatusListener;
import com.elrebex.property.committee.manager.BadgeNumberManager;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.ui.activity.SelectLoginWayActivity;
import com.elrebex.property.committee.ui.fragment.home.HomeFragment;
import com.elrebex.property.committee.ui.fragment.home.MeFragment;
import com.elrebex.property.committee.ui.fragment.leftfragment.LeftFragment;

/**
 * 主界面：左侧滑菜单 LeftFragment，底部两个标签 首页(HomeFragment) / 我的(MeFragment)。
 * 未登录时转到 SelectLoginWayActivity(needFastLogin="true")；已登录时用保存的令牌刷新登录状态。
 */
public class MainActivity extends BaseSlidingMenuActivity implements LeftFragment.UserChangeListener {

    @BindView(R.id.rl_tab_home)
    RelativeLayout rlTabHome;
    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    @BindView(R.id.rl_tab_me)
    RelativeLayout rlTabMe;
    @BindView(R.id.tv_tab_me)
    TextView tvTabMe;

    private LeftFragment leftFragment;
    private HomeFragment homeFragment;
    private MeFragment meFragment;
    private LoginByToken loginByToken;

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The menu must be set inside onCreate, logged in or not.
        setBehindContentView(R.layout.layout_main_menu_frame);
        // The open menu leaves a fifth of the screen width uncovered; on a 1080 px screen the
        // offset is 216 px.
        getSlidingMenu().setBehindOffset((int) (getResources().getDisplayMetrics().widthPixels * 0.2f));
        if (!UserInformationManager.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("needFastLogin", "true");
            startAct(bundle, SelectLoginWayActivity.class);
            // Returning here leaves the fragment fields null, which isViewReady checks for.
            return;
        }
        leftFragment = new LeftFragment();
        leftFragment.setCallBack(this);
        homeFragment = HomeFragment.newInstance("首页");
        meFragment = MeFragment.newInstance("我的");
        // replace puts homeFragment in fl_content, then add stacks meFragment in the same
        // container hidden. Both fragments stay alive, so a tab switch only toggles visibility.
        getFragmentManager().beginTransaction()
                .replace(R.id.fl_menu, leftFragment)
                .replace(R.id.fl_content, homeFragment)
                .add(R.id.fl_content, meFragment)
                .hide(meFragment)
                .commit();
        // selectTab commits its own transaction after this one, showing home and colouring the tab
        // labels.
        selectTab(0);
        refreshLogin();
    }

    /** 用保存的手机号和令牌重新登录；令牌失效则退出登录。 */
    private void refreshLogin() {
        // A new LoginByToken is made on each call, and its callback acts only on success and
        // failure.
        loginByToken = new LoginByToken();
        loginByToken.setOnloginCallback(new LoginByToken.onLoginCallback() {
            @Override
            public void onStartCallback() {
            }

            @Override
            public void onFinishCallback() {
            }

            @Override
            public void onSuccessCallback() {
                // On success, onUserChanged refreshes every fragment that already has a view.
                onUserChanged();
            }

            @Override
            public void onFailCallback(String failInfo) {
                // LoginByToken reports a network failure as "网络出问题了"; the stored session is kept then.
                if (!"网络出问题了".equals(failInfo) && !isFinishing()) {
                    // The isFinishing check means a failure that arrives after the activity began
                    // finishing does not log the user out.
                    logOutToSelectLoginWay();
                }
            }
        });
        loginByToken.logIn(UserInformationManager.getInstance().getPhoneNum(), UserInformationManager.getInstance().getToken());
    }

    /**
     * Clears state in this order: chat logout, stored user info, the badge count set to 0, logout
     * listeners, then the login chooser with needFastLogin "true".
     */
    private void logOutToSelectLoginWay() {
        EMMessageHelper.getInstance().logout();
        UserInformationManager.getInstance().clearUserInfo();
        BadgeNumberManager.from(this).setBadgeNumber(0);
        UserStatusListener.getInstance().onUserLogoutApp();
        Bundle bundle = new Bundle();
        bundle.putString("needFastLogin", "true");
        startAct(bundle, SelectLoginWayActivity.class);
    }

    @Override
    public void onUserChanged() {
        // Each fragment is refreshed only once it is added and has a view, so a call that comes
        // earlier does nothing for that fragment.
        if (isViewReady(homeFragment)) {
            homeFragment.refreshUserInfo();
        }
        if (isViewReady(meFragment)) {
            meFragment.initData();
        }
        if (isViewReady(leftFragment)) {
            leftFragment.initData();
        }
    }

    private boolean isViewReady(Fragment fragment) {
        // isAdded alone is not enough, because getView stays null until the fragment has created
        // its view.
        return fragment != null && fragment.isAdded() && fragment.getView() != null;
    }

    @OnClick({R.id.rl_tab_home, R.id.rl_tab_me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tab_home:
                selectTab(0);
                break;
            case R.id.rl_tab_me:
                selectTab(1);
                break;
        }
    }

    /** 0 = 首页, 1 = 我的；切换用 show/hide，两个 Fragment 在 onHiddenChanged 里刷新。 */
    private void selectTab(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Any index other than 0 is treated as 1.
        if (index == 0) {
            transaction.hide(meFragment).show(homeFragment);
        } else {
            transaction.hide(homeFragment).show(meFragment);
        }
        transaction.commit();
        // Exactly one label gets theme_blue and the other gets grey.
        tvTabHome.setTextColor(getResources().getColor(index == 0 ? R.color.theme_blue : R.color.color_text_999999));
        tvTabMe.setTextColor(getResources().getColor(index == 1 ? R.color.theme_blue : R.color.color_text_999999));
    }
}
