/*
 * Drives SMS-code login: the user enters a phone number and a six-character code, asks the server
 * for a code, then submits both. Two text watchers enable the get-code and login buttons. A
 * 60-second CaptchaCountDownTimer locks the get-code button and shares the counting flag, which
 * stops the phone watcher from re-enabling that button mid-countdown. Clicks arrive through the
 * ButterKnife binding. requestCaptcha and loginWithCaptcha post with OkGo and share one loading
 * dialog; on success the login either opens the registration-part screen or stores the user
 * session and notifies the registered LogInSuccessCallback.
 */
package com.elrebex.property.committee.ui.fragment.loginfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.Util;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseSupportFragment;
import com.elrebex.property.committee.bean.login.LoginGetCodeResponseBody;
import com.elrebex.property.committee.bean.login.PwLoginResponseBody;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.callback.LogInSuccessCallback;
import com.elrebex.property.committee.helper.JGjanalyticsImpl;
import com.elrebex.property.committee.helper.UserStatusListener;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.activity.SelectRegistPartActivity;
import com.elrebex.property.committee.ui.dialog.LoadingDialog;

import okhttp3.OkHttpClient;

/**
 * The layout views below are filled in when onCreateView binds and cleared on unbind, so they are
 * null before binding and after onDestroyView.
 */
public class CaptchaLogin extends BaseSupportFragment {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.rl_phone_num_more)
    RelativeLayout rlPhoneNumMore;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_getmark)
    TextView btnGetmark;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    /**
     * Holds the binding returned in onCreateView; released in onDestroyView.
     */
    private Unbinder unbinder;
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Created in initData; onClick starts it, and the request callbacks or onDestroyView cancel
     * it.
     */
    private CaptchaCountDownTimer countDownTimer;
    private Gson gson;
    private Intent intent;
    private String password;
    private String phoneNumber;
    /**
     * Created lazily on first show and then reused for every request.
     */
    private LoadingDialog loadingDialog;

    private LogInSuccessCallback logInCallback;
    /**
     * True from the first tick until the timer finishes or is reset; while true the phone watcher
     * leaves the get-code button alone, so the countdown keeps it disabled.
     */
    private boolean counting = false;


    /**
     * Stores msg in the argument bundle under extraMsgKey, a key inherited from the base fragment.
     */
    public static CaptchaLogin newInstance(String msg) {
        Bundle args = new Bundle();
        args.putString(extraMsgKey, msg);
        CaptchaLogin fragment = new CaptchaLogin();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getInflateView() {
        return R.layout.login_msg;
    }


    @Override
    public void initListener() {

    }

    /**
     * Both buttons start disabled and only the watchers enable them; the timer runs 60 000 ms with
     * a tick every 1 000 ms.
     */
    @Override
    public void initData() {
        initWatchers();
        countDownTimer = new CaptchaCountDownTimer(60 * 1000, 1000);
        btnGetmark.setEnabled(false);
        btnLogin.setEnabled(false);//登陆
    }

    @Override
    public void onResume() {
        super.onResume();
        etUsername.requestFocus();
    }

    /**
     * The phone watcher controls the get-code button and the code watcher controls the login
     * button; both test the number with Util.isMobileNumber.
     */
    private void initWatchers() {
        gson = new Gson();
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Returning early during the countdown stops a valid number from re-enabling the
                // button before the 60 seconds end.
                if (counting) {
                    return;
                }
                boolean b = Util.isMobileNumber(etUsername.getText().toString());
                if (b) {
                    btnGetmark.setEnabled(true);
                } else {
                    btnGetmark.setEnabled(false);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login becomes available only when the number passes the mobile check and the
                // trimmed code is exactly 6 characters, e.g. "123456" enables it while "12345" or
                // "1234567" disables it.
                if (Util.isMobileNumber(etUsername.getText().toString()) && etPassword.getText().toString().trim().length() == 6) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown writes to btnGetmark, so it must not outlive the bound views.
        countDownTimer.cancel();
        // Cleared so that a view recreated later lets the phone watcher enable the button again.
        counting = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the base class inflates the view, since binding looks up the layout ids
        // inside that view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled here as well as in onDestroyView.
        countDownTimer.cancel();
    }

    public void showLoading2() {
        showLoadingDialog(null);
    }

    /**
     * The text is used only when the dialog is first created; later calls reuse that dialog
     * whatever text they pass, and only show it if it is hidden. The user can cancel the dialog.
     */
    public void showLoadingDialog(String text) {
        if (loadingDialog == null) {
            if (text == null) {
                loadingDialog = new LoadingDialog(getActivity());
            } else {
                loadingDialog = new LoadingDialog(getActivity(), text);
            }

            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading2() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }


    /**
     * An inner, non-static class, so its callbacks can write the fragment's counting flag and
     * btnGetmark.
     */
    public class CaptchaCountDownTimer extends CountDownTimer {

        public CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            btnGetmark.setEnabled(false);
            // The label shows whole seconds left by integer division, e.g. 59 400 ms left shows 59
            // and 800 ms shows 0.
            btnGetmark.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores the button so the user can request another code.
            counting = false;
            btnGetmark.setEnabled(true);
            btnGetmark.setText("获取验证码");
        }
    }

    /**
     * Posts the phone number and an app-name parameter, retrying up to 3 times. onClick has
     * already started the countdown, so the failure paths below undo it.
     */
    public void requestCaptcha(String phoneNum) {
        OkGo.<LoginGetCodeResponseBody>post(API.getLoginCodeUrl())
                .tag(this)
                .retryCount(3)
                .params("phoneNum", phoneNum)
                .params("appName", "示例应用")
                .execute(new JsonCallback<LoginGetCodeResponseBody>(LoginGetCodeResponseBody.class) {
                    /**
                     * 请求开始时回调
                     */
                    @Override
                    public void onStart(Request<LoginGetCodeResponseBody, ? extends Request> request) {
                        super.onStart(request);
                        showLoadingDialog("验证码获取中...");
                    }

                    /**
                     * 请求结束时回调
                     */
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading2();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<LoginGetCodeResponseBody> response) {
                        LoginGetCodeResponseBody.ResultBean result = response.body().getResult();
                        // Status is compared as the string "0"; any other value shows the server's
                        // message and at once resets the flag, the button and its label.
                        if ("0".equals(result.getStatus())) {
                            ToastUtils.showToast("获取验证码成功");
                        } else {
                            ToastUtils.showToast(result.getInformation());
                            countDownTimer.cancel();
                            counting = false;
                            btnGetmark.setEnabled(true);
                            btnGetmark.setText("获取验证码");
                        }
                    }

                    /**
                     * 请求失败，响应错误，数据解析错误等，都会回调该方法
                     */
                    @Override
                    public void onError(com.lzy.okgo.model.Response<LoginGetCodeResponseBody> response) {
                        ToastUtils.showToast("网络出问题了");
                        // cancel stops further ticks, and the direct onFinish call reuses the
                        // timer's reset of the flag, the enabled state and the label.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                        super.onError(response);
                    }
                });
    }
    @OnClick({R.id.btn_getmark, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getmark:
                // The timer starts before the request so the countdown runs while it is in flight;
                // the error and non-zero-status paths stop it.
                countDownTimer.start();
                phoneNumber=etUsername.getText().toString();
                requestCaptcha(phoneNumber);
                break;
            case R.id.btn_login:
                //登陆
                //将键盘收起
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the phone field's window token before validation, so it
                // closes even when a check below fails.
                imm.hideSoftInputFromWindow(etUsername.getWindowToken(), 0);
                 phoneNumber = etUsername.getText().toString();
                 password = etPassword.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showToast("您还没有输入手机号哦");
                    return;
                }
                // Rejects numbers longer than 12 characters; any shorter non-empty value passes
                // this check.
                if (phoneNumber.length() > 12) {
                    ToastUtils.showToast("您的手机号不规范哦");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("您还没有输入验证码呢");
                    return;
                }
                // Shown here and again in onStart; showLoadingDialog reuses the same dialog, so
                // the second call leaves it as it is.
                showLoadingDialog("登录中...");
                loginWithCaptcha(phoneNumber, password);
                break;
        }
    }

    /**
     * Sends the number and code for verification; the response's integer status and isRegist flag
     * choose between failure, first-time registration and full login.
     */
    private void loginWithCaptcha(String phoneNum, String code) {
        OkGo.<PwLoginResponseBody>post(API.getCheckLoginCodeUrl())
                .tag(this)
                .params("phoneNum", phoneNum)
                .params("code", code)
                .execute(new JsonCallback<PwLoginResponseBody>(PwLoginResponseBody.class) {
                    /**
                     * 请求开始时回调
                     */
                    @Override
                    public void onStart(Request<PwLoginResponseBody, ? extends Request> request) {
                        super.onStart(request);
                        showLoadingDialog("正在核对验证码");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading2();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<PwLoginResponseBody> response) {
                        PwLoginResponseBody.ResultBean result = response.body().getResult();

                        // Unlike the captcha response, status here is an int; 0 means the code was
                        // accepted.
                        if (result.getStatus() == 0) {
                            // An isRegist of 0 sends the user to SelectRegistPartActivity with
                            // userId and token in the bundle instead of storing a session.
                            if (result.getUserInfo().getIsRegist() == 0) {
                                //跳转到身份选择页面
                                Bundle bundle = new Bundle();
                                bundle.putString("userId", result.getUserInfo().getPropertyUserId());
                                bundle.putString("token", result.getToken());
                                startAct(bundle, SelectRegistPartActivity.class, true);
                            } else {
                                //登陆成功统计
                                // 记录登录成功的方法
                                ToastUtils.showToast("登录成功");
                                PwLoginResponseBody.ResultBean.UserInfoBean userInfo = result.getUserInfo();
                                // Stores the session with the token and the user's profile,
                                // company, department, role, village and house fields; the
                                // argument order must match saveUserInfo's parameter list.
                                UserInformationManager.getInstance().saveUserInfo(
                                        true,
                                        userInfo.getHeadImageUrl(),
                                        userInfo.getTel(),
                                        result.getToken(),
                                        userInfo.getGender(),
                                        userInfo.getPropertyUserName(),
                                        userInfo.getPropertyUserId(),
                                        userInfo.getHuanxinId(),
                                        userInfo.getHuanxinPassword(),
                                        userInfo.getCompanyName(),
                                        userInfo.getCompanyId(),
                                        userInfo.getTopCompanyName(),
                                        userInfo.getTopCompanyId(),
                                        userInfo.getDeptName(),
                                        userInfo.getDeptId(),
                                        userInfo.getRoleName(),
                                        userInfo.getRoleCode(),
                                        userInfo.getVillageName(),
                                        userInfo.getVillageId(),
                                        userInfo.getVillagePropertyTel(),
                                        userInfo.getVillageName(),
                                        userInfo.getVillageDeptId(),
                                        userInfo.getUserTypeCode(),
                                        userInfo.getVillageFullAddress(), userInfo.getTemporaryRole(),
                                        userInfo.getHouseId(),
                                        userInfo.getRoomNo(),
                                        userInfo.getValidStatus(),
                                        userInfo.getCommitteeAdmit()
                                );
                                // After the session is stored, the login is reported to
                                // UserStatusListener and to the analytics helper, which reads the
                                // phone number back from UserInformationManager.
                                UserStatusListener.getInstance().onUserLoginApp(userInfo.getPropertyUserId(), 1);
                                JGjanalyticsImpl.getInstance().loginCodeColectionmsg(getActivity(), true, UserInformationManager.getInstance().getPhoneNum(), "验证码登录成功");

                                // The callback is optional; it is set through
                                // setLogInSuccessCallBack and may be null.
                                if (logInCallback != null) {
                                    logInCallback.onLogInSuccess();
                                }

                            }
                        } else {
                            // 状态码不为0时说明登录失败
                            ToastUtils.showToast(result.getInformation());
                            if (logInCallback != null) {
                                logInCallback.onLogInFailed();
                            }
                            // Failures are reported with the number as typed, since no session was
                            // stored.
                            JGjanalyticsImpl.getInstance().loginCodeColectionmsg(getActivity(), false, phoneNum, result.getInformation());
                        }
                    }

                    @Override
                    public void onError(Response<PwLoginResponseBody> response) {
                        // Network, response and parse errors end here; onFinish closes the loading
                        // dialog.
                        super.onError(response);
                        ToastUtils.showToast("网络出问题了");
                        if (logInCallback != null) {
                            logInCallback.onLogInFailed();
                        }
                    }
                });
    }

    /**
     * Register the callback before a login can finish; a later call replaces the previous one.
     */
    public void setLogInSuccessCallBack(LogInSuccessCallback logInSuccessCallBack) {
        this.logInCallback = logInSuccessCallBack;
    }

}
