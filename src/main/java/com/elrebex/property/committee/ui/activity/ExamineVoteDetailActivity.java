/*
 * Shows one vote subject for review and lets a reviewer pass or reject it. The subject comes
 * either as a serialized object in the launching Intent, read by initListener, or, if that is
 * absent, is fetched by id through loadVoteSubject, whose success path stores the first returned
 * subject and runs initData again. initData fills the header, shows the pass/reject menu only for
 * unreviewed subjects, builds the option list and calls loadVoteOptions to fill it. Each of the
 * two buttons opens a confirmation dialog, and on confirm submitAudit posts the decision. All
 * three requests read the shared voteSubject and show the loading dialog while they run.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.rentalio.loadingview.ADialog;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.AuditNoticeResultBean;
import com.elrebex.property.committee.bean.VoteListBean;
import com.elrebex.property.committee.bean.vote.VoteOptionListResponseBody;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.customview.NineGridFinalLayout;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.ztscutil.MyImageLoadUtil;
import com.elrebex.property.committee.util.ztscutil.MyUtil;

import java.util.List;

public class ExamineVoteDetailActivity extends BaseActivity {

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
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.tv_objtype)
    TextView tvObjtype;
    @BindView(R.id.tv_vote_title)
    TextView tvVoteTitle;
    @BindView(R.id.tv_vote_content)
    TextView tvVoteContent;
    @BindView(R.id.nine_pic)
    NineGridFinalLayout ninePic;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    @BindView(R.id.tv_reject)
    TextView tvReject;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu;
    /**
     * Created only in initData's non-null branch, so it stays null until a subject is known;
     * loadVoteOptions must not run before it exists.
     */
    private VoteResultAdapter adapter;
    /**
     * Sent as the "type" parameter of submitAudit: 2 passes the vote, 3 rejects it.
     */
    private String passType="2"; //审核通过
    private String rejectType ="3"; //审核驳回

    //接收bundle对象
    private Intent intent;
    //投票主题对象
    VoteListBean.ResultBean.VoteSubjectListBean voteSubject;

    @Override
    public int getContentView() {
        return R.layout.activity_examine_vote_detail;
    }

    @Override
    public void initListener() {
        // Must run before initData, which branches on whether voteSubject was found; getExtras is
        // dereferenced directly, so the launching Intent is expected to carry extras.
        intent =getIntent();
        Bundle bundle=intent.getExtras();
        voteSubject=(VoteListBean.ResultBean.VoteSubjectListBean)bundle.getSerializable("bean");

    }

    @Override
    public void initData() {
        tvTitle.setText("投票审核");
        tvRightBtn.setVisibility(View.GONE);
        //判断类是否为空
        if (voteSubject!=null) {
            tvVoteContent.setText(voteSubject.getVoteContent());
            tvVoteTitle.setText(voteSubject.getVoteSubject());
            String startTime = MyUtil.formatTime(voteSubject.getVoteStartTime());
            String endTime = MyUtil.formatTime(voteSubject.getVoteEndTime());
            // Shows the two formatted times joined by a hyphen, in the form "start-end".
            tvTime.setText(startTime + "-" + endTime);
            // Maps the audience code to a label; any code other than 0, 1 or 2 leaves tvObjtype's
            // previous text.
            switch (voteSubject.getReleaseObjType()) {
                case 0:
                    tvObjtype.setText("业委会成员");
                    break;
                case 1:
                    tvObjtype.setText("全部业主");
                    break;
                case 2:
                    tvObjtype.setText("部分业主");
                    break;
            }
            //如果状态0是未审核则显示，否则不显示
            if (voteSubject.getCheckStatus() == 0) {
                rlMenu.setVisibility(View.VISIBLE);
            } else {
                rlMenu.setVisibility(View.GONE);
            }
            //给图片赋值
            MyImageLoadUtil.loadNineGridImages(this, ninePic, voteSubject.getImageUrl());
            //初始化列表
            rvItemList.setLayoutManager(new LinearLayoutManager(this));
            // Starts with no rows; loadVoteOptions later fills it through setNewData.
            adapter = new VoteResultAdapter(R.layout.item_vote_option_result, null);
            rvItemList.setAdapter(adapter);
            // With nested scrolling off, the list does not scroll on its own but moves with the
            // surrounding layout.
            rvItemList.setNestedScrollingEnabled(false);
            //加载投票选项
            loadVoteOptions();
        } else {//如果没有接收到类,就根据id去接口拿
            // Only reached when no subject came in the Intent; on success loadVoteSubject sets
            // voteSubject and calls initData again, which then takes the branch above.
            loadVoteSubject(intent.getStringExtra("id"));
        }
    }
    //获取投票主题接口
    private void loadVoteSubject(String voteSubjectId) {
        // Queries subjects filtered by this id over a fixed, century-wide date range and uses the
        // first match.
        OkGo.<VoteListBean>post(API.getQueryVoteSubjectUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("villageId", UserInformationManager.getInstance().getVillageId())
                .params("businessId", "committee")
                .params("voteSubjectId", voteSubjectId)
                .params("timeType", "1")
                .params("startTime", "2000-01-01")
                .params("endTime", "2100-01-01")
                .execute(new JsonCallback<VoteListBean>(VoteListBean.class) {
                    @Override
                    public void onSuccess(Response<VoteListBean> response) {
                        VoteListBean body = response.body();
                        // Two checks: code 200 at the response level, then status 0 inside result;
                        // each failure shows its own server message as a toast.
                        if (body.getCode() == 200) {
                            if (body.getResult().getStatus() == 0){
                                VoteListBean.ResultBean result = body.getResult();
                                List<VoteListBean.ResultBean.VoteSubjectListBean> list = result.getVoteSubjectList();
                                // A null or empty list, or a null first item, leaves voteSubject
                                // null and the screen unfilled without any message.
                                if (list!=null && list.size() != 0 && list.get(0)!=null) {
                                    voteSubject=list.get(0);
                                    // Re-runs initData, which now takes the non-null branch and
                                    // also starts loadVoteOptions.
                                    initData();
                                }
                            }else{
                                ToastUtils.show(body.getResult().getInformation());
                            }

                        } else {
                            ToastUtils.show(body.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<VoteListBean> response) {
                        // Network or parsing failures show a generic retry toast and leave the
                        // screen as it was.
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<VoteListBean, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog spans the request: it opens in onStart and closes in
                        // onFinish, which also runs after errors.
                        createLoadingDialog();
                    }

                    // 结束联网执行的方法
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }
                });

    }

    /**
     * Renders each option row: its text, its vote count followed by 票, a progress bar and a
     * 1-based row number.
     */
    public class VoteResultAdapter extends BaseQuickAdapter<VoteOptionListResponseBody.ResultBean.OptionListBean, BaseViewHolder> {
        public VoteResultAdapter(int layoutResId, List<VoteOptionListResponseBody.ResultBean.OptionListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VoteOptionListResponseBody.ResultBean.OptionListBean item) {
            helper.setText(R.id.tv_content, item.getOptionContent()).setText(R.id.tv_count, item.getCount() + "票");
            ProgressBar progressBar = helper.getView(R.id.progressbar);
            // Sets the bar's scale to 0–100 and its progress to 0 for every bound row.
            progressBar.setMax(100);
            progressBar.setProgress(0);
            TextView tv_num = helper.getView(R.id.tv_num);
            // Row number is position plus one, so the first row shows "1"; the empty-string prefix
            // turns the int into text.
            tv_num.setText("" + (helper.getPosition() + 1));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields and connects onViewClicked to the three listed ids through
        // ExamineVoteDetailActivity_ViewBinding; the view fields are usable only after this call.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_reject, R.id.tv_pass})
    public void onViewClicked(View view) {
        // Back closes the screen. Reject and pass each ask for confirmation first, and only the
        // left "确定" button calls submitAudit with the matching type; the right "取消" button sends
        // nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.tv_reject:
                getStatusDialog().doubleButton().setDoubleButtonListener(new ADialog.DoubleButtonListener() {
                    @Override
                    public boolean onDoubleLeftCallback() {
                        submitAudit(rejectType);
                        return true;
                    }

                    @Override
                    public boolean onDoubleRightCallback() {
                        return true;
                    }
                }).showDoubleButton("你确定要驳回此条投票吗？", "确定", "取消");
                break;
            case R.id.tv_pass:
                getStatusDialog().doubleButton().setDoubleButtonListener(new ADialog.DoubleButtonListener() {
                    @Override
                    public boolean onDoubleLeftCallback() {
                        submitAudit(passType);
                        return true;
                    }

                    @Override
                    public boolean onDoubleRightCallback() {
                        return true;
                    }
                }).showDoubleButton("你确定要通过此条投票吗？", "确定", "取消");
                break;
        }
    }

    //加载投票选项
    public void loadVoteOptions(){
        // Fetches the options of the current subject and replaces the adapter's rows; called only
        // from initData, after the adapter has been created.
        OkGo.<VoteOptionListResponseBody>post(API.getQuerySubjectOptionUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("voteSubjectId", voteSubject.getVoteSubjectId())
                .execute(new JsonCallback<VoteOptionListResponseBody>(VoteOptionListResponseBody.class) {
                    @Override
                    public void onSuccess(Response<VoteOptionListResponseBody> response) {
                        VoteOptionListResponseBody result = response.body();
                        if (result.getCode() == 200) {
                            if (result.getResult().getStatus()==0){
                                VoteOptionListResponseBody.ResultBean body =result.getResult();
                                List<VoteOptionListResponseBody.ResultBean.OptionListBean> options = body.getOptionList();
                                // A null option list keeps whatever rows the adapter already
                                // shows.
                                if (options!=null) {
                                    adapter.setNewData(options);
                                }
                            }else{
                                ToastUtils.show(result.getResult().getInformation());
                            }

                        } else {
                            ToastUtils.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<VoteOptionListResponseBody> response) {
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<VoteOptionListResponseBody, ? extends Request> request) {
                        super.onStart(request);
                        createLoadingDialog();
                    }

                    // 结束联网执行的方法
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }
                });
    }

    //提交投票审核
    private void submitAudit(String status){
        // Posts the decision for the current subject with a fixed voteStatus of 1; status is
        // passType or rejectType, as chosen in onViewClicked.
        OkGo.<AuditNoticeResultBean>post(API.getStartOrEndVoteUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("voteSubjectId", voteSubject.getVoteSubjectId())
                .params("type",status)//2为通过,3为驳回
                .params("voteStatus",1) //投票状态
                .execute(new JsonCallback<AuditNoticeResultBean>(AuditNoticeResultBean.class) {
                    @Override
                    public void onSuccess(Response<AuditNoticeResultBean> response) {
                        AuditNoticeResultBean body = response.body();
                        if (body.getCode() == 200) {
                            if (body.getResult().getStatus() == 0){
                                // On success shows the completion dialog. Any other outcome shows
                                // the server's message as a toast and leaves the menu in place.
                                showSingleBtnSuccessfulDialog("审批完成", true);
                            }else{
                                ToastUtils.show(body.getResult().getInformation());
                            }
                        } else {
                            ToastUtils.show(body.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<AuditNoticeResultBean> response) {
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<AuditNoticeResultBean, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        createLoadingDialog();
                    }

                    // 结束联网执行的方法
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }
                });
    }
}
