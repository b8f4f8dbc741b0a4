/*
 * Shows one suggestion's details and, depending on the signed-in member's committee type and the
 * suggestion's rate status, shows one of three action rows: assign, property handling, or
 * confirm/not done. The suggestion arrives as a serializable "bean" extra read in initListener.
 * When that extra is absent, initData fetches the suggestion by the "id" extra and calls itself
 * again once the reply arrives. Assigning, handling and confirming each start another screen or
 * send a POST request. A successful action sets dataChanged, so leaving the screen returns
 * RESULT_OK to the caller. Request codes 100, 200 and 300 route the results of the started screens
 * back through onActivityResult.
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

import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.rentalio.loadingview.ADialog;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.suggestion.SuggestListBean;
import com.elrebex.property.committee.bean.suggestion.SuggestListBean.ResultBean.ListBean;
import com.elrebex.property.committee.bean.suggestion.SuggestListBean.ResultBean.ListBean.OpinionRateListBean;
import com.elrebex.property.committee.bean.suggestion.SuggestionAssignResultBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.customview.NineGridFinalLayout;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.ztscutil.MyImageLoadUtil;

import java.util.List;

public class ToAssignSuggestDetailActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    /**
     * Set in initListener and read again by initData's fallback branch for the "id" extra, so
     * initListener must run before initData.
     */
    private Intent intent;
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
    @BindView(R.id.iv_ic1)
    ImageView ivIc1;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.iv_ic2)
    ImageView ivIc2;
    @BindView(R.id.tv_progress_msg)
    TextView tvProgressMsg;
    @BindView(R.id.tv_progress_time)
    TextView tvProgressTime;
    @BindView(R.id.tv_suggest_title)
    TextView tvSuggestTitle;
    @BindView(R.id.tv_suggest_contant)
    TextView tvSuggestContant;
    @BindView(R.id.nine_pic)
    NineGridFinalLayout ninePic;
    @BindView(R.id.tv_sug_create_time)
    TextView tvSugCreateTime;
    @BindView(R.id.tv_dealed)
    TextView tvDealed;
    @BindView(R.id.tv_assign)
    TextView tvAssign;
    @BindView(R.id.rl_assign)
    RelativeLayout rlAssign;
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.tv_not_have_done)
    TextView tvNotHaveDone;
    @BindView(R.id.rl_deal)
    RelativeLayout rlDeal;
    @BindView(R.id.tv_prop_dealed)
    TextView tvPropDealed;
    @BindView(R.id.rl_prop_deal)
    RelativeLayout rlPropDeal;

    /**
     * The suggestion being shown. It stays null until either the "bean" extra or loadSuggestDetail
     * supplies it. The click handlers and the confirm and assign requests all read its id.
     */
    private ListBean suggest;
    /**
     * Set only after a confirm, assign or handling step succeeds. onBackPressed turns it into
     * RESULT_OK so the caller can tell something changed.
     */
    private boolean dataChanged = false;

    /**
     * Request code for the handling screen opened from rl_prop_deal. It must differ from
     * DEAL_REQUEST_CODE (200), even though both open DealSuggestionActivity, so onActivityResult
     * can hide the right row.
     */
    public static final int REQUEST_CODE_DEAL = 300;


    @Override
    public int getContentView() {
        // Layout inflated for this screen; every id bound by the view binding must exist in it, or
        // binding throws.
        return R.layout.activity_to_assign_suggest_detail;
    }

    @Override
    public void initListener() {
        initStatusBar();
        tvTitle.setText("详情");
        tvRightBtn.setVisibility(View.GONE);

        // The starting intent must carry extras, because getExtras() is used without a check. A
        // missing "bean" leaves suggest null and sends initData down the network path instead.
        intent = getIntent();
        suggest = (ListBean) intent.getExtras().getSerializable("bean");
    }

    @Override
    public void initData() {

        // With a suggestion in hand, fill the text, images and latest progress, then pick the
        // action row. Otherwise fetch the suggestion by id.
        if (suggest != null) {
            tvSuggestTitle.setText(suggest.getOpinionTitle());
            tvSuggestContant.setText(suggest.getOpinionContent());
            tvSugCreateTime.setText(suggest.getCreateTimeStr());

            MyImageLoadUtil.loadNineGridImages(ToAssignSuggestDetailActivity.this,
                    ninePic, suggest.getImageUrls());

            List<OpinionRateListBean> opinionRateList = suggest.getOpinionRateList();
            // Only the first rate entry is shown as the current progress. A null or empty list
            // leaves both progress views as the layout has them.
            if (opinionRateList != null && opinionRateList.size() > 0) {
                OpinionRateListBean opinionRateListBean = opinionRateList.get(0);
                tvProgressMsg.setText(opinionRateListBean.getRateStatusStr());
                tvProgressTime.setText(opinionRateListBean.getRateDateStr());
            }
            //处理显示逻辑
            final int rateStatus = suggest.getRateStatus();
            //获取处理者身份
            String userCommitteeType = UserInformationManager.getInstance().getCommitteeType();
            // A temporary role of 3 is treated like an ordinary member or director. When no branch
            // matches, all three rows keep their layout visibility.
            if (("COMMITTEE_ORDINARY".equals(userCommitteeType)//普通委员
                    || "COMMITTEE_DIRECTOR".equals(userCommitteeType)//主任
                    || UserInformationManager.getInstance().getTemporaryRole() == 3
            ) && rateStatus == 2
                    ) {
                //显示指派
                showAssignView();
            } else if (("COMMITTEE_SUPERVISOR".equals(userCommitteeType)//监督委员
            ) && rateStatus == 1) {
                //显示指派
                showAssignView();
            } else if (("COMMITTEE_PROPERTY".equals(userCommitteeType) //物业委员
            ) && rateStatus == 3) {
                //显示处理
                showPropDealView();
            } else if (("COMMITTEE_ORDINARY".equals(userCommitteeType)//普通委员
                    || "COMMITTEE_DIRECTOR".equals(userCommitteeType)//主任委员
                    || UserInformationManager.getInstance().getTemporaryRole() == 3
            ) && rateStatus == 4

                    ) {
                //显示确认按钮
                showDealView();
            }
        } else {
            // Without a passed-in suggestion the "id" extra is used for the query, and the screen
            // stays unfilled until the response arrives.
            String id = intent.getStringExtra("id");

            loadSuggestDetail(id);
        }


    }

    /**
     * Used for a property member at rateStatus 3. It shows only the property handling row and
     * hides the other two.
     */
    private void showPropDealView() {
        rlDeal.setVisibility(View.GONE);
        rlAssign.setVisibility(View.GONE);
        rlPropDeal.setVisibility(View.VISIBLE);
    }

    /**
     * Used for an ordinary member, director or temporary role 3 at rateStatus 4. It shows only
     * rl_deal and hides the assign and property rows.
     */
    private void showDealView() {
        rlDeal.setVisibility(View.VISIBLE);
        rlAssign.setVisibility(View.GONE);
        rlPropDeal.setVisibility(View.GONE);
    }

    /**
     * Reached in two cases: an ordinary member, director or temporary role 3 at rateStatus 2, and
     * a supervisor at rateStatus 1. For example, a supervisor opening a suggestion with rateStatus
     * 1 sees only rl_assign, while at rateStatus 2 no branch matches for them.
     */
    private void showAssignView() {
        rlDeal.setVisibility(View.GONE);
        rlAssign.setVisibility(View.VISIBLE);
        rlPropDeal.setVisibility(View.GONE);
    }

    /**
     * Posts userId, token and opinionId, tagged with this activity. A usable reply needs code 200
     * and result status 0. Otherwise the server's message or information is toasted and nothing on
     * screen changes.
     */
    private void loadSuggestDetail(String id) {
        PostRequest<SuggestListBean> request = OkGo.<SuggestListBean>post(API.getQueryOpinionInfoByIdUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("opinionId", id);

        request.execute(new JsonCallback<SuggestListBean>(SuggestListBean.class) {
            @Override
            public void onSuccess(Response<SuggestListBean> response) {
                SuggestListBean body = response.body();

                if (body.getCode() != 200) {
                    ToastUtils.showToast(body.getMessage());
                    return;
                }

                if (body.getResult().getStatus() != 0) {
                    ToastUtils.showToast(body.getResult().getInformation());
                    return;
                }

                SuggestListBean.ResultBean resultBean = body.getResult();

                List<ListBean> list = resultBean.getList();
                // Only the first list entry is used. Calling initData again cannot loop, because
                // suggest is now non-null and initData takes the display branch instead of
                // requesting again. An empty list leaves the screen unfilled.
                if (list != null && list.size() > 0) {
                    suggest = list.get(0);
                    initData();
                }
            }

            @Override
            public void onError(Response<SuggestListBean> response) {
                ToastUtils.showToast("服务君开小差了，请稍后再试");
            }

            @Override
            public void onStart(Request<SuggestListBean, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog opens in onStart and is dismissed in onFinish, which OkGo
                // runs after success and after error alike.
                createLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dissmissLoadingDialog();
            }
        });


    }

    @OnClick({R.id.rl_back, R.id.tv_details, R.id.tv_dealed,
            R.id.tv_assign, R.id.tv_done, R.id.tv_not_have_done
            , R.id.rl_prop_deal})
    public void onClick(View view) {
        // Each case handles one id listed in @OnClick; ids not listed there never reach this
        // switch.
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.tv_details://查看进度详情
                // The progress detail screen needs the suggestion id, so the tap does nothing
                // until the suggestion has loaded.
                if (suggest == null) {
                    break;
                }

                Intent intent1 = new Intent(ToAssignSuggestDetailActivity.this, ToAssignSuggestScheduleDetailActivity.class);
                intent1.putExtra("optionId", suggest.getId());
                startActivity(intent1);
                break;
            case R.id.tv_dealed://去处理

                Intent intent = new Intent(ToAssignSuggestDetailActivity.this, DealSuggestionActivity.class);
                intent.putExtra("id", suggest.getId());
                // The result returns under DEAL_REQUEST_CODE, which hides rl_assign in
                // onActivityResult.
                startActivityForResult(intent, DEAL_REQUEST_CODE);
                break;
            case R.id.tv_assign://指派
                Intent selectIntent = new Intent(this, SuggestionAssignSelectActivity.class);

                // No extra is sent. The select screen's RESULT_OK reply carries "objTypeCode",
                // which onActivityResult passes to assignSuggest.
                startActivityForResult(selectIntent, ASSIGN_REQUEST_CODE);

                break;
            case R.id.tv_done://确认完成

                // Asks before submitting. Only the left (confirm) button sends status "5"; the
                // right button submits nothing.
                getStatusDialog().prepare()
                        .setDoubleButtonListener(new ADialog.DoubleButtonListener() {
                            @Override
                            public boolean onDoubleLeftCallback() {
                                //确认
                                submitDealStatus("5");
                                return true;
                            }

                            @Override
                            public boolean onDoubleRightCallback() {
                                return true;
                            }
                        })
                        .showDoubleButtonDialog("你确定当前问题已解决吗？", "确认", "取消");


                break;
            case R.id.tv_not_have_done://未完成

                getStatusDialog().prepare()
                        .setDoubleButtonListener(new ADialog.DoubleButtonListener() {
                            @Override
                            public boolean onDoubleLeftCallback() {
                                // "Not done" sends status "3", the same value initData treats as
                                // the property member's handling stage.
                                submitDealStatus("3");
                                return true;
                            }

                            @Override
                            public boolean onDoubleRightCallback() {
                                return true;
                            }
                        })
                        .showDoubleButtonDialog("你确定当前问题未解决吗？", "确认", "取消");
                break;
            case R.id.rl_prop_deal:
                Intent dealIntent = new Intent(this, DealSuggestionActivity.class);
                dealIntent.putExtra("id", suggest.getId());
                // Uses REQUEST_CODE_DEAL (300) so the result hides rl_prop_deal rather than
                // rl_assign.
                startActivityForResult(dealIntent, REQUEST_CODE_DEAL);
                break;
        }
    }

    /**
     * 提交确认结果
     */
    private void submitDealStatus(String resoveStatus) {

        // Sends back the reply of the first rate entry as rateReply, or none when opinionRateList
        // is empty.
        String suggestId = suggest.getId();
        List<OpinionRateListBean> rateList = suggest.getOpinionRateList();
        String rateReply = (rateList != null && !rateList.isEmpty()) ? rateList.get(0).getRateReply() : null;

        // resoveStatus is sent as rateStatus alongside opinionId. The reply is checked as in
        // loadSuggestDetail, except that a non-zero result status is shown in a dialog instead of
        // a toast.
        PostRequest<SuggestionAssignResultBean> request = OkGo.<SuggestionAssignResultBean>post(API.getCommitMemberReviewOpinionUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("rateStatus", resoveStatus)
                .params("opinionId", suggestId)
                .params("rateReply", rateReply);

        request.execute(new JsonCallback<SuggestionAssignResultBean>(SuggestionAssignResultBean.class) {
            @Override
            public void onSuccess(Response<SuggestionAssignResultBean> response) {
                SuggestionAssignResultBean body = response.body();
                if (body.getCode() != 200) {
                    ToastUtils.showToast(body.getMessage());
                    return;
                }
                if (body.getResult().getStatus() != 0) {
                    getStatusDialog().prepare()
                            .setSingleButtonListener(new ADialog.SingleButtonListener() {
                                @Override
                                public boolean onSingleCallback() {
                                    return true;
                                }
                            })
                            .showSingleButtonDialog("确认失败：" + body.getResult().getInformation(), "确定");
                    return;
                }

                // On success the deal row is hidden so the same decision cannot be sent again from
                // this screen, and dataChanged tells the caller to refresh on exit.
                dataChanged = true;

                rlDeal.setVisibility(View.GONE);

                showSingleBtnSuccessfulDialog("确认成功");

            }

            @Override
            public void onError(Response<SuggestionAssignResultBean> response) {
                ToastUtils.showToast("服务君开小差了，请稍后再试");
            }

            @Override
            public void onStart(Request<SuggestionAssignResultBean, ? extends Request> request) {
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
    public void onBackPressed() {
        // RESULT_OK is set only when something changed here. Otherwise the activity finishes with
        // the default result, RESULT_CANCELED.
        if (dataChanged) {
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    /**
     * These codes must stay distinct from each other and from REQUEST_CODE_DEAL (300), because
     * onActivityResult switches on them.
     */
    private static final int ASSIGN_REQUEST_CODE = 100;
    private static final int DEAL_REQUEST_CODE = 200;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns are ignored, so data is read only when the started screen reported
        // RESULT_OK.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case ASSIGN_REQUEST_CODE:

                data.getStringExtra("objTypeName");
                // The selected code is sent as targetUserId by assignSuggest.
                String objTypeCode = data.getStringExtra("objTypeCode");
                assignSuggest(objTypeCode);

                break;
            case DEAL_REQUEST_CODE:
                // The handling screen opened from tv_dealed succeeded, so the assign row is hidden
                // and the change is recorded for onBackPressed.
                rlAssign.setVisibility(View.GONE);
                dataChanged = true;
                break;
            case REQUEST_CODE_DEAL:
                // The handling screen opened from rl_prop_deal succeeded, so the property handling
                // row is hidden and the change is recorded.
                rlPropDeal.setVisibility(View.GONE);
                dataChanged = true;
                break;
        }
    }

    private void assignSuggest(String targetUserId) {


        // Posts the assignment of this suggestion to targetUserId, with the caller's userId and
        // token.
        PostRequest<SuggestionAssignResultBean> request = OkGo.<SuggestionAssignResultBean>post(API.getSuperAppointOpinionUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("targetUserId", targetUserId)
                .params("opinionId", suggest.getId());

        // appoinType depends on the role: "1" for a supervisor, and "2" for an ordinary member,
        // director or temporary role 3. The supervisor test runs first, so it wins if both hold.
        // Any other role sends no appoinType.
        if ("COMMITTEE_SUPERVISOR".equals(UserInformationManager.getInstance().getCommitteeType())) {
            request.params("appoinType", "1");
        } else if ("COMMITTEE_DIRECTOR".equals(UserInformationManager.getInstance().getCommitteeType()) || "COMMITTEE_ORDINARY".equals(UserInformationManager.getInstance().getCommitteeType()) || UserInformationManager.getInstance().getTemporaryRole() == 3) {
            request.params("appoinType", "2");
        }

        request.execute(new JsonCallback<SuggestionAssignResultBean>(SuggestionAssignResultBean.class) {
            @Override
            public void onSuccess(Response<SuggestionAssignResultBean> response) {
                SuggestionAssignResultBean body = response.body();

                if (body.getCode() != 200) {
                    ToastUtils.showToast(body.getMessage());
                    return;
                }

                // A rejected assignment shows the server's information in a dialog and leaves the
                // assign row visible for another try.
                if (body.getResult().getStatus() != 0) {
                    getStatusDialog().prepare()
                            .setSingleButtonListener(new ADialog.SingleButtonListener() {
                                @Override
                                public boolean onSingleCallback() {
                                    return true;
                                }
                            })
                            .showConfirmDialog("指派失败：" + body.getResult().getInformation(), "确定");
                    return;
                }

                // Success is recorded for the caller, and the assign row is hidden so the
                // suggestion is not assigned twice from here.
                dataChanged = true;

                rlAssign.setVisibility(View.GONE);

                getStatusDialog().prepare()
                        .setConfirmButtonListener(new ADialog.SingleButtonListener() {
                            @Override
                            public boolean onSingleCallback() {
                                return true;
                            }
                        })
                        .showConfirmDialog("指派成功", "确定");

            }

            @Override
            public void onError(Response<SuggestionAssignResultBean> response) {
                ToastUtils.showToast("服务君开小差了，请稍后再试");
            }

            @Override
            public void onStart(Request<SuggestionAssignResultBean, ? extends Request> request) {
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

    /**
     * 设置沉浸式状态栏
     */
    private void initStatusBar() {
        // Makes the status bar fully transparent (alpha 0) with no view offset, then switches to
        // light mode so the status bar icons are drawn dark.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        StatusBarUtil.setLightMode(ToAssignSuggestDetailActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers through
        // ToAssignSuggestDetailActivity_ViewBinding. Until this runs, every view field is null.
        ButterKnife.bind(this);
    }
}
