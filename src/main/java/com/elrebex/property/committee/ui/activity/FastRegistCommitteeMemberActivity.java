/*
 * Collects the details for a committee-member registration and posts them to the server: a region
 * from a three-level city picker, then a village, a department and a position chosen in other
 * activities for result, plus a typed name and ID card number. Each choice feeds the next one. The
 * region codes go to the village search, the village's dept id goes to the department picker, and
 * the department id goes to the position picker. Picking a higher level clears the levels below
 * it. updateRegistButton re-checks the visible texts after every change and enables the register
 * button only when all of them are filled. A success reply stores the returned profile, starts the
 * main screen and closes this one with RESULT_OK.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class FastRegistCommitteeMemberActivity extends BaseActivity {
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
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
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv_dept_name)
    TextView tvDeptName;
    @BindView(R.id.rl_select_dept)
    RelativeLayout rlSelectDept;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.tv_position_name)
    TextView tvPositionName;
    @BindView(R.id.rl_select_position)
    RelativeLayout rlSelectPosition;
    @BindView(R.id.et_contacts)
    EditText etContacts;
    @BindView(R.id.et_id_card_num)
    EditText etIdCardNum;
    @BindView(R.id.iv_read_status)
    ImageView ivReadStatus;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.rl_read_agreement)
    LinearLayout rlReadAgreement;
    @BindView(R.id.btn_regist)
    TextView btnRegist;
    @BindView(R.id.ll_committee_member_regist)
    LinearLayout llCommitteeMemberRegist;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; only
     * their distinctness matters.
     */
    public final static int REQUEST_CODE_SELECT_AREA = 100;
    public final static int REQUEST_CODE_SELECT_VILLAGE = 200;
    public final static int REQUEST_CODE_SELECT_DEPT = 300;
    public final static int REQUEST_CODE_SELECT_POSITION = 400;

    /**
     * Read from the launching intent's "userId" extra and sent unchanged with the registration; it
     * is null when the extra is absent.
     */
    private String userId;
    /**
     * Village selection results; villageDeptId is what the department picker and the registration
     * request need, and it stays null until a village result arrives.
     */
    private String villageId;
    private String villageName;
    /**
     * deptId and positionId are cleared whenever a higher-level choice changes, so a department or
     * position from an earlier village never survives a new pick.
     */
    private String deptId;
    private String villageDeptId;
    private String positionId;

    /**
     * Created with the activity but configured only in initCityPicker, which initData calls, so
     * showCityPicker depends on initData having run.
     */
    private CityPickerView cityPickerView = new CityPickerView();
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * Region codes filled by the picker listener and passed to the village search; they are null
     * before the first pick and empty strings for any level the picker reports as null.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;

    @Override
    public int getContentView() {
        return R.layout.activity_fast_committee_member_regist;
    }

    @Override
    public void initListener() {

        // Both text fields re-run the enable check on every edit, so typing the 18th ID character
        // or the second name character can enable the button at once.
        etIdCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateRegistButton();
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
                updateRegistButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        tvTitle.setText("信息完善");
        // Restricts what can be typed into the contact name through InputFilterHelper; the minimum
        // length is checked separately in updateRegistButton.
        InputFilterHelper.setUserNameChineseLetterFilter(etContacts);
        tvRightBtn.setVisibility(View.GONE);

        ViewUtils.setupRootView(findViewById(R.id.ll_committee_member_regist));

        // Read here, before the picker is set up, and kept for submitRegist.
        userId = getIntent().getStringExtra("userId");
        initCityPicker();
    }


    @OnClick({R.id.rl_back, R.id.rl_select_area, R.id.rl_select_village, R.id.rl_select_dept, R.id.tv_right_btn, R.id.tv_agreement, R.id.btn_regist, R.id.rl_select_position})
    public void onViewClicked(View view) {
        // Single handler for the eight views listed in @OnClick; the dept and position cases
        // return early with a toast when the level above has not been chosen yet.
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.rl_select_area:
                selectArea();
                break;
            case R.id.rl_select_village:
                // Region codes are passed as they are, including null when no area has been
                // picked; the search screen reports back under REQUEST_CODE_SELECT_VILLAGE.
                Intent intent = new Intent(FastRegistCommitteeMemberActivity.this, RegistCommitteeMemberSearchCommunitiesActivity.class);
                intent.putExtra("provinceCode", provinceCode);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("countyCode", countyCode);
                startActivityForResult(intent, REQUEST_CODE_SELECT_VILLAGE);
                break;
            case R.id.rl_select_dept:
                // The department list is keyed by the chosen village's dept id, so it cannot open
                // before a village result has arrived.
                if (TextUtils.isEmpty(villageDeptId)) {
                    ToastUtils.show("请选择小区");
                    return;
                }
                //去选择部门
                Intent deptIntent = new Intent(this, SelectDeptActivity.class);
                deptIntent.putExtra("deptId", villageDeptId);
                startActivityForResult(deptIntent, REQUEST_CODE_SELECT_DEPT);
                break;
            case R.id.rl_select_position:
                // Position choices depend on the department, so deptId must be set first.
                if (TextUtils.isEmpty(deptId)) {
                    ToastUtils.show("请选择部门");
                    return;
                }
                //去选择职位
                Intent positionIntent = new Intent(this, SelectPositionActivity.class);
                positionIntent.putExtra("deptId", deptId);
                startActivityForResult(positionIntent, REQUEST_CODE_SELECT_POSITION);
                break;
            case R.id.btn_regist:
                submitRegist();
                break;
            case R.id.tv_agreement:
                // Opens the user agreement page in the shared web view activity with a fixed
                // title.
                CommonWebViewActivity.start(this, "用户协议", API.getArticle20190130103059Url());
                break;
            case R.id.tv_right_btn:
                // Hides the soft keyboard using the decor view's window token.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code and leave every selection as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_VILLAGE:
                    // A new village invalidates the department and position, so both ids and texts
                    // are cleared before the village name is shown; otherwise the button could
                    // stay enabled with a department from another village.
                    villageId = data.getStringExtra("villageId");
                    villageName = data.getStringExtra("villageName");
                    villageDeptId = data.getStringExtra("villageDeptId");
                    deptId = null;
                    positionId = null;
                    tvDeptName.setText("");
                    tvPositionName.setText("");
                    tvVillageName.setText(villageName);
                    updateRegistButton();
                    break;
                case REQUEST_CODE_SELECT_DEPT:
                    // A new department keeps the village but clears the position, which belonged
                    // to the old department.
                    deptId = data.getStringExtra("selectDeptId");
                    String selectDeptName = data.getStringExtra("selectDeptName");
                    positionId = null;
                    tvPositionName.setText("");
                    tvDeptName.setText(selectDeptName);
                    updateRegistButton();
                    break;
                case REQUEST_CODE_SELECT_POSITION:
                    // Position is the last level, so nothing below it needs clearing.
                    positionId = data.getStringExtra("selectPositionId");
                    String selectPositionName = data.getStringExtra("selectPositionName");
                    tvPositionName.setText(selectPositionName);
                    updateRegistButton();
                    break;
            }
        }
    }

    /**
     * The result arrives in the onSelected listener set in initCityPicker, not through
     * onActivityResult.
     */
    private void selectArea() {
        cityPickerView.showCityPicker();
    }

    /**
     * Posts the held ids and the two typed fields as form parameters. tag(this) labels the request
     * with this activity so OkGo can find it by tag. No checks run here; the call relies on the
     * button having been enabled by updateRegistButton.
     */
    private void submitRegist() {
        OkGo.<PwLoginResponseBody>post(API.getCommitteePhoneUserRegistUrl())
                .tag(this)
                .params("userId", userId)
                .params("villageDeptId", villageDeptId)
                .params("deptId", deptId)
                .params("positionId", positionId)
                .params("name", etContacts.getText().toString())
                .params("idCard", etIdCardNum.getText().toString())
                .execute(new JsonCallback<PwLoginResponseBody>(PwLoginResponseBody.class) {
                    @Override
                    public void onStart(Request<PwLoginResponseBody, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opened here is closed in onFinish, which OkGo calls
                        // after the success or error callback.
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
                        // Status 0 takes the success branch; any other status shows the server's
                        // information text appended to the failure message.
                        if (resultBean.getStatus() == 0) {
                            ToastUtils.show("注册成功");
                            PwLoginResponseBody.ResultBean.UserInfoBean userInfo = resultBean.getUserInfo();
                            // Stores the whole profile from the reply, including the token, with
                            // true as the first argument, before the login listener and the main
                            // screen run so both see the new user.
                            UserInformationManager.getInstance()
                                    .saveUserInfo(true,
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

                            // Reports the login with the returned property user id and 0 as the
                            // second argument.
                            UserStatusListener.getInstance().onUserLoginApp(userInfo.getPropertyUserId(), 0);

                            Intent intent = new Intent(FastRegistCommitteeMemberActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Reads the phone number and user id back from UserInformationManager,
                            // so it runs after saveUserInfo and records what the manager holds
                            // after the save.
                            JGjanalyticsImpl.getInstance().FastCommitteeMemberRegistColectionmsg(FastRegistCommitteeMemberActivity.this,
                                    true,
                                    UserInformationManager.getInstance().getPhoneNum(),
                                    UserInformationManager.getInstance().getUserId(),
                                    "成功");
                            // Tells the caller that registration completed before this screen
                            // closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // The failure is logged to analytics with the same text the user sees
                            // in the toast below.
                            JGjanalyticsImpl.getInstance().FastCommitteeMemberRegistColectionmsg(FastRegistCommitteeMemberActivity.this,
                                    false,
                                    UserInformationManager.getInstance().getPhoneNum(),
                                    UserInformationManager.getInstance().getUserId(),
                                    "注册失败：" + response.body().getResult().getInformation());
                            ToastUtils.show("注册失败：" + response.body().getResult().getInformation());
                        }
                    }

                    @Override
                    public void onError(Response<PwLoginResponseBody> response) {
                        super.onError(response);
                        // Network or parse failures only get a generic toast; the form keeps its
                        // values so the user can tap register again.
                        ToastUtils.show("网络出问题了");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through the _ViewBinding class,
        // after the base class's onCreate has run.
        ButterKnife.bind(this);
    }

    /**
     * 更新注册按钮
     */
    private void updateRegistButton() {
        // Checks the displayed texts rather than the stored ids; the picker callbacks set a text
        // together with its id, so a filled text implies a choice was made.
        String areaName = tvAreaName.getText().toString();
        String villageName = tvVillageName.getText().toString();
        String name = etContacts.getText().toString();
        String idCard = etIdCardNum.getText().toString();
        String deptName = tvDeptName.getText().toString();
        String positionName = tvPositionName.getText().toString();

        // areaEmpty, villageEmpty, deptEmpty and positionEmpty are each true when their text is
        // present.
        boolean areaEmpty = !TextUtils.isEmpty(areaName);
        boolean villageEmpty = !TextUtils.isEmpty(villageName);
        // The name needs at least two characters, so a single typed character keeps the button
        // disabled. The ID card must be exactly 18 characters, so both 17 and 19 fail.
        boolean nameRight = !TextUtils.isEmpty(name) && name.length() >= 2;
        boolean isIdCard18Num = idCard.length() == 18;
        boolean deptEmpty = !TextUtils.isEmpty(deptName);
        boolean positionEmpty = !TextUtils.isEmpty(positionName);

        // All six conditions must hold; any one failing disables the button again, even if it was
        // enabled before.
        if (areaEmpty && villageEmpty && nameRight && isIdCard18Num && deptEmpty && positionEmpty) {
            btnRegist.setEnabled(true);
        } else {
            btnRegist.setEnabled(false);
        }
    }

    /**
     * Sets up the three-level picker with 北京市 / 北京市 / 海淀区 preselected, five visible rows, and no
     * wrap-around on any wheel.
     */
    private void initCityPicker() {
        cityPickerView.init(this);
        String province = "北京市"; //默认显示的省份
        String city = "北京市"; //默认显示的城市
        String district = "海淀区"; //默认显示的区县
        int visibleItems = 5;
        boolean provincecyclic = false; //省份地址是否循环
        boolean citycyclic = false; //城市地址是否循环
        boolean districtcyclic = false; //区县地址是否循环
        //配置显示数据
        CityConfig cityConfig = new CityConfig.Builder()
                .city(city)
                .district(district)
                .province(province)
                .visibleItemsCount(visibleItems)
                .provinceCyclic(provincecyclic)
                .cityCyclic(citycyclic)
                .districtCyclic(districtcyclic)
                .title("选择城市")
                .build();
//set  cityConfig 属性配置
        cityPickerView.setConfig(cityConfig);
        // Runs on each confirmed pick and is the only place where the area text and region codes
        // change.
        cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //省份
                StringBuilder stringBuilder = new StringBuilder();
                // Builds the label as province, city and district joined by commas; picking 北京市,
                // 北京市, 海淀区 shows "北京市,北京市,海淀区". A missing district leaves a trailing comma after
                // the city.
                if (null != province) {
                    stringBuilder.append(province.getName() + ",");
                }
                //城市
                if (null != city) {
                    stringBuilder.append(city.getName() + ",");
                }
                //区县
                if (null != district) {
                    stringBuilder.append(district.getName());
                }
                // Each name and code falls back to an empty string when its level is null; the
                // codes come from getUpid of each bean and are what the village search receives.
                provinceName = province != null ? province.getName() : "";
                provinceCode = province != null ? province.getUpid() : "";
                cityName = city != null ? city.getName() : "";
                cityCode = city != null ? city.getUpid() : "";
                countyCode = district != null ? district.getUpid() : "";
                districtName = district != null ? district.getName() : "";
                // The area text is set before the check, so a completed form enables the button as
                // soon as the area is chosen.
                tvAreaName.setText(stringBuilder.toString());
                updateRegistButton();
            }

            // Cancelling keeps the previous area text and codes.
            @Override
            public void onCancel() {

            }
        });
    }

}
