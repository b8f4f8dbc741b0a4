/*
 * Runs an account-activation form with four inputs: a phone number, an SMS code, a password and
 * the password repeated. Each input has a TextWatcher that sets one flag and calls
 * changeButtonStatus, so the submit button is enabled only while all four flags hold. The
 * send-code button posts the phone number. On a status of "0" it starts a 60-second SendCodeTimer,
 * which keeps that button disabled and counts down on its label. On submit the two passwords must
 * be equal; then phone, code and password are posted, and a status of 0 stores the returned
 * profile and token and closes with RESULT_OK. onDestroy cancels the timer and every request
 * tagged with this activity.
 */
package com.elrebex.property.committee.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.elrebex.commonutils.Util;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.login.PwLoginResponseBody;
import com.elrebex.property.committee.bean.login.UserActivateGetCodeResponseBody;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;

public class ActiveActivity extends BaseActivity{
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
    @BindView(R.id.et_phonenum)
    EditText etPhonenum;
    @BindView(R.id.btn_sendcode)
    TextView btnSendcode;
    @BindView(R.id.et_receive_code)
    EditText etReceiveCode;
    @BindView(R.id.rl_code_is_ok)
    RelativeLayout rlCodeIsOk;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_isvisiable)
    ImageView ivIsvisiable;
    @BindView(R.id.rl_select_visiable)
    RelativeLayout rlSelectVisiable;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.iv_isvisiable_2)
    ImageView ivIsvisiable2;
    @BindView(R.id.rl_select_visiable_2)
    RelativeLayout rlSelectVisiable2;
    @BindView(R.id.btn_regist)
    TextView btnRegist;
    @BindView(R.id.iv_read_status)
    ImageView ivReadStatus;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.rl_read_agreement)
    LinearLayout rlReadAgreement;
    @BindView(R.id.activity_register)
    LinearLayout activityRegister;

    private String receiveCode;
    private String phoneNumber;
    /**
     * Created once in initData, started after a successful code request, and cancelled in
     * onDestroy or after a failed code request.
     */
    private SendCodeTimer sendCodeTimer;

    private boolean activated = false;
    /**
     * Each flag reflects the latest text of one field and is rewritten on every edit.
     * changeButtonStatus combines these four with AND.
     */
    private boolean pwIsOk = false;
    private boolean pwAgainIsOk = false;
    private boolean phoneIsOk = false;
    private boolean codeIsOk = false;


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    public void initListener() {
        // Each watcher acts in afterTextChanged, so the check runs after every edit, deletions
        // included. A field that turns invalid again drops its flag and disables submit.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Util.isValidPassword judges each password field on its own. Whether the two
                // fields are equal is checked only at submit time, in passwordsMatch.
                if (Util.isValidPassword(s.toString())) {
                    pwIsOk = true;
                } else {
                    pwIsOk = false;
                }

                changeButtonStatus();
            }
        });

        etPasswordAgain.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (Util.isValidPassword(s.toString())) {
                    pwAgainIsOk = true;
                } else {
                    pwAgainIsOk = false;
                }

                changeButtonStatus();

            }
        });

        etPhonenum.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The send-code button follows phone validity, so before any countdown a code can
                // be requested only for text that Util.isMobileNumber accepts.
                if (Util.isMobileNumber(s.toString())) {
                    btnSendcode.setEnabled(true);
                    phoneIsOk = true;
                } else {
                    btnSendcode.setEnabled(false);
                    phoneIsOk = false;
                }

                changeButtonStatus();

            }
        });


        etReceiveCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String coade = s.toString();
                // Only the length is checked. Exactly six characters sets the flag, so 5 or 7
                // characters keep submit disabled; whether the code is right is left to the
                // server.
                if (coade.length() == 6) {
                    codeIsOk = true;
                } else {
                    codeIsOk = false;
                }

                changeButtonStatus();

            }
        });

    }

    private void changeButtonStatus() {

        // One false flag is enough to keep btnRegist disabled. It is re-evaluated from every
        // watcher, so the order of edits does not matter.
        if (phoneIsOk && codeIsOk && pwIsOk && pwAgainIsOk) {
            btnRegist.setEnabled(true);
        } else {
            btnRegist.setEnabled(false);
        }
    }

    @Override
    public void initData() {
        tvTitle.setText("账号激活");
        // 60 * 1000 ms in total with a 1000 ms tick gives about a one-minute countdown, with one
        // onTick per second.
        sendCodeTimer = new SendCodeTimer(60 * 1000, 1000);
        // Stays disabled until the phone watcher sees a valid mobile number.
        btnSendcode.setEnabled(false);
        tvRightBtn.setVisibility(View.GONE);
    }

    /**
     * One handler serves six clickable views. ActiveActivity_ViewBinding forwards each of their
     * clicks here, and the switch picks the action by view id.
     */
    @OnClick({R.id.btn_regist, R.id.btn_sendcode, R.id.tv_agreement, R.id.rl_back, R.id.rl_select_visiable, R.id.rl_select_visiable_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_sendcode:
                // The phone text is sent as typed, without the trim that attemptRegister applies.
                sendVerificationCode(etPhonenum.getText().toString());
                break;
            case R.id.btn_regist:
                attemptRegister();
                break;
            case R.id.tv_agreement:
                // Opens the user-agreement page in CommonWebViewActivity, with the URL taken from
                // API.
                CommonWebViewActivity.start(this, "用户协议", API.getArticle20190130103059Url());
                break;
            case R.id.rl_select_visiable:
                showPassword();
                break;
            case R.id.rl_select_visiable_2:
                showPasswordAgain();
                break;
            default:
                break;
        }
    }

    /**
     * 尝试激活账户
     */
    private void attemptRegister() {
        // The values posted are trimmed, while passwordsMatch compares the untrimmed text of both
        // fields.
        if (passwordsMatch()) {
            activateAccount(etPhonenum.getText().toString().trim(), etReceiveCode.getText().toString().trim(), etPassword.getText().toString().trim());
        }
    }

    /**
     * Uses exact String.equals, so case and spaces count. On a mismatch it shows a toast itself,
     * so callers only act on the boolean.
     */
    private boolean passwordsMatch() {

        String s = etPassword.getText().toString();
        String s1 = etPasswordAgain.getText().toString();

        if (s.equals(s1)) {
            return true;
        } else {
            ToastUtils.show("两次输入的密码不一致，请检查");
            return false;
        }
    }

    /**
     * Both flags start false, so the first tap on an eye icon switches its field to plain text.
     */
    private boolean isPasswordAgainVisible = false;
    private boolean isPasswordVisible = false;

    /**
     * Switches between PasswordTransformationMethod (masked) and HideReturnsTransformationMethod
     * (plain text) and swaps the icon to match. The flag is the only record of the current mode,
     * so it must change together with the transformation.
     */
    private void showPasswordAgain() {
        if (isPasswordAgainVisible) {
            isPasswordAgainVisible = false;
            ivIsvisiable2.setImageResource(R.drawable.llist_lnvisible);
            etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());

        } else {
            isPasswordAgainVisible = true;
            ivIsvisiable2.setImageResource(R.drawable.list_ic_seeing);
            etPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    private void showPassword() {
        if (isPasswordVisible) {
            isPasswordVisible = false;
            ivIsvisiable.setImageResource(R.drawable.llist_lnvisible);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        } else {
            isPasswordVisible = true;
            ivIsvisiable.setImageResource(R.drawable.list_ic_seeing);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }


    /**
     * Posts the phone, the code and the new password to the activate-and-update-password endpoint.
     * Tagging the request with this lets onDestroy cancel it.
     */
    private void activateAccount(String phoneNum, String code, String password) {

        PostRequest<PwLoginResponseBody> postRequest = OkGo.<PwLoginResponseBody>post(API.getCheckActivateCodeUpdatePasswordUrl())

                .tag(this)
                .params("phoneNum", phoneNum)
                .params("code", code)
                .params("password", password);

        postRequest.execute(new JsonCallback<PwLoginResponseBody>(PwLoginResponseBody.class) {


            @Override
            public void onStart(com.lzy.okgo.request.base.Request<PwLoginResponseBody, ? extends com.lzy.okgo.request.base.Request> request) {
                super.onStart(request);
                // The loading dialog opened here is closed in onFinish, which follows both
                // onSuccess and onError.
                createLoadingDialog("正在激活");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(Response<PwLoginResponseBody> response) {


                PwLoginResponseBody.ResultBean resultBean = response.body().getResult();
                // Here the status is compared as a number, with 0 meaning success. Any other value
                // shows the server message in a toast and leaves the form editable.
                if(0 == resultBean.getStatus()){

                    etPhonenum.setEnabled(false);
                    btnSendcode.setEnabled(false);
                    activated = true;
                    rlCodeIsOk.setVisibility(View.VISIBLE);
                    ToastUtils.show("激活成功");

                    PwLoginResponseBody.ResultBean.UserInfoBean userInfo = resultBean.getUserInfo();

                    // Copies the token and the profile fields into UserInformationManager in the
                    // order saveUserInfo expects. The leading true is passed as a constant.
                    UserInformationManager.getInstance()
                            .saveUserInfo(
                                    true,
                                    userInfo.getHeadImageUrl(),

                                    userInfo.getTel(),
                                    resultBean.getToken(),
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
                                    userInfo.getVillageDeptName(),
                                    userInfo.getVillageDeptId(),
                                    userInfo.getUserTypeCode(),

                                    userInfo.getVillageFullAddress(),

                                    userInfo.getTemporaryRole(),
                                    userInfo.getHouseId(),

                                    userInfo.getRoomNo(),

                                    userInfo.getValidStatus(),
                                    userInfo.getCommitteeAdmit());

                    // RESULT_OK tells the launching screen that activation succeeded before this
                    // screen closes.
                    setResult(RESULT_OK);
                    finish();

                }else{
                    ToastUtils.show("激活失败："+response.body().getMessage());
                }
            }

            @Override
            public void onError(Response<PwLoginResponseBody> response) {
                super.onError(response);
                ToastUtils.show("网络出问题了");
            }
        });
    }


    /**
     * Asks the server to send an activation code to phoneNum, passing a fixed app name. Tagging
     * the request with this lets onDestroy cancel it.
     */
    public void sendVerificationCode(String phoneNum) {

        PostRequest<UserActivateGetCodeResponseBody> postRequest = OkGo.<UserActivateGetCodeResponseBody>post(API.getActivateCodeUrl())
                .tag(this)
                .params("phoneNum", phoneNum)
                .params("appName", "示例应用");
        postRequest.execute(new JsonCallback<UserActivateGetCodeResponseBody>(UserActivateGetCodeResponseBody.class) {

            @Override
            public void onStart(com.lzy.okgo.request.base.Request<UserActivateGetCodeResponseBody, ? extends com.lzy.okgo.request.base.Request> request) {
                super.onStart(request);
                createLoadingDialog("请稍候...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(Response<UserActivateGetCodeResponseBody> response) {

                UserActivateGetCodeResponseBody.ResultBean resultBean = response.body().getResult();
                // Unlike the activation call, this status is compared as the string "0". Success
                // starts the countdown and disables the phone field, so the number cannot change
                // after its code was sent.
                if ("0".equals(resultBean.getStatus())) {
                    sendCodeTimer.start();
                    etPhonenum.setEnabled(false);
                } else {
                    ToastUtils.show(resultBean.getInformation());
                }
            }

            @Override
            public void onError(Response<UserActivateGetCodeResponseBody> response) {
                ToastUtils.show("网络出问题了");
                // cancel stops any running countdown. Calling onFinish directly then restores the
                // default label and re-enables the button, so the user can retry at once.
                sendCodeTimer.cancel();
                sendCodeTimer.onFinish();
                super.onError(response);
            }
        });
    }


    /**
     * Inner class so that its callbacks can reach btnSendcode on the activity.
     */
    public class SendCodeTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnSendcode.setEnabled(false);
            btnSendcode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores the original label and enables the button, so a new code can be requested.
            btnSendcode.setEnabled(true);
            btnSendcode.setText("获取验证码");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through
        // ActiveActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks that would otherwise update views of a destroyed screen.
        // cancelTag drops any request still tagged with this.
        sendCodeTimer.cancel();
        OkGo.getInstance().cancelTag(this);
    }

}
