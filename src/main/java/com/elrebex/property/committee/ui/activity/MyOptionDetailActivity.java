/*
 * Shows one opinion passed in from the list screen and lets the owner accept or reject how it was
 * handled. initData reads the Serializable "bean" extra, fills the texts, the nine-grid images and
 * the latest progress entry, and shows the accept/reject bar only for rate status 5. Accepting
 * posts rate status 6 through submitDeal; rejecting opens CommitteeOwnerAssignBackActivity, and a
 * RESULT_OK from it counts the same way. Either success sets dealSucceeded, which onBackPressed
 * turns into RESULT_OK so the list screen reloads.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.MyOptionListBean;
import com.elrebex.property.committee.bean.OptionDealResultBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.customview.NineGridFinalLayout;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.ztscutil.MyImageLoadUtil;

import java.util.List;

public class MyOptionDetailActivity extends BaseActivity {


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
    @BindView(R.id.tv_suggest_title)
    TextView tvSuggestTitle;
    @BindView(R.id.iv_ic1)
    ImageView ivIc1;
    @BindView(R.id.tv_sug_create_time)
    TextView tvSugCreateTime;
    @BindView(R.id.tv_suggest_contant)
    TextView tvSuggestContant;
    @BindView(R.id.iv_ic2)
    ImageView ivIc2;
    @BindView(R.id.tv_house_address)
    TextView tvHouseAddress;
    @BindView(R.id.nine_pic)
    NineGridFinalLayout ninePic;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_progress_msg)
    TextView tvProgressMsg;
    @BindView(R.id.tv_progress_time)
    TextView tvProgressTime;
    @BindView(R.id.rl_deal)
    RelativeLayout rlDeal;
    @BindView(R.id.tv_dealed)
    TextView tvDealed;
    @BindView(R.id.tv_not_dealed)
    TextView tvNotDealed;

    /**
     * The entry being shown; set in initData and read by the click handlers and submitDeal, so
     * none of those can work before initData has run.
     */
    private MyOptionListBean.ResultBean.ListBean option;

    public static final int REQUEST_CODE_ASSIGN_BACK = 100;
    @BindView(R.id.tv_details)
    TextView tvDetails;

    /**
     * Becomes true after an accept or reject succeeds; only onBackPressed reads it.
     */
    private boolean dealSucceeded = false;

    @Override
    public int getContentView() {
        return R.layout.activity_my_option_detail;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        tvTitle.setText("详情");
        tvRightBtn.setVisibility(View.GONE);

        Intent intent = getIntent();
        // getExtras() is null when the caller attached no extras, so this screen must be started
        // with a "bean" extra, as MyOptionActivity does.
        option = (MyOptionListBean.ResultBean.ListBean) intent.getExtras().getSerializable("bean");

        tvSuggestTitle.setText(option.getOpinionTitle());
        tvSuggestContant.setText(option.getOpinionContent());
        tvHouseAddress.setText(option.getHouseAddress());
        MyImageLoadUtil.loadNineGridImages(this, ninePic, option.getImageUrls());

        // Status 5 is the one the list labels as awaiting confirmation; only then can the owner
        // accept or reject.
        if (option.getRateStatus() == 5) {
            rlDeal.setVisibility(View.VISIBLE);
        } else {
            rlDeal.setVisibility(View.GONE);
        }

        List<MyOptionListBean.ResultBean.ListBean.OpinionRateListBean> opinionRateList = option.getOpinionRateList();
        // Only the first rate entry is shown as the latest progress; with a null or empty list the
        // progress texts keep their layout values.
        if (null != opinionRateList && opinionRateList.size() > 0) {
            MyOptionListBean.ResultBean.ListBean.OpinionRateListBean opinionRateListBean = opinionRateList.get(0);
            tvProgressMsg.setText(opinionRateListBean.getRateStatusStr());
            tvProgressTime.setText(opinionRateListBean.getRateDateStr());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_dealed, R.id.tv_not_dealed,
            R.id.rl_right_btn,
            R.id.tv_details})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.tv_dealed:
                submitDeal();
                break;
            case R.id.tv_not_dealed:
                // The opinion id travels under "id"; the outcome of this screen is handled in
                // onActivityResult.
                Intent intent = new Intent(this, CommitteeOwnerAssignBackActivity.class);
                intent.putExtra("id", option.getId());
                startActivityForResult(intent, REQUEST_CODE_ASSIGN_BACK);
                break;
            case R.id.tv_details:
                // Opens the progress history keyed by "optionId" without waiting for a result.
                Intent intent2 = new Intent(MyOptionDetailActivity.this, ToAssignSuggestScheduleDetailActivity.class);
                intent2.putExtra("optionId", option.getId());
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both branches finish; only after a successful accept or reject is RESULT_OK reported,
        // which makes MyOptionActivity reload its list.
        if (dealSucceeded) {
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Marks the opinion as finished by sending rateStatus 6, the status the list shows as done.
     */
    private void submitDeal() {
        OkGo.<OptionDealResultBean>post(API.getFinishOpinionUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("rateStatus", "6")
                .params("opinionId", option.getId())
                .execute(new JsonCallback<OptionDealResultBean>(OptionDealResultBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<OptionDealResultBean> response) {
                        OptionDealResultBean body = response.body();
                        // As in the list screen, a non-200 code or a non-zero result status shows
                        // the server's message and leaves the bar visible, so the owner can try
                        // again.
                        if (body.getCode() != 200) {
                            ToastUtils.showToast(body.getMessage());
                            return;
                        }
                        if (body.getResult().getStatus() != 0) {
                            ToastUtils.showToast(body.getResult().getInformation());
                            return;
                        }
                        if (body.getResult().getStatus() == 0) {
                            // Hiding the bar after success stops the same opinion from being
                            // submitted twice.
                            dealSucceeded = true;
                            showSingleBtnSuccessfulDialog("提交成功");
                            rlDeal.setVisibility(View.GONE);
                        } else {
                            showSingleBtnSuccessfulDialog("提交失败，请重试");
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<OptionDealResultBean> response) {
                        ToastUtils.showToast("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<OptionDealResultBean, ? extends Request> request) {
                        super.onStart(request);
                        createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is taken as a completed rejection, since the reject screen is the only one
        // this activity starts for a result.
        if (resultCode == RESULT_OK) {
            dealSucceeded = true;
            rlDeal.setVisibility(View.GONE);
        }
    }
}
