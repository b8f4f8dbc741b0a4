/*
 * Lets the signed-in user bind a house by entering building, unit, floor and room numbers, with
 * phone number, name, area and compound name prefilled from the UserInformationManager singleton.
 * Tapping commit reads and trims the five text fields, and checkInput stops at the first empty
 * one. Otherwise the binding is posted with the user id, token and compound id taken from the same
 * singleton. A status of 0 in the reply writes the returned name, house id and room number back to
 * the singleton and shows a success dialog; any other status shows a failure dialog with the
 * server's information text.
 */
package com.elrebex.property.committee.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.BindHouseResultBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.helper.InputFilterHelper;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.ztscutil.ViewUtils;

public class BindHouseActivity extends BaseActivity {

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
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.et_name)
    EditText etName;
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
    @BindView(R.id.et_building_num)
    EditText etBuildingNum;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.et_floor_num)
    EditText etFloorNum;
    @BindView(R.id.et_house_num)
    EditText etHouseNum;

    @Override
    public int getContentView() {
        return R.layout.activity_bind_house;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The phone number is shown as plain text, while the name field starts with the stored
        // nick name and can be edited before submitting.
        tvTitle.setText("绑定房屋");
        rlRightBtn.setVisibility(View.GONE);
        ViewUtils.adjustTopPadding(findViewById(R.id.activity));

        InputFilterHelper.setEditTextNameFilter(etName);

        tvPhoneNum.setText(UserInformationManager.getInstance().getPhoneNum());
        etName.setText(UserInformationManager.getInstance().getNickName());
        tvAreaName.setText(UserInformationManager.getInstance().getAddress());
        tvVillageName.setText(UserInformationManager.getInstance().getVillageName());
    }

    /**
     * Five ids are wired here, but only back and commit have cases; the right button and the two
     * selection rows fall into default and do nothing.
     */
    @OnClick({R.id.rl_back, R.id.tv_commit,
            R.id.rl_right_btn,
            R.id.rl_select_area,
            R.id.rl_select_village})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.tv_commit:
                submitBinding();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void submitBinding() {
        String buildingNum = etBuildingNum.getText().toString().trim();
        String unitNum = etUnit.getText().toString().trim();
        String floorNum = etFloorNum.getText().toString().trim();
        String houseNum = etHouseNum.getText().toString().trim();
        String name = etName.getText().toString().trim();
        // A failed check has already shown its toast, so the method returns without sending
        // anything.
        if (checkInput(buildingNum, unitNum, floorNum, houseNum, name)) return;
        // The user id, token and compound id are read from the singleton at submit time, and the
        // typed name, not the stored nick name, is sent as userName.
        OkGo.<BindHouseResultBean>post(API.getSaveHouseBindNewUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("userName", name)
                .params("villageId", UserInformationManager.getInstance().getVillageId())
                .params("buildingNo", buildingNum)
                .params("unitNo", unitNum)
                .params("floorNo", floorNum)
                .params("roomNo", houseNum)
                .execute(new JsonCallback<BindHouseResultBean>(BindHouseResultBean.class) {

                    @Override
                    public void onStart(Request<BindHouseResultBean, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opens with its own message here and closes in
                        // onFinish after either success or error.
                        createLoadingDialog("正在注册");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<BindHouseResultBean> response) {
                        BindHouseResultBean body = response.body();
                        BindHouseResultBean.ResultBean result = body.getResult();
                        int status = result.getStatus();
                        // Status 0 is the only success value. The nick name is then replaced by
                        // the name the server returns, so later screens reading the singleton see
                        // the bound name, house id and room number.
                        if(status==0) {
                            //设置全局变量
                            UserInformationManager.getInstance().setNickName(result.getMessageList().getUserName());
                            UserInformationManager.getInstance().setUserHouseId(result.getMessageList().getHouseId());
                            UserInformationManager.getInstance().setUserHouseName(result.getMessageList().getRoomNo());

                            showSingleBtnSuccessfulDialog("绑定成功", true);
                        }else{
                            // The failure dialog appends the server's information text to the
                            // fixed prefix.
                            showSingleBtnFailDialog("绑定失败："+response.body().getResult().getInformation());
                        }
                    }

                    @Override
                    public void onError(Response<BindHouseResultBean> response) {
                        super.onError(response);
                        // Network errors only show a toast; the form keeps its input so the user
                        // can retry.
                        ToastUtils.show("网络出问题了");
                    }
                });
    }

    /**
     * 校验数据
     *
     * @param buildingNum 楼号
     * @param unitNum     单元号
     * @param floorNum    楼层
     * @param houseNum    房屋号
     * @param name        姓名
     * @return 校验不通过返回true
     */
    private boolean checkInput(String buildingNum, String unitNum, String floorNum, String houseNum, String name) {
        // Fields are checked in a fixed order: name, then building, unit, floor and room. The
        // first empty one produces its own toast. For example, a filled name and building with an
        // empty unit field reports only the unit prompt, even if floor and room are also empty.
        // Inputs arrive trimmed, so whitespace-only entries count as empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入姓名");
            return true;
        }
        if (TextUtils.isEmpty(buildingNum)) {
            ToastUtils.show("请输入楼号");
            return true;
        }
        if (TextUtils.isEmpty(unitNum)) {
            ToastUtils.show("请输入单元号");
            return true;
        }
        if (TextUtils.isEmpty(floorNum)) {
            ToastUtils.show("请输入楼层");
            return true;
        }
        if (TextUtils.isEmpty(houseNum)) {
            ToastUtils.show("请输入房间号");
            return true;
        }
        return false;
    }
}
