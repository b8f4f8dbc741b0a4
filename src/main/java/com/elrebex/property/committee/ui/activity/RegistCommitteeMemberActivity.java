/*
 * Runs a committee-member sign-up form. The user picks a province, city and district from a wheel
 * picker, then a community, department and position from child screens that answer through
 * onActivityResult, and types a name, ID number, phone, SMS code and the password twice. Every
 * picker result and every edit in the watched text fields reruns updateRegisterButtonState, which
 * enables the register button only when all checks pass. The selections cascade: a new community
 * clears department and position, and a new department clears position. Registering posts the form
 * and, on a zero status, logs in with the same phone and password, stores the profile and finishes
 * with RESULT_OK.
 */
package com.elrebex.property.committee.ui.activity;

import android.app.Activity;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.Util;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.login.PwLoginResponseBody;
import com.elrebex.property.committee.bean.login.UserActivateGetCodeResponseBody;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.helper.InputFilterHelper;
import com.elrebex.property.committee.helper.UserStatusListener;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.ztscutil.ViewUtils;

public class RegistCommitteeMemberActivity extends BaseActivity {

    public static final int REQUEST_CODE_RESERVED = 100;
    /**
     * Request codes given to startActivityForResult; onActivityResult switches on them to tell
     * which child screen answered.
     */
    public static final int REQUEST_CODE_SELECT_VILLAGE = 200;
    public static final int REQUEST_CODE_SELECT_DEPT = 300;
    public static final int REQUEST_CODE_SELECT_POSITION = 400;
    /**
     * Selection state filled by the city picker and the child screens. The community screen
     * supplies selectedVillageDeptId, which opens the department screen. The department screen
     * supplies selectedDeptId, which opens the position screen. Register sends villageDeptId,
     * deptId and positionId. Fields stay null until chosen, while the city picker stores an empty
     * string for any level it did not return.
     */
    private String selectedProvinceCode, selectedCityCode, selectedProvinceName, selectedCityName, selectedDistrictCode, selectedDistrictName, selectedVillageId, selectedVillageName, selectedVillageDeptId, selectedDeptId, selectedPositionId;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_area_name)
    TextView tvAreaName;
    @BindView(R.id.rl_select_area)
    RelativeLayout rlSelectArea;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv_village_name)
    TextView tvVillageName;
    @BindView(R.id.rl_select_village)
    RelativeLayout rlSelectVillage;
    @BindView(R.id.et_contacts)
    EditText etContacts;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.et_id_card_num)
    EditText etIdCardNum;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_dept_name)
    TextView tvDeptName;
    @BindView(R.id.rl_select_dept)
    RelativeLayout rlSelectDept;
    @BindView(R.id.tv_position_name)
    TextView tvPositionName;
    @BindView(R.id.rl_select_position)
    RelativeLayout rlSelectPosition;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.iv_read_status)
    ImageView ivReadStatus;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.rl_read_agreement)
    LinearLayout rlReadAgreement;
    @BindView(R.id.btn_regist)
    TextView btnRegist;
    /**
     * Created at construction but unusable until initCityPicker calls init(this) and setConfig,
     * which happens in initData.
     */
    private CityPickerView cityPicker = new CityPickerView();
    /**
     * Assigned in initData, so it is null before that; onDestroy checks for null before cancelling
     * it.
     */
    private SendCodeTimer sendCodeTimer;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.ll_committee_member_regist)
    LinearLayout llCommitteeMemberRegist;
    @BindView(R.id.view_bottom)
    View viewBottom;

    @Override
    public int getContentView() {
        return R.layout.activity_committee_member_regist;
    }

    /**
     * Single ButterKnife click handler for all nine bound views, dispatched on the view id.
     */
    @OnClick({R.id.rl_back, R.id.rl_select_area, R.id.rl_select_village, R.id.tv_send_code, R.id.rl_select_dept, R.id.rl_select_position, R.id.btn_regist, R.id.tv_agreement, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_regist:
                register();
                break;
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.rl_select_area:
                showCityPicker();
                break;
            case R.id.rl_select_dept:
                // The department screen needs the community's dept id, which only a community
                // result sets; without it the user gets a toast and nothing opens.
                if (TextUtils.isEmpty(selectedVillageDeptId)) {
                    ToastUtils.show("请选择小区");
                    return;
                }
                Intent selectDeptIntent = new Intent(this, SelectDeptActivity.class);
                selectDeptIntent.putExtra("deptId", selectedVillageDeptId);
                startActivityForResult(selectDeptIntent, REQUEST_CODE_SELECT_DEPT);
                break;
            case R.id.rl_select_position:
                // Same gate one level down: positions are looked up by the chosen department, so a
                // department must be picked first.
                if (TextUtils.isEmpty(selectedDeptId)) {
                    ToastUtils.show("请选择部门");
                    return;
                }
                Intent selectPositionIntent = new Intent(this, SelectPositionActivity.class);
                selectPositionIntent.putExtra("deptId", selectedDeptId);
                startActivityForResult(selectPositionIntent, REQUEST_CODE_SELECT_POSITION);
                break;
            case R.id.rl_select_village:
                // Passes the picked area codes to the community search; if no area was picked yet,
                // these extras are null.
                Intent selectVillageIntent = new Intent(this, RegistCommitteeMemberSearchCommunitiesActivity.class);
                selectVillageIntent.putExtra("provinceCode", selectedProvinceCode);
                selectVillageIntent.putExtra("cityCode", selectedCityCode);
                selectVillageIntent.putExtra("countyCode", selectedDistrictCode);
                startActivityForResult(selectVillageIntent, REQUEST_CODE_SELECT_VILLAGE);
                break;
            case R.id.tv_agreement:
                CommonWebViewActivity.start(this, "用户协议", API.getArticle20190130103059Url());
                break;
            case R.id.tv_right_btn:
                // Uses the decor view's window token, so the keyboard closes whichever field has
                // focus.
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//得到InputMethodManager的实例
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);//关闭软键盘
                break;
            case R.id.tv_send_code:
                // The raw field text is passed on; sendVerifyCode does the empty and format
                // checks.
                String phone = etPhoneNum.getText().toString();
                sendVerifyCode(phone);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves every selection and label as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_VILLAGE:
                selectedVillageId = data.getStringExtra("villageId");
                selectedVillageName = data.getStringExtra("villageName");
                selectedVillageDeptId = data.getStringExtra("villageDeptId");
                tvVillageName.setText(selectedVillageName);
                // Department and position belong to the previous community, so both ids and both
                // labels are cleared; the labels matter because updateRegisterButtonState judges
                // these fields by their text.
                selectedDeptId = null;
                tvDeptName.setText("");
                selectedPositionId = null;
                tvPositionName.setText("");
                // TextViews have no text watchers here, so the button state must be refreshed by
                // hand after each picker result.
                updateRegisterButtonState();
                break;
            case REQUEST_CODE_SELECT_DEPT:
                // This screen answers with the keys "selectDeptId" and "selectDeptName", unlike
                // the community screen's "villageId"-style keys.
                selectedDeptId = data.getStringExtra("selectDeptId");
                String selectDeptName = data.getStringExtra("selectDeptName");
                tvDeptName.setText(selectDeptName);
                // A new department invalidates the chosen position, so it is reset the same way as
                // in the community case.
                selectedPositionId = null;
                tvPositionName.setText("");
                updateRegisterButtonState();
                break;
            case REQUEST_CODE_SELECT_POSITION:
                selectedPositionId = data.getStringExtra("selectPositionId");
                String selectPositionName = data.getStringExtra("selectPositionName");
                tvPositionName.setText(selectPositionName);
                updateRegisterButtonState();
                break;
        }
    }

    private void showCityPicker() {
        cityPicker.showCityPicker();
    }

    /**
     * Checks the phone locally, then asks the server to send an SMS code. The countdown starts
     * only when the server reports success.
     */
    public void sendVerifyCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请填写手机号");
            return;
        }
        if (!Util.isMobileNum(phone)) {
            ToastUtils.show("手机号格式错误");
            return;
        }
        // Tagging the request with this activity lets login's cancelTag(this) drop it if it is
        // still pending.
        PostRequest request = OkGo.<UserActivateGetCodeResponseBody>post("https://www.committee-service.example/prop-service/Service")
                .tag(this)
                .params("tel", phone)
                .params("service", "IdentityCommittee")
                .params("function", "sendCode")
                .params("sendType", "committeeUserCode");
        request.execute(new JsonCallback<UserActivateGetCodeResponseBody>(UserActivateGetCodeResponseBody.class) {

            @Override
            public void onStart(Request<UserActivateGetCodeResponseBody, ? extends Request> request) {
                // The loading dialog opens here and closes in onFinish, which OkGo calls after
                // either onSuccess or onError.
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
                // Status is compared as the string "0" here, whereas register and login compare an
                // int. A failed send leaves the button enabled so the user can retry at once.
                if ("0".equals(resultBean.getStatus())) {
                    // Starts the 60-second lock. The first onTick fires immediately, disabling the
                    // button and showing the seconds left.
                    sendCodeTimer.start();
                    ToastUtils.show(resultBean.getInformation() + "");
                } else {
                    ToastUtils.show(resultBean.getInformation() + "");
                }
            }

            @Override
            public void onError(Response<UserActivateGetCodeResponseBody> response) {
                ToastUtils.show("网络出问题了");
                // cancel alone never calls onFinish, so it is invoked directly to re-enable the
                // button and restore its label.
                sendCodeTimer.cancel();
                sendCodeTimer.onFinish();
                super.onError(response);
            }
        });
    }

    /**
     * Reads every field at call time, so the request carries whatever is on screen when the button
     * is tapped. Only the first password field is sent; the second one only feeds the equality
     * check in updateRegisterButtonState.
     */
    private void register() {
        PostRequest request = OkGo.<PwLoginResponseBody>post("https://www.committee-service.example/prop-service/Service")
                .tag(this)
                .params("service", "IdentityCommittee")
                .params("function", "committeeUserRigest")
                .params("villageDeptId", selectedVillageDeptId)
                .params("deptId", selectedDeptId)
                .params("positionId", selectedPositionId)
                .params("tel", etPhoneNum.getText().toString())
                .params("telCode", etCode.getText().toString())
                .params("name", etContacts.getText().toString())
                .params("idCard", etIdCardNum.getText().toString())
                .params("password", etPassword.getText().toString());
        request.execute(new JsonCallback<PwLoginResponseBody>(PwLoginResponseBody.class) {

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
                PwLoginResponseBody.ResultBean resultBean = response.body().getResult();
                // Zero means the account was created; the user is then logged in straight away
                // with the credentials still in the form.
                if (resultBean.getStatus() == 0) {
                    ToastUtils.show("注册成功");
                    login(etPhoneNum.getText().toString(), etPassword.getText().toString());
                } else {
                    // A non-zero status shows the server's own message after the failure prefix.
                    ToastUtils.show("注册失败：" + response.body().getResult().getInformation());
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
     * Cancels every request tagged with this activity first, so an earlier code or register
     * request cannot deliver callbacks during login. The login request itself is retried up to
     * three times.
     */
    private void login(String phoneNum, String passWord) {
        OkGo.getInstance().cancelTag(this);
        PostRequest request = OkGo.<PwLoginResponseBody>post(API.getLoginWithPhoneNumUrl())
                .tag(this)
                .params("phoneNum", phoneNum)
                .params("passWord", passWord)
                .retryCount(3);
        request.execute(new JsonCallback<PwLoginResponseBody>(PwLoginResponseBody.class) {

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
                PwLoginResponseBody.ResultBean resultBean = response.body().getResult();
                // On success the full profile and token are saved before listeners are told and
                // before the screen closes, so anything reacting to the login can already read the
                // stored user.
                if (resultBean.getStatus() == 0) {
                    ToastUtils.show("登录成功");
                    PwLoginResponseBody.ResultBean.UserInfoBean userInfo = resultBean.getUserInfo();
                    UserInformationManager.getInstance().saveUserInfo(
                            true
                            , userInfo.getHeadImageUrl()
                            , userInfo.getTel()
                            , resultBean.getToken()
                            , userInfo.getGender()
                            , userInfo.getPropertyUserName()
                            , userInfo.getPropertyUserId()
                            , userInfo.getHuanxinId()
                            , userInfo.getHuanxinPassword()
                            , userInfo.getCompanyName()
                            , userInfo.getCompanyId()
                            , userInfo.getTopCompanyName()
                            , userInfo.getTopCompanyId()
                            , userInfo.getDeptName()
                            , userInfo.getDeptId()
                            , userInfo.getRoleName()
                            , userInfo.getRoleCode()
                            , userInfo.getVillageName()
                            , userInfo.getVillageId()
                            , userInfo.getVillagePropertyTel()
                            , userInfo.getVillageDeptName()
                            , userInfo.getVillageDeptId()
                            , userInfo.getUserTypeCode()
                            , userInfo.getVillageFullAddress()
                            , userInfo.getTemporaryRole()
                            , userInfo.getHouseId()
                            , userInfo.getRoomNo()
                            , userInfo.getValidStatus()
                            , userInfo.getCommitteeAdmit()
                    );
                    // Reports the login with the user's id; the meaning of the second argument is
                    // not shown here.
                    UserStatusListener.getInstance().onUserLoginApp(userInfo.getPropertyUserId(), 0);
                    // Returns RESULT_OK to the launching screen, which can treat the sign-up as
                    // complete and logged in.
                    finishActWithCode(Activity.RESULT_OK);
                } else {
                    // Login failure keeps the user on this screen with the server's message; the
                    // account created by register remains.
                    ToastUtils.show(resultBean.getInformation());
                }
            }

            @Override
            public void onError(Response<PwLoginResponseBody> response) {
                super.onError(response);
                ToastUtils.show("网络出问题了");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // A running countdown would keep calling onTick on views of a destroyed activity, so it is
        // stopped here.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Recomputes whether every field is acceptable and enables or disables the register button.
     * Area, community, department and position are judged only by their displayed text, not by the
     * stored ids.
     */
    private void updateRegisterButtonState() {
        String area = tvAreaName.getText().toString();
        String village = tvVillageName.getText().toString();
        String contacts = etContacts.getText().toString();
        String idCardNum = etIdCardNum.getText().toString();
        String phoneNum = etPhoneNum.getText().toString();
        String code = etCode.getText().toString();
        String deptName = tvDeptName.getText().toString();
        String positionName = tvPositionName.getText().toString();
        String pw1 = etPassword.getText().toString();
        String pw2 = etPasswordAgain.getText().toString();

        boolean areaState = !TextUtils.isEmpty(area);
        boolean villageState = !TextUtils.isEmpty(village);
        // At least two characters, e.g. a two-character name passes and a one-character name
        // fails.
        boolean contactsState = !TextUtils.isEmpty(contacts) && contacts.length() >= 2;
        // Length only: any 18 characters pass and no checksum is checked. An empty field has
        // length 0 and fails.
        boolean idCardNumState = idCardNum.length() == 18;
        boolean phoneNumState = Util.isMobileNum(phoneNum);
        // The SMS code must be exactly six characters long.
        boolean codeState = code.length() == 6;
        boolean deptNameState = !TextUtils.isEmpty(deptName);
        boolean positionNameState = !TextUtils.isEmpty(positionName);
        // Both entries must match and the first must satisfy Util.isValidPassword; for example
        // "abc123" and "abc124" fail before validity is even considered.
        boolean pwState = pw1.equals(pw2) && Util.isValidPassword(pw1);

        if (areaState && villageState && contactsState && phoneNumState && codeState && idCardNumState && deptNameState && positionNameState && pwState) {
            btnRegist.setEnabled(true);
        } else {
            btnRegist.setEnabled(false);
        }
    }

    @Override
    public void initListener() {
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateRegisterButtonState();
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
                updateRegisterButtonState();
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
                updateRegisterButtonState();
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
                updateRegisterButtonState();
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
                updateRegisterButtonState();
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
                updateRegisterButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        tvTitle.setText("成员注册");
        InputFilterHelper.setUserNameChineseLetterFilter(etContacts);
        tvRightBtn.setVisibility(View.GONE);
        ViewUtils.adjustLayout(findViewById(R.id.ll_committee_member_regist));
        // 60 000 ms in total with a tick every 1 000 ms, so the send-code label counts down once
        // per second.
        sendCodeTimer = new SendCodeTimer(60000, 1000);
        initCityPicker();
    }

    private void initCityPicker() {
        // The picker must be bound to this activity before it is configured and before
        // showCityPicker can display it.
        cityPicker.init(this);
        //添加默认的配置
        String defaultProvince = "北京市";
        String defaultCity = "北京市";
        String defaultDist = "海淀区";
        int visibleItemsCount = 5;
        // Opens on a preset province, city and district with five rows visible per wheel, and none
        // of the three wheels wraps around.
        CityConfig cityConfig = new CityConfig.Builder()
                .city(defaultCity)
                .district(defaultDist)
                .province(defaultProvince)
                .visibleItemsCount(visibleItemsCount)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .title("选择城市")
                .build();
        cityPicker.setConfig(cityConfig);
        //监听选择点击事件及返回结果
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Builds the label as "province,city,district"; e.g. picking all three gives
                // "北京市,北京市,海淀区". A missing level is skipped, so a null district leaves a trailing
                // comma.
                StringBuilder stringBuilder = new StringBuilder();
                if (province != null) {
                    stringBuilder.append(province.getName() + ",");
                }
                if (city != null) {
                    stringBuilder.append(city.getName() + ",");
                }
                if (district != null) {
                    stringBuilder.append(district.getName());
                }
                selectedProvinceName = province != null ? province.getName() : "";
                // Codes come from each bean's getUpid; a missing level stores "" rather than null,
                // which is then passed on to the community search.
                selectedProvinceCode = province != null ? province.getUpid() : "";
                selectedCityName = city != null ? city.getName() : "";
                selectedCityCode = city != null ? city.getUpid() : "";
                selectedDistrictCode = district != null ? district.getUpid() : "";
                selectedDistrictName = district != null ? district.getName() : "";

                tvAreaName.setText(stringBuilder.toString());
                // A new area does not clear the community, department or position already chosen.
                updateRegisterButtonState();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * An inner, non-static class, so its callbacks can reach tvSendCode. One instance is reused,
     * and each start restarts the full 60 seconds.
     */
    public class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs on each tick; integer division shows whole seconds, e.g. 45 300 ms left
            // displays 45.
            tvSendCode.setEnabled(false);
            tvSendCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Called when the countdown ends, and also directly after a network error, to make the
            // code requestable again.
            tvSendCode.setEnabled(true);
            tvSendCode.setText("获取验证码");
        }
    }
}
