/*
 * Collects the area, community and contact name that a signed-in user needs to register with a
 * committee. It posts them to the phone-registration endpoint and, on success, saves the returned
 * profile and opens MainActivity. The city picker callback fills the province, city and county
 * fields and the area label. The community search screen, started for a result, fills villageId
 * and villageName. Each of these inputs, and every edit of the contact field, re-runs
 * refreshRegistButton, which enables the submit button only when all three are filled. userId and
 * token come from the launching Intent in initData; userId goes into the request, and both are
 * passed on to the search screen.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.MainActivity;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.login.PwLoginResponseBody;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.helper.InputFilterHelper;
import com.elrebex.property.committee.helper.JGjanalyticsImpl;
import com.elrebex.property.committee.helper.UserStatusListener;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.ztscutil.ViewUtils;

public class FastRegistCommitteeActivity extends BaseActivity {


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
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv1)
    ImageView iv1;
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
    @BindView(R.id.et_id_card_num)
    EditText etIdCardNum;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_user_privacy)
    TextView tvUserPrivacy;
    @BindView(R.id.btn_regist)
    TextView btnRegist;
    @BindView(R.id.activity)
    LinearLayout activity;
    /**
     * The region codes and names are written only by the picker callback. A level the picker does
     * not return becomes an empty string. All six values are forwarded to the community search
     * screen.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private String countyName;
    private CityPickerView cityPicker = new CityPickerView();
    private String provinceName;
    private String cityName;
    /**
     * Set from the community search result. villageId and villageName are sent with the
     * registration; villageName is also shown in tvVillageName.
     */
    private String villageName;
    private String villageId;
    /**
     * Both are read from the launching Intent. userId goes into the registration request and the
     * analytics events. token is only passed on to the community search screen; after success, the
     * token that gets stored comes from the server response instead.
     */
    private String userId;
    private String token;

    @Override
    public int getContentView() {
        return R.layout.activity_fast_regist_committee;
    }

    @Override
    public void initListener() {
        // The button state is re-checked on every keystroke because the contact name must be at
        // least two characters long.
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
    }

    @Override
    public void initData() {
        ViewUtils.setupRootView(findViewById(R.id.activity));

        tvTitle.setText("完善信息");
        // The filter limits what can be typed into the contact field, so refreshRegistButton only
        // ever counts the characters the filter lets through.
        InputFilterHelper.setUserNameChineseLetterFilter(etContacts);
        tvRightBtn.setVisibility(View.VISIBLE);
        // The back control is hidden, so the right-hand bar button is the only visible way to
        // leave. Both controls map to finishAct in onViewClicked.
        rlBack.setVisibility(View.GONE);
        tvRightBtn.setText("退出");
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        token = intent.getStringExtra("token");
        // The picker is configured here, before any tap on the area row can call showCityPicker.
        initCityPicker();
    }

    private void showCityPicker() {
        cityPicker.showCityPicker();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields and routes the listed clicks to onViewClicked.
        ButterKnife.bind(this);
    }

    public final static int REQUEST_CODE_BASE = 100;
    /**
     * This code is matched in onActivityResult to recognise the reply from the community search
     * screen.
     */
    public final static int REQUEST_CODE_SELECT_VILLAGE = 200;

    @OnClick({R.id.tv_right_btn, R.id.rl_back, R.id.rl_select_area, R.id.rl_select_village, R.id.btn_regist, R.id.tv_user_agreement, R.id.tv_user_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.tv_right_btn:
                finishAct();
                break;
            case R.id.rl_select_area:
                showCityPicker();
                break;
            case R.id.rl_select_village:

                // The community search needs the region codes. Those codes, like this label, are
                // set only by the picker callback, so an empty label means there is nothing to
                // send yet.
                if (TextUtils.isEmpty(tvAreaName.getText().toString().trim())) {
                    ToastUtils.show("请选择地区");
                    return;
                }

                Intent intent = new Intent(this, RegistCommitteeSearchCommunitiesActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("token", token);
                intent.putExtra("provinceCode", provinceCode);
                intent.putExtra("provinceName", provinceName);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("cityName", cityName);
                intent.putExtra("countyCode", countyCode);
                intent.putExtra("countyName", countyName);
                // The screen is started for a result so that onActivityResult can receive the
                // chosen village.
                startActivityForResult(intent, REQUEST_CODE_SELECT_VILLAGE);
                break;

            case R.id.tv_user_agreement:
                CommonWebViewActivity.start(this, "用户协议", API.getArticle20190130103059Url());
                break;
            case R.id.tv_user_privacy:
                CommonWebViewActivity.start(this, "隐私协议", API.getArticle9120212454Url());
                break;

            // The button is only clickable once refreshRegistButton has enabled it. It is then
            // enabled, and clickable, only when area, village and a contact of two or more
            // characters are all present.
            case R.id.btn_regist:
                submitRegistration();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the village search updates the selection. A cancelled search
        // keeps the previous village.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_VILLAGE) {
            villageId = data.getStringExtra("villageId");
            villageName = data.getStringExtra("villageName");
            tvVillageName.setText(villageName);
            refreshRegistButton();
        }
    }


    /**
     * Sends userId, villageId, the area label text as the address, villageName and the contact
     * text. Tagging the request with this activity groups it under the screen. A loading dialog
     * stays up from onStart until onFinish, which runs after success or error.
     */
    private void submitRegistration() {
        OkGo.<PwLoginResponseBody>post(API.getCommitteePhoneRegisterUrl())
                .tag(this)
                .params("userId", userId)
                .params("villageId", villageId)
                .params("address", tvAreaName.getText().toString())
                .params("villageName", villageName)
                .params("contactuserName", etContacts.getText().toString())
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
                        PwLoginResponseBody.ResultBean result = response.body().getResult();
                        // A status of 0 means the registration succeeded. Any other status shows
                        // the server's information message and leaves the user on this screen.
                        if (result.getStatus() == 0) {
                            ToastUtils.show("注册成功");
                            PwLoginResponseBody.ResultBean.UserInfoBean userInfo = result.getUserInfo();
                            // Stores the profile as logged in (true), using the token from the
                            // response rather than the one from the Intent.
                            UserInformationManager.getInstance().saveUserInfo(true, userInfo.getHeadImageUrl(), userInfo.getTel(), result.getToken(),
                                    userInfo.getGender(), userInfo.getPropertyUserName(), userInfo.getPropertyUserId(), userInfo.getHuanxinId(), userInfo.getHuanxinPassword(),
                                    userInfo.getCompanyName(), userInfo.getCompanyId(), userInfo.getTopCompanyName(), userInfo.getTopCompanyId(), userInfo.getDeptName(),
                                    userInfo.getDeptId(), userInfo.getRoleName(), userInfo.getRoleCode(), userInfo.getVillageName(), userInfo.getVillageId(), userInfo.getVillagePropertyTel(),
                                    userInfo.getVillageDeptName(), userInfo.getVillageDeptId(), userInfo.getUserTypeCode(), userInfo.getVillageFullAddress(),
                                    userInfo.getTemporaryRole(), userInfo.getHouseId(), userInfo.getRoomNo(), userInfo.getValidStatus(), userInfo.getCommitteeAdmit());

                            UserStatusListener.getInstance().onUserLoginApp(userInfo.getPropertyUserId(), 0);

                            // The result is set before finish so that a caller which started this
                            // screen for a result sees RESULT_OK.
                            setResult(RESULT_OK);

                            JGjanalyticsImpl.getInstance().FastCommitteeRegistColectionmsg(FastRegistCommitteeActivity.this, true,
                                    UserInformationManager.getInstance().getPhoneNum(),userId, "注册成功");

                            // After a successful registration the user goes straight to the main
                            // screen, and this screen closes so Back does not return to it.
                            Intent intent = new Intent(FastRegistCommitteeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            // Failure is reported to analytics with the server's message before it
                            // is shown to the user.
                            JGjanalyticsImpl.getInstance().FastCommitteeRegistColectionmsg(FastRegistCommitteeActivity.this, false,
                                    UserInformationManager.getInstance().getPhoneNum(),userId, "注册失败：" + response.body().getResult().getInformation());
                            ToastUtils.show("注册失败：" + response.body().getResult().getInformation());
                        }
                    }

                    @Override
                    public void onError(Response<PwLoginResponseBody> response) {
                        super.onError(response);
                        // Covers failures reported through onError. In that case no analytics
                        // event is sent and the form stays as it was.
                        ToastUtils.show("网络出问题了");
                    }
                });
    }

    private void refreshRegistButton() {
        String area = tvAreaName.getText().toString();
        String village = tvVillageName.getText().toString();
        String contacts = etContacts.getText().toString();

        boolean isAreaSelect = !TextUtils.isEmpty(area);
        boolean isVillage = !TextUtils.isEmpty(village);
        // For example, a contact "A" with area and village set leaves the button disabled, while
        // "AB" enables it.
        boolean isContacts = !TextUtils.isEmpty(contacts) && contacts.length() >= 2;

        if (isAreaSelect && isVillage && isContacts) {
            btnRegist.setEnabled(true);
        } else {
            btnRegist.setEnabled(false);
        }
    }

    private void initCityPicker() {
        cityPicker.init(this);
        String provinceName = "北京市";
        String cityName = "北京市";
        String districtName = "海淀区";
        int visibleCount = 5;
        // The picker opens on a fixed province, city and district. It shows five rows per wheel,
        // and none of the wheels wrap around.
        CityConfig cityConfig = new CityConfig.Builder()
                .city(cityName)
                .district(districtName)
                .province(provinceName)
                .visibleItemsCount(visibleCount)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .title("选择城市")
                .build();
        cityPicker.setConfig(cityConfig);

//监听选择点
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The label joins the names with commas and skips any missing level. P, C and D
                // give "P,C,D"; a null district gives "P,C,", with a trailing comma.
                StringBuilder sb = new StringBuilder();
                if (province != null) {
                    sb.append(province.getName() + ",");
                }
                if (city != null) {
                    sb.append(city.getName() + ",");
                }
                if (district != null) {
                    sb.append(district.getName());
                }
                FastRegistCommitteeActivity.this.provinceName = province != null ? province.getName() : "";
                // Each level's code is read from getUpid, and that value is what the search screen
                // receives as the province, city or county code.
                FastRegistCommitteeActivity.this.provinceCode = province != null ? province.getUpid() : "";

                FastRegistCommitteeActivity.this.cityName = city != null ? city.getName() : "";
                FastRegistCommitteeActivity.this.cityCode = city != null ? city.getUpid() : "";

                FastRegistCommitteeActivity.this.countyCode = district != null ? district.getUpid() : "";
                FastRegistCommitteeActivity.this.countyName = district != null ? district.getName() : "";

                // A non-empty label is what marks the area as chosen, both for refreshRegistButton
                // and for the check before opening the village search.
                tvAreaName.setText(sb.toString());

                refreshRegistButton();
            }

            // Cancelling leaves the earlier area selection and the label unchanged.
            @Override
            public void onCancel() {
            }
        });
    }
}
