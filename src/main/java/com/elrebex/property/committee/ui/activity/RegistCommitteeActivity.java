/*
 * Runs the committee sign-up screen. The user enters a phone number, a text-message code, a
 * password twice, a contact name and an ID number, picks an area with a wheel picker and picks a
 * village from a search screen. Every edit and every pick calls refreshRegistButton, so the
 * register button is enabled only while all field checks pass. A successful send-code request
 * starts a 60-second countdown that locks the send button. A successful registration logs in with
 * the same phone and password, saves the returned profile and finishes with RESULT_OK.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.Util;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.login.PwLoginResponseBody;
import com.elrebex.property.committee.bean.login.UserActivateGetCodeResponseBody;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.helper.InputFilterHelper;
import com.elrebex.property.committee.helper.JGjanalyticsImpl;
import com.elrebex.property.committee.helper.UserStatusListener;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.ztscutil.ViewUtils;

/**
 * Form state lives in the bound views and in the private area and village fields below. The
 * network callbacks and the picker listener write back into this instance, so they all run against
 * the same views.
 */
public class RegistCommitteeActivity extends BaseActivity {
    /**
     * 手机号
     */
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    /**
     * 验证码
     */
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * 设置密码
     */
    @BindView(R.id.et_password)
    EditText etPassword;
    /**
     * 确认密码
     */
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    /**
     * 联系人
     */
    @BindView(R.id.et_contacts)
    EditText etContacts;
    /**
     * 选择区域
     */
    @BindView(R.id.rl_select_area)
    RelativeLayout rlSelectArea;
    /**
     * 选择小区
     */
    @BindView(R.id.rl_select_village)
    RelativeLayout rlSelectVillage;
    /**
     * 身份证
     */
    @BindView(R.id.et_id_card_num)
    EditText etIdCardNum;

    /**
     * 根容器
     */
    @BindView(R.id.activity)
    LinearLayout activity;
    /**
     * 基础返回按钮
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 基础顶部栏右侧按钮
     */
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    /**
     * 基础顶部栏右侧按钮
     */
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;

    /**
     * 获取验证码
     */
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;

    @BindView(R.id.btn_regist)
    TextView btnRegist;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_area_name)
    TextView tvAreaName;
    @BindView(R.id.tv_village_name)
    TextView tvVillageName;
    @BindView(R.id.rl_read_agreement)
    LinearLayout rlReadAgreement;
    @BindView(R.id.iv_read_status)
    ImageView ivReadStatus;
    @BindView(R.id.iv1)
    ImageView iv1;

    /**
     * Set only by onActivityResult from the village search screen and null until then. Both values
     * are sent unchanged in the register request.
     */
    private String villageId;
    private String villageName;

    /**
     * Filled by the picker's onSelected listener, where each code comes from the bean's getUpid. A
     * level the picker did not return is stored as an empty string. All are null until the first
     * pick, and the three codes are passed as extras to the village search.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String countyCode;
    private String countyName;

    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.view_bottom)
    View viewBottom;

    /**
     * Created in initData, started only after the server accepts a send-code request, and
     * cancelled in onDestroy.
     */
    private SendCodeTimer sendCodeTimer;

    /**
     * Built with the activity, but usable only after initCityPicker has run init and setConfig on
     * it.
     */
    private CityPickerView cityPicker = new CityPickerView();


    public static final int REQUEST_CODE_ALT = 100;
    /**
     * Request code for the village search screen. onActivityResult reads the result only when this
     * code matches.
     */
    public static final int REQUEST_CODE_VILLAGE = 200;

    @Override
    public int getContentView() {
        // Layout that holds every bound view below.
        return R.layout.activity_regist_committee;
    }

    @Override
    public void initListener() {

        // The six editable fields share one watcher body that re-runs refreshRegistButton on each
        // change. The area and village texts are not watched, so their update paths call
        // refreshRegistButton themselves.
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshRegistButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshRegistButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etIdCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshRegistButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etContacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshRegistButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshRegistButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshRegistButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // Sets the title, limits the contact field to the helper's name filter and hides the right
        // top-bar button, so the tv_right_btn click branch cannot be reached from the screen.
        ViewUtils.setupRootView(findViewById(R.id.activity));
        tvTitle.setText("业委会注册");
        InputFilterHelper.setUserNameChineseLetterFilter(etContacts);
        tvRightBtn.setVisibility(View.GONE);
        //60s count down
        sendCodeTimer = new SendCodeTimer(60000, 1000);
        initCityPicker();
    }

    /**
     * 选择地区
     */
    private void showAreaPicker() {
        // The chosen area arrives asynchronously through the onSelected listener set in
        // initCityPicker, not through a return value.
        cityPicker.showCityPicker();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field and wires the @OnClick method. A view field read before this
        // call is still null.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further onTick or onFinish updates the send-code text after
        // the activity is destroyed.
        sendCodeTimer.cancel();
    }

    @OnClick({R.id.btn_regist, R.id.rl_back, R.id.rl_select_area, R.id.rl_select_village, R.id.tv_agreement, R.id.tv_right_btn, R.id.tv_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                // Passes the raw phone text. sendVerifyCode does its own empty-value and format
                // checks before any request is sent.
                sendVerifyCode(etPhoneNum.getText().toString());
                break;
            case R.id.tv_agreement:
                // Opens the user agreement page in the shared web view screen, titled 用户协议.
                CommonWebViewActivity.start(this, "用户协议", API.getArticle20190130103059Url());
                break;
            case R.id.rl_back:
                this.finishAct();
                break;
            case R.id.tv_right_btn:
                // Hides the soft keyboard for the whole window.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.btn_regist:
                // The click only reaches here while refreshRegistButton keeps the button enabled.
                // submitRegist itself does not re-check the fields.
                submitRegist();

                break;
            case R.id.rl_select_area:
                showAreaPicker();
                break;
            case R.id.rl_select_village:
                // The codes may still be null if no area has been picked, because the picker
                // listener is the only place that sets them.
                Intent intent = new Intent(this, RegistCommitteeSearchCommunitiesActivity.class);
                intent.putExtra("provinceCode",this.provinceCode);
                intent.putExtra("cityCode",this.cityCode);
                intent.putExtra("countyCode",this.countyCode);
                startActivityForResult(intent, REQUEST_CODE_VILLAGE);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to an OK result from the village search. A cancelled search leaves the
        // previous village and its text unchanged. An OK result is expected to carry an Intent
        // with both extras.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_VILLAGE) {
            villageId = data.getStringExtra("villageId");
            villageName = data.getStringExtra("villageName");
            tvVillageName.setText(villageName);
            // Needed because the village text view has no watcher.
            refreshRegistButton();
        }

    }

    /**
     * 发送验证码
     *
     * @param phoneNum
     */
    public void sendVerifyCode(String phoneNum) {
        // Checks run in order. An empty value shows 请填写手机号, and a value that Util.isMobileNum
        // rejects shows 手机号格式错误. Either case returns before any request is made.
        String tel = phoneNum;
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.show("请填写手机号");
            return;
        }
        boolean result = Util.isMobileNum(tel);
        if (!result) {
            ToastUtils.show("手机号格式错误");
            return;
        }
        // Tagged with this activity so that OkGo.cancelTag(this) in loginAfterRegist can cancel
        // the request if it is still pending.
        OkGo.<UserActivateGetCodeResponseBody>post("https://api.committee.example/prop-service/Service")
                .tag(this)
                .params("tel", tel)
                .params("service", "IdentityCommittee")
                .params("function", "sendCode")
                .params("sendType", "committee")
                .execute(new JsonCallback<UserActivateGetCodeResponseBody>(UserActivateGetCodeResponseBody.class) {
                    @Override
                    public void onStart(Request<UserActivateGetCodeResponseBody, ? extends Request> request) {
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
                        UserActivateGetCodeResponseBody body = response.body();
                        UserActivateGetCodeResponseBody.ResultBean resultBean = body.getResult();
                        // The send-code status is compared as the string "0", while the register
                        // and login responses compare an int status with 0.
                        if ("0".equals(resultBean.getStatus())) {
                            // The countdown starts only on success. Both branches toast the
                            // server's information text, and the "" + prefix turns a null message
                            // into "null" instead of throwing.
                            sendCodeTimer.start();
                            ToastUtils.show("" + resultBean.getInformation());
                        } else {
                            ToastUtils.show("" + resultBean.getInformation());
                        }
                    }

                    @Override
                    public void onError(Response<UserActivateGetCodeResponseBody> response) {
                        ToastUtils.show("网络出问题了");
                        // CountDownTimer.cancel does not call onFinish, so it is called by hand
                        // here to re-enable the send button and restore its label after a network
                        // error.
                        sendCodeTimer.cancel();
                        sendCodeTimer.onFinish();
                        super.onError(response);
                    }
                });
    }


    /**
     * 提交注册
     */
    private void submitRegist() {
        // address is the comma-joined area text shown on screen, for example "北京市,北京市,海淀区". The
        // confirm-password field is not sent. Matching the two passwords is enforced only through
        // the button state.
        OkGo.<PwLoginResponseBody>post("https://api.committee.example/prop-service/Service")
                .tag(this)
                .params("service", "IdentityCommittee")
                .params("function", "regist")
                .params("villageId", villageId)
                .params("address", tvAreaName.getText().toString())
                .params("villageName", villageName)
                .params("idCard", etIdCardNum.getText().toString())
                .params("tel", etPhoneNum.getText().toString())
                .params("contactuserName", etContacts.getText().toString())
                .params("telCode", etCode.getText().toString())
                .params("password", etPassword.getText().toString())
                .execute(new JsonCallback<PwLoginResponseBody>(PwLoginResponseBody.class) {
                    @Override
                    public void onStart(Request<PwLoginResponseBody, ? extends Request> request) {
                        super.onStart(request);
                        createLoadingDialog("正在注册");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<PwLoginResponseBody> response) {
                        PwLoginResponseBody responseBody = response.body();
                        PwLoginResponseBody.ResultBean resultBean = responseBody.getResult();
                        // Status 0 means the account was created. The code then logs in at once
                        // with the phone and password still in the fields and records a success
                        // analytics event. Any other status only shows the server message and
                        // records a failure event.
                        if (resultBean.getStatus() == 0) {
                            ToastUtils.show("注册成功");
                            loginAfterRegist(etPhoneNum.getText().toString(), etPassword.getText().toString());
                            JGjanalyticsImpl.getInstance().committeeRegistColectionmsg(RegistCommitteeActivity.this, true, "注册成功");

                        } else {
                            // Reads the same information field as resultBean, going through the
                            // response body again.
                            ToastUtils.show("注册失败：" + response.body().getResult().getInformation());
                            JGjanalyticsImpl.getInstance().committeeRegistColectionmsg(RegistCommitteeActivity.this, false, resultBean.getInformation());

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
     * 注册成功后直接登录业委会接口
     *
     * @param phoneNum
     * @param passWord
     */
    private void loginAfterRegist(String phoneNum, String passWord) {
        // Cancels every request still pending under this activity's tag before the login request
        // is sent with the same tag.
        OkGo.getInstance().cancelTag(this);
        OkGo.<PwLoginResponseBody>post(API.getLoginWithPhoneNumUrl())
                .tag(this)
                .params("phoneNum", phoneNum)
                .params("passWord", passWord)
                .retryCount(3)
                .execute(new JsonCallback<PwLoginResponseBody>(PwLoginResponseBody.class) {
                    @Override
                    public void onStart(Request<PwLoginResponseBody, ? extends Request> request) {
                        super.onStart(request);
                        createLoadingDialog("登录中...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<PwLoginResponseBody> response) {
                        PwLoginResponseBody body = response.body();
                        PwLoginResponseBody.ResultBean resultBean = body.getResult();
                        if (resultBean.getStatus() == 0) {
                            ToastUtils.show("登录成功");
                            PwLoginResponseBody.ResultBean.UserInfoBean userInfoBean = resultBean.getUserInfo();
                            // Stores a logged-in flag of true with the profile fields from
                            // userInfo. The token comes from resultBean, not from userInfo. The
                            // argument order must match saveUserInfo's parameter list exactly.
                            UserInformationManager.getInstance().saveUserInfo(
                                    true,
                                    userInfoBean.getHeadImageUrl(),
                                    userInfoBean.getTel(),
                                    resultBean.getToken(),
                                    userInfoBean.getGender(),
                                    userInfoBean.getPropertyUserName(),
                                    userInfoBean.getPropertyUserId(),
                                    userInfoBean.getHuanxinId(),
                                    userInfoBean.getHuanxinPassword(),
                                    userInfoBean.getCompanyName(),
                                    userInfoBean.getCompanyId(),
                                    userInfoBean.getTopCompanyName(),
                                    userInfoBean.getTopCompanyId(),
                                    userInfoBean.getDeptName(),
                                    userInfoBean.getDeptId(),
                                    userInfoBean.getRoleName(),
                                    userInfoBean.getRoleCode(),
                                    userInfoBean.getVillageName(),
                                    userInfoBean.getVillageId(),
                                    userInfoBean.getVillagePropertyTel(),
                                    userInfoBean.getVillageDeptName(),
                                    userInfoBean.getVillageDeptId(),
                                    userInfoBean.getUserTypeCode(),
                                    userInfoBean.getVillageFullAddress(),
                                    userInfoBean.getTemporaryRole(),
                                    userInfoBean.getHouseId(),
                                    userInfoBean.getRoomNo(),
                                   userInfoBean.getValidStatus(),
                                    userInfoBean.getCommitteeAdmit()
                            );
                            // Reports the login to the shared listener with the property user id
                            // and a literal 0.
                            UserStatusListener.getInstance().onUserLoginApp(userInfoBean.getPropertyUserId(), 0);
                            JGjanalyticsImpl.getInstance().committeeRegistLogPswColectionmsg(RegistCommitteeActivity.this, true, UserInformationManager.getInstance().getPhoneNum(), "用户注册业委会账号后直接登录成功");
                            // Finishing with RESULT_OK lets the screen that opened this one see
                            // that registration and login both succeeded.
                            RegistCommitteeActivity.this.finishActWithCode(RESULT_OK);

                        } else {
                            // A failed login keeps this screen open, even though the account
                            // already exists, and records the server message in the analytics
                            // event.
                            ToastUtils.show(resultBean.getInformation());
                            JGjanalyticsImpl.getInstance().committeeRegistLogPswColectionmsg(RegistCommitteeActivity.this, false, phoneNum, "用户注册业委会账号后直接登录失败：" + resultBean.getInformation());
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
     * 判断按钮状态
     */
    private void refreshRegistButton() {
        // Reads every input from the views each time instead of caching it, so the result always
        // matches what is shown on screen.
        String areaName = tvAreaName.getText().toString();
        String viilageName = tvVillageName.getText().toString();
        String contacts = etContacts.getText().toString();
        String idNo = etIdCardNum.getText().toString();
        String phoneNum = etPhoneNum.getText().toString();
        String code = etCode.getText().toString();
        String password = etPassword.getText().toString();
        String passwordAgain = etPasswordAgain.getText().toString();

        boolean isAreaSuccess = false;
        if (!TextUtils.isEmpty(areaName)) {
            isAreaSuccess = true;
        }
        boolean isVillageSuccess = false;
        if (!TextUtils.isEmpty(viilageName)) {
            isVillageSuccess = true;
        }
        boolean isContactsSuccess = false;
        // The contact name needs at least 2 characters, so a single character such as "张" leaves
        // the button disabled.
        if (!TextUtils.isEmpty(contacts) && contacts.length() >= 2) {
            isContactsSuccess = true;
        }
        boolean isIdNoSuccess = false;
        // The ID number passes only on a length of exactly 18 characters. Its content is not
        // checked.
        if (idNo.length() == 18) {
            isIdNoSuccess = true;
        }

        boolean isPhoneSuccess = false;
        isPhoneSuccess = Util.isMobileNum(phoneNum);

        boolean isCodeSuccess = false;
        // The code must be exactly 6 characters long. Its content is not checked.
        if (code.length() == 6) {
            isCodeSuccess = true;
        }
        boolean isPasswordSuccess = false;
        // Both passwords must be equal before Util.isValidPassword is asked. For example, "abc123"
        // and "abc124" leave the flag false without calling the validator.
        if (password.equals(passwordAgain)) {
            //密码一致
            isPasswordSuccess = Util.isValidPassword(password);
        }
        // The button is enabled only when all seven flags are true. Otherwise it is explicitly
        // disabled, so a field that becomes invalid turns it off again.
        if (isAreaSuccess && isVillageSuccess && isContactsSuccess && isPhoneSuccess && isCodeSuccess && isIdNoSuccess && isPasswordSuccess) {
            btnRegist.setEnabled(true);
        } else {
            btnRegist.setEnabled(false);
        }

    }

    private void initCityPicker() {
        cityPicker.init(this);
        // The wheel opens on Beijing, Beijing, Haidian as its starting position. tvAreaName stays
        // empty until the user confirms a selection.
        String defaultProvinceName = "北京市";
        String defaultCityName = "北京市";
        String defaultDistrict = "海淀区";

        CityConfig cityConfig = new CityConfig.Builder()
                .city(defaultCityName)
                .district(defaultDistrict)
                .province(defaultProvinceName)
                .visibleItemsCount(5)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .title("选择城市")
                .build();
        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Each present level adds its name, with province and city followed by a comma.
                // With no district the text becomes "X,Y,", which still counts as a non-empty
                // area.
                StringBuilder strBuilder = new StringBuilder();
                if (province != null) {
                    strBuilder.append(province.getName() + ",");
                }

                if (city != null) {
                    strBuilder.append(city.getName() + ",");
                }

                if (district != null) {
                    strBuilder.append(district.getName());
                }
                // Codes use getUpid for all three levels. A level the picker leaves out becomes an
                // empty string, not null.
                provinceName = province != null ? province.getName() : "";
                provinceCode = province != null ? province.getUpid() : "";
                cityName = city != null ? city.getName() : "";
                cityCode = city != null ? city.getUpid() : "";

                countyCode = district != null ? district.getUpid() : "";
                countyName = district != null ? district.getName() : "";

                tvAreaName.setText(strBuilder.toString());

                // Needed because the area text view has no watcher. Without this call a valid form
                // would not enable the button until another field changed.
                refreshRegistButton();

            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * 验证码倒计时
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
            // Pass the total countdown length and the tick interval straight to CountDownTimer, as
            // 60000 and 1000 in initData.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disables the button on every tick and shows the whole seconds left. Integer division
            // turns 45300 ms into "重新获取(45)".
            tvSendCode.setEnabled(false);
            tvSendCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Re-enables sending and restores the original label. It runs on natural expiry and by
            // the explicit call in the send-code onError.
            tvSendCode.setEnabled(true);
            tvSendCode.setText("获取验证码");
        }
    }

}
