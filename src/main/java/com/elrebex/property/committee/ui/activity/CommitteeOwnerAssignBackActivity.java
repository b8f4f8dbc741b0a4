/*
 * Screen on which a committee user marks a feedback item as unresolved and submits a reason.
 * initData reads the item id from the launching intent and sets up the title bar. The cancel text
 * closes the screen, and the right-hand button runs submitReply. submitReply checks the text box,
 * posts the text with the user's id and token to the finish-opinion endpoint, and reports the
 * reply through toasts or a dialog. A loading dialog is shown while the request runs.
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
import com.elrebex.property.committee.bean.OptionDealResultBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;

/**
 * description: 业委会的 未解决反馈 Activity
 */
public class CommitteeOwnerAssignBackActivity extends BaseActivity {

    /**
     * Hidden in initData, and its onClick case does nothing, so the way out is the cancel text or
     * the system back key.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.et_desc)
    EditText etDesc;
    /**
     * Id of the feedback item, taken from the intent extra "id" and sent unchanged as opinionId.
     */
    private String opinionId;

    @Override
    public int getContentView() {
        return R.layout.activity_committee_owner_assign_back;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        opinionId = getIntent().getStringExtra("id");
        tvTitle.setText("未解决");
        tvRightBtn.setText("提交");
        tvRightBtn.setTextColor(getResources().getColor(R.color.theme_blue));
        rlBack.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler. Until this runs, those
        // fields are null.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_cancle, R.id.tv_right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_right_btn:
                submitReply(); // 提交反馈内容
                break;
            case R.id.rl_back:
                break;
        }
    }

    private void submitReply() {
        String desc = etDesc.getText().toString();
        // TextUtils.isEmpty rejects only zero-length text, so a reply made of spaces is still
        // sent.
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.show("请输入反馈内容");
            return;
        }
        // The request is tagged with this activity so that OkGo can cancel it by tag.
        PostRequest<OptionDealResultBean> post = OkGo.post(API.getFinishOpinionUrl());
        // rateStatus is always sent as the fixed value "7". The other values come from the
        // logged-in user, the text box and the intent.
        post.tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("rateReply", desc)
                .params("opinionId", opinionId)
                .params("rateStatus", "7")
                .execute(new JsonCallback<OptionDealResultBean>(OptionDealResultBean.class) {
                    @Override
                    public void onSuccess(Response<OptionDealResultBean> response) {
                        OptionDealResultBean optionDealResultBean = response.body();
                        // The reply is checked in two layers. A code other than 200 shows the
                        // message, and a result status other than 0 shows the information text.
                        // Only code 200 with status 0 reaches the success dialog.
                        if (optionDealResultBean.getCode() != 200) {
                            ToastUtils.show(optionDealResultBean.getMessage());
                            return;
                        }
                        if (optionDealResultBean.getResult().getStatus() != 0) {
                            ToastUtils.show(optionDealResultBean.getResult().getInformation());
                            return;
                        }
                        if (optionDealResultBean.getResult().getStatus() == 0) {
                            showSingleBtnSuccessfulDialog("提交成功", true);
                        } else {
                            showSingleBtnSuccessfulDialog("提交失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Response<OptionDealResultBean> response) {
                        // Network or parsing failures end here with a fixed message. The text box
                        // keeps its content, so the user can submit again.
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<OptionDealResultBean, ? extends Request> request) {
                        super.onStart(request);
                        createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after either success or error, so the loading dialog
                        // opened in onStart is closed on both outcomes.
                        dissmissLoadingDialog();
                    }
                });
    }

}
