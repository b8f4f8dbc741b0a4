package com.elrebex.property.committee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.suggestion.SuggestionSolveListBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;

import java.util.List;

/**
 * 内容摘要：处理进度---派单-进度详情
 */
public class ToAssignSuggestScheduleDetailActivity extends BaseActivity {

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
    @BindView(R.id.rv_schedule)
    RecyclerView rvSchedule;

    private BaseQuickAdapter<SuggestionSolveListBean.ResultBean.ListBean, BaseViewHolder> adapter;
    private String optionId;

    @Override
    public int getContentView() {
        return R.layout.activity_suggestion_deal_schedule_detail_activity;
    }

    @Override
    public void initListener() {
        initStatusBar();
        tvTitle.setText("进度详情");
        tvRightBtn.setVisibility(View.GONE);

        rvSchedule.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new BaseQuickAdapter<SuggestionSolveListBean.ResultBean.ListBean, BaseViewHolder>(R.layout.item_suggestion_deal_schedule_detai, null) {
            @Override
            protected void convert(BaseViewHolder helper, SuggestionSolveListBean.ResultBean.ListBean item) {

                helper.setText(R.id.tv_progress_msg, item.getRateStatusStr())
                        .setImageResource(R.id.iv_ic2, helper.getPosition() == 0 ? R.drawable.list_ic_zuixinjindu : R.drawable.list_ic_jindu)
                        .setText(R.id.tv_progress_time, item.getRateDateStr());
                TextView tv_progress_msg = (TextView) helper.getView(R.id.tv_progress_msg);
                TextView tv_progress_time = (TextView) helper.getView(R.id.tv_progress_time);

                if (helper.getPosition() == 0) {
                    tv_progress_msg.setTextColor(getResources().getColor(R.color.color_text_33333));
                    tv_progress_time.setTextColor(getResources().getColor(R.color.color_text_999999));
                } else {
                    tv_progress_msg.setTextColor(getResources().getColor(R.color.color_text_999999));
                    tv_progress_time.setTextColor(getResources().getColor(R.color.color_text_cccccc));
                }

                RelativeLayout rlSolveBox = (RelativeLayout) helper.getView(R.id.rl_solve_box);
                if (!TextUtils.isEmpty(item.getRateReply())) {
                    rlSolveBox.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_solve_msg, item.getRateReply())
                            .setText(R.id.tv_unsolve,
                                    item.getRateRoleName() + item.getRateUserName() + "回复：");
                } else {
                    rlSolveBox.setVisibility(View.GONE);
                }

            }
        };
        rvSchedule.setAdapter(adapter);
        adapter.bindToRecyclerView(rvSchedule);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    @Override
    public void initData() {

        optionId = getIntent().getStringExtra("optionId");
        // 加载列表数据
        loadScheduleList();

    }


    //加载数据
    private void loadScheduleList() {

        PostRequest<SuggestionSolveListBean> model = OkGo.<SuggestionSolveListBean>post(API.getQueryOpinionRateByOpinionIdForAppUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("opinionId", optionId);
        model.execute(new JsonCallback<SuggestionSolveListBean>(SuggestionSolveListBean.class) {
            @Override
            public void onSuccess(Response<SuggestionSolveListBean> response) {
                SuggestionSolveListBean resultBean = response.body();
                if (resultBean.getCode() != 200) {
                    ToastUtils.showToast(resultBean.getMessage());
                    return;
                }
                if (resultBean.getResult().getStatus() != 0) {
                    ToastUtils.showToast(resultBean.getResult().getInformation());
                    return;
                }

                SuggestionSolveListBean.ResultBean result = resultBean.getResult();

                List<SuggestionSolveListBean.ResultBean.ListBean> finishedList = result.getList();
                if (finishedList != null) {
                    adapter.setNewData(finishedList);
                }
            }

            @Override
            public void onError(Response<SuggestionSolveListBean> response) {
                ToastUtils.showToast("服务君开小差了，请稍后再试");
            }

            @Override
            public void onStart(Request<SuggestionSolveListBean, ? extends Request> request) {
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


    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finishAct();
        }
    }

    /**
     * 设置状态栏样式
     */
    private void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
