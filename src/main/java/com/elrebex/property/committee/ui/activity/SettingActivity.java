/*
 * Settings screen that shows the app cache size, offers cache clearing, a password change, about
 * and feedback pages, and logout, and starts a version check on load. Work that must wait goes
 * through messageHandler: the version check is posted at init, and cache clearing is delayed by
 * one second while a loading dialog shows. A clear that is still pending when the activity is
 * destroyed is run at once instead. Logout clears the chat session, user info and badge count,
 * then finishes with RESULT_OK and an isLogOut extra for the caller.
 */
package com.elrebex.property.committee.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.file.CacheFileUtil;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.setting.AppCheckNewVersion;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.helper.EMMessageHelper;
import com.elrebex.property.committee.helper.UserStatusListener;
import com.elrebex.property.committee.manager.BadgeNumberManager;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.util.AppUpdateUtil;
import com.elrebex.property.committee.util.ztscutil.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.ll_account_security)
    LinearLayout llAccountSecurity;
    @BindView(R.id.set_rl_about_us)
    RelativeLayout setRlAboutUs;
    @BindView(R.id.set_rl_suggestion)
    RelativeLayout setRlSuggestion;
    @BindView(R.id.tv_catch_size)
    TextView tvCatchSize;
    @BindView(R.id.set_rl_clean_cache)
    RelativeLayout setRlCleanCache;

    public static final int REQUEST_SETTING = 10;

    public static final int REQUEST_LOGIN = 10;
    /**
     * Matched in onActivityResult to detect a finished password change.
     */
    private static final int REQUEST_CHANGE_PASSWORD = 2005;
    /**
     * Message codes handled by messageHandler.
     */
    public static final int MSG_CLEAR_CACHE_DONE = 11;
    public static final int MSG_CHECK_VERSION = 12;

    private boolean isBusy;
    /**
     * Once true it stays true for this activity, so later clean-cache taps only show a toast and
     * never start another delayed clear.
     */
    private boolean cacheCleared = false;

    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the dialog for either message, including the one opened by the clean-cache
            // tap.
            dissmissLoadingDialog();
            switch (msg.what) {
                case MSG_CLEAR_CACHE_DONE: {
                    cacheCleared = true;
                    // Deletion happens here, after the one-second delay, and the label is set to
                    // 0KB without measuring again.
                    clearCache();
                    ToastUtils.showShortToast("已清除");
                    tvCatchSize.setText("0KB");

                }
                break;
                case MSG_CHECK_VERSION: {
                    // A local check is tried first; the network request is made only when it does
                    // not report the latest version.
                    if (AppUpdateUtil.getInstance().isLatestVersion()) {
                        ToastUtils.showToast("已是最新版本");
                    } else {
                        AppUpdateUtil.getInstance().checkNewVersion(SettingActivity.this, new JsonCallback<AppCheckNewVersion>(AppCheckNewVersion.class) {
                            @Override
                            public void onSuccess(Response<AppCheckNewVersion> response) {
                                AppCheckNewVersion result = null;
                                try {
                                    // Only an HTTP 200 opens the update dialog; an exception such
                                    // as a null body or result is caught and printed.
                                    if (response.code() == 200) {
                                        result = response.body();
                                        AppCheckNewVersion.ResultBean resultBean = result.getResult();
                                        AppUpdateUtil.getInstance().showUpdateDialog(SettingActivity.this, resultBean);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onStart(Request<AppCheckNewVersion, ? extends Request> request) {
                                super.onStart(request);
                                // onStart and onFinish pair the loading dialog with the request's
                                // lifetime.
                                createLoadingDialog();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dissmissLoadingDialog();
                            }
                        });
                    }
                }
                break;
            }
        }
    };

    @Override
    public void initListener() {
        tvTitle.setText("设置");
        tvRightBtn.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        //获取缓存大小
        tvCatchSize.setText(CacheFileUtil.getCacheSize(getCacheDirs()));

        // Posted rather than run inline, so the check starts after initData returns.
        messageHandler.sendEmptyMessage(MSG_CHECK_VERSION);

    }

    @Override
    public int getContentView() {
        return R.layout.layout_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding searches the decor view, so it follows super.onCreate, which must have set the
        // content view.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // If the activity is destroyed inside the one-second delay, the pending message is dropped
        // and the clear runs here, so the request is not lost.
        if (messageHandler.hasMessages(MSG_CLEAR_CACHE_DONE)) {
            messageHandler.removeMessages(MSG_CLEAR_CACHE_DONE);
            clearCache();
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_back, R.id.ll_account_security, R.id.set_rl_clean_cache, R.id.set_rl_suggestion, R.id.set_rl_about_us,
            R.id.tv_log_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.ll_account_security: {
                startActForResult(ChangePasswordActivity.class, REQUEST_CHANGE_PASSWORD);
            }
            break;
            case R.id.set_rl_about_us:
                startAct(AboutUsActivity.class, false);
                break;
            case R.id.set_rl_clean_cache: {
                // First tap sends the delayed message; a tap after it has been handled sees
                // cacheCleared and only shows a toast.
                if (cacheCleared) {
                    ToastUtils.showShortToast("当前无缓存");
                    return;
                }
                createLoadingDialog("正在清除缓存");
                // The 1000 ms delay keeps the loading dialog visible before the handler deletes
                // the files.
                messageHandler.sendEmptyMessageDelayed(MSG_CLEAR_CACHE_DONE, 1000);
            }
            break;
            case R.id.set_rl_suggestion:
                startAct(FeedBackUserListActivity.class, false);
                break;
            case R.id.tv_log_out: {
                logOutAccount();
            }
            break;
        }
    }

    private void clearCache() {
        ArrayList<String> cacheDirList = getCacheDirs();
        CacheFileUtil.deleteCacheFiles(cacheDirList);
    }

    /**
     * 获取需要清理的缓存目录
     *
     * @return 缓存目录路径列表
     */
    private ArrayList<String> getCacheDirs() {
        // Three directories: two from FileUtils and an ACache folder inside this app's cache
        // directory.
        ArrayList<String> cacheDirList = new ArrayList<>();
        cacheDirList.add(FileUtils.getAppCacheDir());
        cacheDirList.add(FileUtils.getAppFileDir());
        cacheDirList.add(new File(getCacheDir(), "ACache").getAbsolutePath());
        return cacheDirList;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHANGE_PASSWORD: {
                // A successful password change forces a logout, which also finishes this activity.
                logOutAccount();
                ToastUtils.showShortToast("修改成功");
                break;
            }
        }
    }

    private boolean isLoggingOut = false;

    /**
     * Every step runs synchronously on the caller's thread, ending with setResult and finish.
     */
    private void logOutAccount() {
        isLoggingOut = true;
        createLoadingDialog("加载中，请稍后...");
        EMMessageHelper.getInstance().logout();
        /**
         清除个人缓存信息
         */
        UserInformationManager.getInstance().clearUserInfo();
        /**
         * 清除角标信息
         */
        BadgeNumberManager.from(this).setBadgeNumber(0);
        Intent intent = new Intent();
        // Lets the calling screen tell a logout apart from other OK results.
        intent.putExtra("isLogOut", true);

        UserStatusListener.getInstance().onUserLogoutApp();
        setResult(Activity.RESULT_OK, intent);
        isLoggingOut = false;
        dissmissLoadingDialog();
        finish();

    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while isLoggingOut is set; otherwise the activity simply
        // finishes.
        if (isLoggingOut) {
            return;
        }
        finish();
    }
}
