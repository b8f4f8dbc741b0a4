/*
 * Screen where a user submits a handling comment for one or more problem items at once. The id
 * extra may list several items separated by commas. submitDealSuggestion uses the number of ids
 * and the user's committee type to choose one of four endpoints, the parameter name for the ids,
 * an optional dealType, and the name of the text field. On success it sets RESULT_OK and finishes,
 * so the calling screen learns of the submission. Failures are reported without leaving the
 * screen.
 */
package com.elrebex.property.committee.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.elrebex.property.committee.bean.AssignSuggestResultBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.helper.InputFilterHelper;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;

/**
 * description: 问题单理由反馈
 */
public class DealSuggestionActivity extends BaseActivity {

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
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.et_desc)
    EditText etDesc;

    /**
     * 问题单id, 多个用逗号分隔
     */
    private String opinionId;


    @Override
    public int getContentView() {
        return R.layout.activity_deal_suggestion;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        InputFilterHelper.setEditTextEmojiFilter(etDesc); // 不能输入 emoji
        // Must be present, because submitDealSuggestion calls split on it without a null check.
        opinionId = getIntent().getStringExtra("id");
        tvTitle.setText("已处理");
        tvRightBtn.setText("提交");
        tvRightBtn.setTextColor(getResources().getColor(R.color.theme_blue));
        rlBack.setVisibility(View.GONE);
    }

    private void submitDealSuggestion() {
        String desc = etDesc.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.show("请输入反馈内容");
            return;
        }
        // Counts UTF-16 chars, so a single character is rejected and two characters pass.
        if (desc.length() < 2) {
            ToastUtils.show("请输入至少2字");
            return;
        }
        String url = "";
        // String.split drops trailing empty pieces. So "12," gives one element and counts as a
        // single item, while "12,34" gives two.
        String[] split = opinionId.split(",");
        // Property committee users go to the property rate endpoints, and every other type goes to
        // the supervisor deal endpoints. Each pair has a list form for several ids and a single
        // form for one id.
        if ("COMMITTEE_PROPERTY".equals(UserInformationManager.getInstance().getCommitteeType())) {
            // 物业
            if (split.length > 1) {
                url = API.getPropertyRateOpinionListUrl();
            } else {
                url = API.getPropertyRateOpinionUrl();
            }
        } else {
            if (split.length > 1) {
                url = API.getSuperDealOpinionListUrl();
            } else {
                url = API.getSuperDealOpinionUrl();
            }
        }
        PostRequest<AssignSuggestResultBean> assignSuggest = OkGo.post(url);
        assignSuggest.tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken());
        // Several ids are sent as one comma-joined opinionIds value. A single id is sent as
        // opinionId with its commas stripped, so "12," becomes "12". The stripped value is written
        // back to the field, and a later submit splits it again with the same result.
        if (split.length > 1) {
            assignSuggest.params("opinionIds", opinionId); // 多条问题单
        } else {
            opinionId = opinionId.replace(",", "");
            assignSuggest.params("opinionId", opinionId);
        }
        // Supervisors send dealType 1. Directors, ordinary members and anyone whose temporary role
        // is 3 send 2. Any other user, including property staff without that role, sends no
        // dealType.
        if ("COMMITTEE_SUPERVISOR".equals(UserInformationManager.getInstance().getCommitteeType())) {
            assignSuggest.params("dealType", "1");
        } else if ("COMMITTEE_DIRECTOR".equals(UserInformationManager.getInstance().getCommitteeType()) ||
                "COMMITTEE_ORDINARY".equals(UserInformationManager.getInstance().getCommitteeType()) ||
                UserInformationManager.getInstance().getTemporaryRole() == 3) {
            assignSuggest.params("dealType", "2");
        }
        if ("COMMITTEE_PROPERTY".equals(UserInformationManager.getInstance().getCommitteeType())) {
            // 物业用的是反馈内容
            assignSuggest.params("rateContent", desc);
        } else {
            // Every committee type other than property sends the same text under rateReply.
            assignSuggest.params("rateReply", desc);
        }
        assignSuggest.execute(new JsonCallback<AssignSuggestResultBean>(AssignSuggestResultBean.class) {
                    @Override
                    public void onSuccess(Response<AssignSuggestResultBean> response) {
                        AssignSuggestResultBean optionDealResultBean = response.body();
                        // Same two-layer check as the unresolved screen. A code other than 200
                        // shows the server message as a toast. A status other than 0 shows the
                        // information in a failure dialog and keeps the screen open for another
                        // try.
                        if (optionDealResultBean.getCode() != 200) {
                            ToastUtils.show(optionDealResultBean.getMessage());
                            return;
                        }
                        if (optionDealResultBean.getResult().getStatus() != 0) {
                            showSingleBtnFailDialog("错误：" + optionDealResultBean.getResult().getInformation());
                            return;
                        }
                        ToastUtils.show("提交成功");
                        DealSuggestionActivity.this.setResult(RESULT_OK);// 通知上层页面提交成功
                        DealSuggestionActivity.this.finish();
                    }

                    @Override
                    public void onError(Response<AssignSuggestResultBean> response) {
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<AssignSuggestResultBean, ? extends Request> request) {
                        super.onStart(request);
                        createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error and closes the dialog opened in
                        // onStart. On success the activity is already finishing by this point.
                        dissmissLoadingDialog();
                    }
                });
    }

    @OnClick({R.id.tv_cancle, R.id.rl_back, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                // Leaves through the base class's finishAct without submitting anything.
                finishAct();
                break;
            // The back area is hidden in initData, and its click does nothing.
            case R.id.rl_back:
                break;
            case R.id.tv_right_btn:
                submitDealSuggestion();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
