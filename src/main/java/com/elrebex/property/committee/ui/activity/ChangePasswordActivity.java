/*
 * Drives a two-step password change for the logged-in user. Step one shows the stored phone number
 * and requests an SMS code behind a 60-second resend countdown. It then posts the typed six-digit
 * code, and only a positive check hides llStep1 and shows llStep2. Step two takes the new password
 * twice, with an eye toggle per field that switches it between masked and plain text, and posts it
 * with the user id, token and phone number from UserInformationManager. Each request opens a
 * loading dialog in onStart and closes it in onFinish, and a successful change stores the returned
 * token and returns RESULT_OK.
 */
package com.elrebex.property.committee.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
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
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.login.ChangePasswordCheckCodeBean;
import com.elrebex.property.committee.bean.login.ChangePasswordGetCodeBean;
import com.elrebex.property.committee.bean.login.PasswordUpdateResponseBody;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_confirm_code)
    TextView tvConfirmCode;
    @BindView(R.id.ll_step1)
    LinearLayout llStep1;

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_isvisiable1)
    ImageView ivIsvisiable1;
    @BindView(R.id.rl_select_visiable1)
    RelativeLayout rlSelectVisiable1;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.iv_isvisiable2)
    ImageView ivIsvisiable2;
    @BindView(R.id.rl_select_visiable2)
    RelativeLayout rlSelectVisiable2;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.ll_step2)
    LinearLayout llStep2;


    /**
     * 密码状态：隐藏
     */
    public static final int STATE_HIDDEN = 1000;
    /**
     * 密码状态：显示的
     */
    public static final int STATE_VISIBLE = 2000;
    /**
     * 密码状态1
     */
    private int passwordState1 = STATE_HIDDEN;

    /**
     * 密码状态2
     */
    private int passwordState2 = STATE_HIDDEN;

    /**
     * The layout must contain every id bound in this class, or binding throws.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initListener() {

        // Keeps the confirm button enabled only while the trimmed code is exactly six characters
        // long.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String code = s.toString().trim();
                // For example, "123456" enables confirm, while "12345" or "1234567" disables it.
                // Leading and trailing spaces don't count.
                if (code.length() == 6) {

                    tvConfirmCode.setEnabled(true);
                } else {
                    tvConfirmCode.setEnabled(false);
                }

            }
        });

        // Gates the change button on the first password field only. The second field is compared
        // with it when the button is pressed.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Length is counted without trimming, so "abc12" keeps the button disabled, while
                // "abc123", or five letters plus a space, enables it.
                if (s.toString().length() < 6) {
                    tvChange.setEnabled(false);
                } else {
                    tvChange.setEnabled(true);
                }
            }
        });

    }

    @Override
    public void initData() {
        // The top bar's right button is hidden on this screen, though its click is still wired to
        // onViewClicked.
        tvRightBtn.setVisibility(View.GONE);
        tvTitle.setText("修改密码");
        // The number shown is the same phoneNum that every request below sends.
        tvPhoneNum.setText(UserInformationManager.getInstance().getPhoneNum());
        // The timer runs 60000 ms in total and ticks every 1000 ms. It is created here so that
        // requestCode and onDestroy can use it.
        codeTimer = new ResendTimer(60000, 1000);

        // Starts disabled until the code watcher sees six characters.
        tvConfirmCode.setEnabled(false);
    }


    @OnClick({R.id.rl_back, R.id.tv_get_code, R.id.tv_confirm_code, R.id.rl_select_visiable1, R.id
            .rl_select_visiable2, R.id.tv_change, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        // tv_right_btn is routed here but has no case, so its clicks fall through without action.
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            // Each toggle flips its own state field between STATE_HIDDEN and STATE_VISIBLE, and it
            // changes the icon and the transformation method together so they stay in step.
            case R.id.rl_select_visiable1:
                //显示或隐藏
                if (passwordState1 == STATE_HIDDEN) {
                    //显示
                    passwordState1 = STATE_VISIBLE;
                    ivIsvisiable1.setImageResource(R.drawable.list_ic_seeing_gray);
                    // HideReturnsTransformationMethod shows the characters as typed, and
                    // PasswordTransformationMethod in the else branch masks them again.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏
                    passwordState1 = STATE_HIDDEN;
                    ivIsvisiable1.setImageResource(R.drawable.llist_lnvisible);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            // The same toggle for the confirmation field, using passwordState2 so the two fields
            // switch independently.
            case R.id.rl_select_visiable2:
                //显示或隐藏
                if (passwordState2 == STATE_HIDDEN) {
                    //显示
                    passwordState2 = STATE_VISIBLE;
                    ivIsvisiable2.setImageResource(R.drawable.list_ic_seeing_gray);
                    etPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏
                    passwordState2 = STATE_HIDDEN;
                    ivIsvisiable2.setImageResource(R.drawable.llist_lnvisible);
                    etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_get_code:
                requestCode();
                break;
            case R.id.tv_change:
                changePassword();
                break;
            case R.id.tv_confirm_code:
                checkCode();
                break;
        }
    }

    /**
     * 修改或设置密码
     */
    private void changePassword() {
        // The local checks run before any request. An empty password, or a mismatch between the
        // two trimmed fields, shows a toast and returns without contacting the server.
        if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            ToastUtils.show("请输入密码");
            return;
        }
        if (!etPassword.getText().toString().trim().equals(etPassword2.getText().toString().trim())) {
            ToastUtils.show("两次输入的密码不一致，请检查");
            return;
        }
        // tag(this) attaches the activity as the request tag, so OkGo can cancel the request by
        // it. The password is sent trimmed, which matches the comparison above.
        OkGo.<PasswordUpdateResponseBody>post(API.getSetAndUpdatePassWordUrl())
                .tag(this)
                .cacheKey("PublicAffairAssignBean")
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("phoneNum", UserInformationManager.getInstance().getPhoneNum())
                .params("passWord", etPassword.getText().toString().trim())

                .execute(new JsonCallback<PasswordUpdateResponseBody>(PasswordUpdateResponseBody.class) {
                    @Override
                    public void onSuccess(Response<PasswordUpdateResponseBody> response) {
                        PasswordUpdateResponseBody publicAffairBean = response.body();
                        // The response is judged in two tiers. A code other than 200 shows the
                        // message field; otherwise a result status other than 0 shows the result's
                        // information text.
                        if (publicAffairBean.getCode() != 200) {
                            ToastUtils.show("参数错误：\n" + publicAffairBean.getMessage());
                            dissmissLoadingDialog();
                            return;
                        }
                        if (publicAffairBean.getResult().getStatus() != 0) {
                            ToastUtils.show(publicAffairBean.getResult().getInformation());
                            dissmissLoadingDialog();
                            return;
                        }
                        if (publicAffairBean.getResult().getStatus() == 0) {
                            //修改密码成功
                            showSingleBtnSuccessfulDialog("密码修改成功", true);
                            // The server returns a new token on success, and storing it replaces
                            // the token that UserInformationManager supplies to the requests on
                            // this screen.
                            UserInformationManager.getInstance().setToken(publicAffairBean.getResult().getToken());
                            // RESULT_OK tells an activity that started this one for a result that
                            // the password was changed.
                            setResult(RESULT_OK);
                        } else {
                            ToastUtils.show("修改密码失败:" + publicAffairBean.getResult().getInformation());
                        }


                    }

                    // OkGo calls onFinish after either success or error, so the dialog opened in
                    // onStart is dismissed in both cases.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }

                    @Override
                    public void onStart(Request<PasswordUpdateResponseBody, ? extends Request> request) {
                        super.onStart(request);
                        createLoadingDialog("加载中...");
                    }
                });
    }

    /**
     * Drives the resend button. While the timer counts, it disables tvGetCode and shows the
     * seconds left; when it finishes, it re-enables the button with its label restored.
     */
    public class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setEnabled(false);
            // Integer division truncates, so 59500 ms remaining shows "59s", and the label drops
            // by one second per 1000 ms tick.
            tvGetCode.setText((millisUntilFinished / 1000) + "s");

        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
        }
    }

    /**
     * Assigned in initData, which must run before requestCode or onDestroy use it.
     */
    private ResendTimer codeTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer updates tvGetCode after the activity is
        // destroyed.
        codeTimer.cancel();
    }

    /**
     * 获取验证码
     */
    public void requestCode() {
        //开始计时
        codeTimer.start();
        // The countdown starts before this request is sent, so the button stays locked for 60
        // seconds whether or not the code arrives. onSuccess judges only the result status, not
        // the outer code.
        OkGo.<ChangePasswordGetCodeBean>post(API.getToUpdatePasswordTelCodeUrl())
                .tag(this)
                .cacheKey("ChangePasswordGetCodeBean")
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("phoneNum", UserInformationManager.getInstance().getPhoneNum())
                .params("appName", "示例应用")
                .execute(new JsonCallback<ChangePasswordGetCodeBean>(ChangePasswordGetCodeBean.class) {
                    @Override
                    public void onSuccess(Response<ChangePasswordGetCodeBean> response) {
                        ChangePasswordGetCodeBean changePasswordGetCodeBean = response.body();
                        // Status 0 means the code was sent. Any other status shows the server's
                        // information text.
                        if (changePasswordGetCodeBean.getResult().getStatus() == 0) {
                            ToastUtils.show("获取验证码成功");
                        } else {
                            ToastUtils.show("获取验证码失败:" + changePasswordGetCodeBean.getResult().getInformation());
                        }


                    }

                    @Override
                    public void onError(Response<ChangePasswordGetCodeBean> response) {
                        ChangePasswordGetCodeBean errorBody = response.body();
                        // 网络错误时没有响应体
                        if (errorBody == null || errorBody.getResult() == null) {
                            ToastUtils.show("获取验证码失败");
                            return;
                        }
                        ToastUtils.show("获取验证码失败:" + errorBody.getResult().getInformation());
                    }

                    @Override
                    public void onStart(Request<ChangePasswordGetCodeBean, ? extends Request> request) {
                        super.onStart(request);
                        createLoadingDialog("加载中...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }
                });
    }

    /**
     * 验证手机验证码
     */
    public void checkCode() {
        // The watcher already limits the button to six characters, but these checks also cover a
        // direct call. Empty and shorter codes get separate toasts.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        if (code.length() < 6) {
            ToastUtils.show("请输入6位验证码");
            return;
        }

        // Posts the code with the same user id, token and phone number as the other requests.
        OkGo.<ChangePasswordCheckCodeBean>post(API.getCheckToUpdatePasswordTelCodeUrl())
                .tag(this)
                .cacheKey("PublicAffairAssignBean")
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("phoneNum", UserInformationManager.getInstance().getPhoneNum())
                .params("code", code)
                .execute(new JsonCallback<ChangePasswordCheckCodeBean>(ChangePasswordCheckCodeBean.class) {
                    @Override
                    public void onSuccess(Response<ChangePasswordCheckCodeBean> response) {
                        ChangePasswordCheckCodeBean publicAffairBean = response.body();
                        // The same two-tier check as in changePassword, first the outer code 200
                        // and then the result status 0, runs before isCheckResult is read.
                        if (publicAffairBean.getCode() != 200) {
                            ToastUtils.show("参数错误：\n" + publicAffairBean.getMessage());
                            dissmissLoadingDialog();
                            return;
                        }
                        if (publicAffairBean.getResult().getStatus() != 0) {
                            ToastUtils.show(publicAffairBean.getResult().getInformation());
                            dissmissLoadingDialog();
                            return;
                        }
                        // A true check result moves the screen to step two. A false result leaves
                        // step one showing so the user can try again.
                        if (publicAffairBean.getResult().isCheckResult()) {
                            //验证码验证成功
                            ToastUtils.show("验证成功");
                            llStep1.setVisibility(View.GONE);
                            llStep2.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.show("验证失败，请检查");
                        }


                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }

                    @Override
                    public void onStart(Request<ChangePasswordCheckCodeBean, ? extends Request> request) {
                        super.onStart(request);
                        createLoadingDialog("加载中...");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick method through the generated
        // ChangePasswordActivity_ViewBinding, after super.onCreate has run.
        ButterKnife.bind(this);

    }
}
