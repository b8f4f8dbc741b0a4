/*
 * Shows one vote subject's details and, depending on its vote status, either a list of options the
 * user can vote on or a read-only tally of results. The subject comes from a serialized extra, or,
 * when that extra is absent, it is fetched by id and initData runs again with it. initData fills
 * the header, picks selectMode and an adapter from the vote status, and starts loadOptionList or
 * loadResultList; pull-to-refresh repeats that same choice. A tap on a vote icon posts through
 * submitVote, which then adjusts counts and isVoted flags locally and redraws through
 * refreshOptions. refreshOptions and loadResultList recompute maxVoteCount, which both adapters
 * use to scale their progress bars, and hasVoted decides whether leaving the page reports
 * RESULT_OK.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.AddVoteProcessResponseBody;
import com.elrebex.property.committee.bean.VoteListBean;
import com.elrebex.property.committee.bean.vote.VoteOptionListResponseBody;
import com.elrebex.property.committee.bean.vote.VoteResultResponseBody;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.customview.NineGridFinalLayout;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.ztscutil.MyImageLoadUtil;
import com.elrebex.property.committee.util.ztscutil.MyUtil;

import java.util.List;

/**
  * 投票详情页
  */
public class VoteDetailActivity extends BaseActivity {

    /**
     * Value of the form_tag extra for a page opened to vote; initData then shows a lifecycle badge
     * and a start-end time range, and the option rows hide their check icon.
     */
    public static int VOTING_MODE=1;
    /**
     * Value of form_tag for a page opened as a result view; the badge then shows whether any
     * option carries isVoted 1, and the time label shows only the deadline.
     */
    public static int RESULT_MODE=2;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_right_btn) TextView tvRightBtn;

    @BindView(R.id.nine_pic) NineGridFinalLayout ninePic;
    @BindView(R.id.view_bottom) View viewBottom;
    @BindView(R.id.rv_item_list) RecyclerView rvItemList;
    @BindView(R.id.top_bar_root) RelativeLayout topBarRoot;
    @BindView(R.id.tv_status) TextView tvStatus;
    @BindView(R.id.iv_status) ImageView ivStatus;
    @BindView(R.id.tv_vote_title) TextView tvVoteTitle;
    @BindView(R.id.tv_vote_content) TextView tvVoteContent;
    @BindView(R.id.tv1) TextView tvTimeLabel;
    @BindView(R.id.tv_end_time) TextView tvEndTime;
    @BindView(R.id.tv_part_count) TextView tvPartCount;
    @BindView(R.id.rl_back) RelativeLayout rlBack;
    @BindView(R.id.rl_status) RelativeLayout rlStatus;
    @BindView(R.id.srl) SwipeRefreshLayout swipeRefresh;

    /**
     * Holds the binding made by ButterKnife.bind in onCreate.
     */
    private Unbinder unbinder;
    /**
     * Subject being shown. It is null until it is read from the bean extra or loaded by
     * loadVoteSubject, and every request and the refresh listener read its id and vote status.
     */
    private VoteListBean.ResultBean.VoteSubjectListBean voteSubject;
    /**
     * Read from the form_tag extra and defaults to 0 when absent. Zero matches neither mode
     * constant, so no badge is set and the header falls back to the start-end time range.
     */
    private int formTag;
    /**
     * Created in initData only when the vote status is 1; submitVote and refreshOptions read and
     * replace its data.
     */
    private VoteOptionAdapter optionAdapter;
    /**
     * Created in initData for vote status 0 or 2 and filled by loadResultList.
     */
    private VoteResultAdapter resultAdapter;
    /**
     * Largest single option count in the current list, recomputed before each setNewData because
     * every row uses it as the progress maximum. For example, counts 3, 7 and 2 give 7, and the
     * first row then fills 3/7.
     */
    private int maxVoteCount;
    /**
     * Set in initData from optionCount: more than one gives 2 and anything else gives 1.
     * submitVote and the option rows both branch on it.
     */
    private int selectMode; // 1单选  2多选
    /**
     * Set after a successful vote submission; onBackPressed then returns RESULT_OK to the
     * launching screen.
     */
    private boolean hasVoted = false;
    /**
     * Launching intent, kept so that initData can read the id extra when no bean was passed.
     */
    private Intent intent;

    @Override
    public int getContentView() {
        return R.layout.activity_vote_detail;
    }

    @Override
    public void initListener() {
        tvTitle.setText("详情");
        tvRightBtn.setVisibility(View.GONE);

        intent = getIntent();
        formTag = intent.getIntExtra("form_tag", 0);
        // A missing bean extra leaves voteSubject null, which makes initData fetch the subject by
        // the id extra instead.
        voteSubject = (VoteListBean.ResultBean.VoteSubjectListBean) intent.getExtras().getSerializable("bean");

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the editable options while voting is open (status 1) and the
                // result tally otherwise, matching the adapter that initData installed.
                if (voteSubject.getVoteStatus() == 1)
                    loadOptionList();
                else
                    loadResultList();
            }
        });
    }

    @Override
    public void initData() {
        // Fetch path: on success, loadVoteSubject assigns voteSubject and re-enters here, and this
        // time the else branch runs.
        if (voteSubject == null){
            loadVoteSubject(intent.getStringExtra("id"));
        }else{
            // In result mode the badge reflects the user's own participation rather than the stage
            // the vote is in.
            if (formTag == RESULT_MODE) {
                //已投，未投逻辑
                List<VoteListBean.ResultBean.VoteSubjectListBean.OptionListBean> optionList = voteSubject.getOptionList();
                boolean isVoted = false;
                // Stops at the first option whose isVoted flag is 1. An empty option list leaves
                // isVoted false and shows the not-voted badge.
                for (int i=0; i<optionList.size(); i++){
                    int isVotedFlag = optionList.get(i).getIsVoted();
                    if (isVotedFlag == 1) {
                        isVoted = true;
                        break;
                    }
                }
                if (isVoted) {
                    ivStatus.setImageResource(R.drawable.tag_ic_small_toupiao);
                    rlStatus.setBackground(getResources().getDrawable(R.drawable.shape_tag_vote));
                    tvStatus.setText("已投票");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_bg_ffffff));
                }else{
                    tvStatus.setText("未投票");
                    ivStatus.setImageResource(R.drawable.tag_ic_small_weitoupiao);
                    rlStatus.setBackground(getResources().getDrawable(R.drawable.shape_tag_vote_not_start));
                    tvStatus.setTextColor(getResources().getColor(R.color.theme_blue));

                }
            }else if(formTag == VOTING_MODE){
                // A checkStatus of 2 leaves the badge as laid out. Otherwise status 1, 2 and 0
                // select running, ended and not started, and any other value also leaves the badge
                // untouched.
                if (voteSubject.getCheckStatus() != 2) {
                    int voteStatus = voteSubject.getVoteStatus();
                    if (voteStatus == 1) {
                        ivStatus.setImageResource(R.drawable.tag_ic_small_time);
                        rlStatus.setBackground(getResources().getDrawable(R.drawable.shape_tag_vote));
                        tvStatus.setText("进行中");
                        tvStatus.setTextColor(getResources().getColor(R.color.color_bg_ffffff));
                    } else if (voteStatus == 2) {
                        ivStatus.setImageResource(R.drawable.tag_ic_small_yijieshu);
                        rlStatus.setBackground(getResources().getDrawable(R.drawable.shape_tag_vote_end));
                        tvStatus.setText("已结束");
                        tvStatus.setTextColor(getResources().getColor(R.color.color_bg_ffffff));
                    } else if (voteStatus == 0) {
                        tvStatus.setText("未开始");
                        ivStatus.setImageResource(R.drawable.tag_ic_small_weikaishi);
                        rlStatus.setBackground(getResources().getDrawable(R.drawable.shape_tag_vote_not_start));
                        tvStatus.setTextColor(getResources().getColor(R.color.theme_blue));
                    }
                }
            }
            tvVoteTitle.setText(voteSubject.getVoteSubject());
            // Voting mode and the fallback both show start and end times formatted by
            // MyUtil.formatTime, while result mode shows only the end time through formatDeadline.
            if (formTag == VOTING_MODE) {
                tvEndTime.setText(MyUtil.formatTime(voteSubject.getVoteStartTime()) + "-" +
                        MyUtil.formatTime(voteSubject.getVoteEndTime()));
                tvTimeLabel.setText("投票时间");
            }else if (formTag == RESULT_MODE) {
                tvEndTime.setText(MyUtil.formatDeadline(voteSubject.getVoteEndTime()));
                tvTimeLabel.setText("投票截止");
            }else{
                tvEndTime.setText(MyUtil.formatTime(voteSubject.getVoteStartTime()) + "-" +
                        MyUtil.formatTime(voteSubject.getVoteEndTime()));
                tvTimeLabel.setText("投票时间");
            }

            tvVoteContent.setText(voteSubject.getVoteContent());
            // This first participant text uses the server's partCount; refreshOptions later
            // replaces it with the sum of the option counts.
            tvPartCount.setText(voteSubject.getPartCount() + "人参与了投票");
            MyImageLoadUtil.loadNineGridImages(this, ninePic, voteSubject.getImageUrl());

            // Status 0 or 1 titles the page as voting and any other status as results, overwriting
            // the title set in initListener.
            if (voteSubject.getVoteStatus()==1||voteSubject.getVoteStatus()==0){
                tvTitle.setText("投票");
            }else {
                tvTitle.setText("投票结果");
            }

            // More than one allowed choice means multi-select, so submitVote toggles options
            // independently instead of moving a single choice.
            if (voteSubject.getOptionCount() > 1)
                selectMode = 2;
            else
                selectMode = 1;

            rvItemList.setLayoutManager(new LinearLayoutManager(this));

            // Status 1 gets the interactive option adapter, while 0 and 2 get the read-only result
            // adapter. Each adapter starts empty and is filled by the load call's callback, and
            // any other status installs no adapter.
            switch (voteSubject.getVoteStatus()){
                case 1:
                    optionAdapter = new VoteOptionAdapter(R.layout.item_vote_option, null);
                    rvItemList.setAdapter(optionAdapter);
                    loadOptionList();
                    break;
                case 0:
                    resultAdapter = new VoteResultAdapter(R.layout.item_vote_option_result, null);
                    rvItemList.setAdapter(resultAdapter);
                    loadResultList();
                    break;
                case 2:
                    resultAdapter = new VoteResultAdapter(R.layout.item_vote_option_result, null);
                    rvItemList.setAdapter(resultAdapter);
                    loadResultList();
                    break;
            }
            // Turns off nested scrolling so the list does not scroll on its own inside its parent.
            rvItemList.setNestedScrollingEnabled(false);
            // The click listener is attached only for status 1, the only case in which
            // optionAdapter was created.
            if (voteSubject.getVoteStatus()==1) {
                optionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Only taps on the check icon submit a vote; VoteOptionAdapter.convert
                        // registers that icon as a clickable child.
                        if (view.getId() == R.id.iv_check) {
                            final List<VoteOptionListResponseBody.ResultBean.OptionListBean> data = adapter.getData();
                            submitVote(data.get(position).getOptionId(), position);
                        }
                    }
                });
            }
        }
    }

    /**
     * 根据ID加载VoteSubject对象
     * @param id id
     */
    private void loadVoteSubject(String id) {
        // Queries the subject list filtered by the given subject id and a wide time window.
        // Tagging the request with this activity lets OkGo cancel it by that tag.
        PostRequest request =
                OkGo.<VoteListBean>post(API.getQueryVoteSubjectUrl())
                        .tag(this)
                        .params("userId", UserInformationManager.getInstance().getUserId())
                        .params("token", UserInformationManager.getInstance().getToken())
                        .params("villageId", UserInformationManager.getInstance().getVillageId())
                        .params("businessId", "committee")
                        .params("timeType", "1")
                        .params("startTime", "2000-01-01")
                        .params("endTime", "2100-01-01")
                        .params("voteSubjectId", id);

        request.execute(new JsonCallback<VoteListBean>(VoteListBean.class) {
                    @Override
                    public void onSuccess(Response<VoteListBean> response) {
                        VoteListBean body = response.body();
                        // Two failure levels are checked: a non-200 code shows the body message,
                        // and a non-zero result status shows the result information. Both return
                        // before touching the UI, and the other callbacks in this class follow the
                        // same pattern.
                        if (body.getCode() != 200) {
                            ToastUtils.show(body.getMessage());
                            return;
                        }
                        if(body.getResult().getStatus() != 0){
                            ToastUtils.show(body.getResult().getInformation());
                            return;
                        }
                        VoteListBean.ResultBean result = body.getResult();
                        List<VoteListBean.ResultBean.VoteSubjectListBean> list = result.getVoteSubjectList();
                        // A null or empty list leaves voteSubject null and the screen unfilled,
                        // with no message.
                        if(list == null||list.size() == 0){
                            return;
                        }
                        // Takes the first match and re-enters initData, which can now build the
                        // screen.
                        voteSubject = list.get(0);
                        initData();
                    }

                    @Override
                    public void onError(Response<VoteListBean> response) {
                        // Network or parse failures show a generic toast, and onFinish still
                        // clears the dialog and the refresh spinner.
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<VoteListBean, ? extends Request> request) {
                        super.onStart(request);
                        // Each request in this class shows the base activity's loading dialog when
                        // it starts and dismisses it in onFinish.
                        VoteDetailActivity.this.createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        VoteDetailActivity.this.dissmissLoadingDialog();
                        // Stops the pull-to-refresh indicator whether or not a pull started this
                        // request.
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * 提交投票
     * @param optionId 选中的选项ID
     * @param position 下标
     */
    private void submitVote(String optionId, final int position) {
        // Posts one option id for the current subject, with fixed location values. The same
        // request is sent whether the tap selects or deselects, and the local update below decides
        // which.
        PostRequest request =
                OkGo.<AddVoteProcessResponseBody>post(API.getVoteUrl())
                        .tag(this)
                        .params("userId", UserInformationManager.getInstance().getUserId())
                        .params("token", UserInformationManager.getInstance().getToken())
                        .params("voteLocation", "1")
                        .params("gpsX", "0")
                        .params("gpsY", "0")
                        .params("locX", "0")
                        .params("locY", "0")
                        .params("voteSubjectId", voteSubject.getVoteSubjectId())
                        .params("voteOptionId", optionId);
        request.execute(new JsonCallback<AddVoteProcessResponseBody>(AddVoteProcessResponseBody.class) {
                    @Override
                    public void onSuccess(Response<AddVoteProcessResponseBody> response) {
                        AddVoteProcessResponseBody body = response.body();
                        if (body.getCode() != 200) {
                            ToastUtils.show(body.getMessage());
                            return;
                        }
                        if(body.getResult().getStatus() != 0){
                            ToastUtils.show(body.getResult().getInformation());
                            return;
                        }
                        // Set before the local update, so leaving the page reports RESULT_OK once
                        // any submission has succeeded.
                        hasVoted = true;
                        AddVoteProcessResponseBody.ResultBean result = body.getResult();
                        ToastUtils.show(result.getInformation());

                        // 单选
                        List<VoteOptionListResponseBody.ResultBean.OptionListBean> optionList = optionAdapter.getData();
                        // Example: with counts A=5 (voted) and B=2, tapping B lowers A to 4 and
                        // clears its flag, then raises B to 3 and marks it. Tapping A instead
                        // lowers A to 4, and because its id matches the earlier choice, it is not
                        // re-added, leaving no choice.
                        if (selectMode ==1){
                            // Finds the option currently marked as voted, if any; it stays null
                            // when the user has made no choice yet.
                            String lastVoteOptionId = null;
                            for (int j =0 ; j<optionList.size(); j++){
                                if (optionList.get(j).getIsVoted() != 1) continue;
                                lastVoteOptionId = optionList.get(j).getOptionId();
                                break;
                            }

                            // 如果单选之前已经投票过，该选项已选中，就不要给数量+1，但是之前投的选项-1
                            if (!TextUtils.isEmpty(lastVoteOptionId)){
                                for (int j =0 ; j<optionList.size(); j++){
                                    if (optionList.get(j).getOptionId().equals(lastVoteOptionId)) {
                                        optionList.get(j).setCount((Integer.parseInt(optionList.get(j).getCount())-1)+"");
                                        optionList.get(j).setIsVoted(0);
                                        break;
                                    }
                                }
                            }
                            // 如果之前的选项和新选项id相同，就是投了一次又取消了
                            if (!optionList.get(position).getOptionId().equals(lastVoteOptionId)){
                                optionList.get(position).setIsVoted(1);
                                optionList.get(position).setCount((Integer.parseInt(optionList.get(position).getCount())+1)+"");
                            }
                        }else if (selectMode == 2){
                            // Multi-select flips only the tapped option: a flag of 0 becomes 1
                            // with the count plus one, and any other flag becomes 0 with the count
                            // minus one. Other options are left unchanged.
                            if (optionList.get(position).getIsVoted() == 0) {
                                optionList.get(position).setIsVoted(1);
                                optionList.get(position).setCount((Integer.parseInt(optionList.get(position).getCount())+1)+"");
                            }else {
                                optionList.get(position).setIsVoted(0);
                                optionList.get(position).setCount((Integer.parseInt(optionList.get(position).getCount())-1)+"");
                            }
                        }
                        refreshOptions(optionList);
                    }

                    @Override
                    public void onError(Response<AddVoteProcessResponseBody> response) {
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<AddVoteProcessResponseBody, ? extends Request> request) {
                        super.onStart(request);
                        VoteDetailActivity.this.createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        VoteDetailActivity.this.dissmissLoadingDialog();
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * 获取投票的选项
     */
    public void loadOptionList(){
        // Fetches the current options with this user's isVoted flags and counts. A null option
        // list is ignored, so whatever rows are shown stay in place.
        PostRequest request =
                OkGo.<VoteOptionListResponseBody>post(API.getQuerySubjectOptionUrl())
                        .tag(this)
                        .params("userId", UserInformationManager.getInstance().getUserId())
                        .params("token", UserInformationManager.getInstance().getToken())
                        .params("voteSubjectId", voteSubject.getVoteSubjectId());
        request.execute(new JsonCallback<VoteOptionListResponseBody>(VoteOptionListResponseBody.class) {
                    @Override
                    public void onSuccess(Response<VoteOptionListResponseBody> response) {
                        VoteOptionListResponseBody body = response.body();
                        if (body.getCode() != 200) {
                            ToastUtils.show(body.getMessage());
                            return;
                        }
                        if(body.getResult().getStatus() != 0){
                            ToastUtils.show(body.getResult().getInformation());
                            return;
                        }
                        VoteOptionListResponseBody.ResultBean result = body.getResult();
                        List<VoteOptionListResponseBody.ResultBean.OptionListBean> list = result.getOptionList();
                        if(list != null){
                            refreshOptions(list);
                        }
                    }

                    @Override
                    public void onError(Response<VoteOptionListResponseBody> response) {
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<VoteOptionListResponseBody, ? extends Request> request) {
                        super.onStart(request);
                        VoteDetailActivity.this.createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        VoteDetailActivity.this.dissmissLoadingDialog();
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * 加载投票结果
     */
    private void loadResultList() {
        // Fetches the tally for subjects that have ended or not started and hands it to
        // resultAdapter.
        PostRequest request =
                OkGo.<VoteResultResponseBody>post(API.getCountVoteResultUrl())
                        .tag(this)
                        .params("userId", UserInformationManager.getInstance().getUserId())
                        .params("token", UserInformationManager.getInstance().getToken())
                        .params("voteSubjectId", voteSubject.getVoteSubjectId());
        request.execute(new JsonCallback<VoteResultResponseBody>(VoteResultResponseBody.class) {
                    @Override
                    public void onSuccess(Response<VoteResultResponseBody> response) {
                        VoteResultResponseBody body = response.body();
                        if (body.getCode() != 200) {
                            ToastUtils.show(body.getMessage());
                            return;
                        }
                        if(body.getResult().getStatus() != 0){
                            ToastUtils.show(body.getResult().getInformation());
                            return;
                        }
                        List<VoteResultResponseBody.ResultBean.VoteResultListBean> list = body.getResult().getVoteResultList();
                        // Reset and recomputed before setNewData because convert reads it for
                        // every row; when all counts are 0, every bar has a maximum of 0.
                        maxVoteCount = 0;
                        for (int i=0; i<list.size(); i++){
                            String sountStr = list.get(i).getCount();
                            Integer countInt = Integer.parseInt(sountStr);
                            if (countInt > maxVoteCount)
                                maxVoteCount = countInt;
                        }
                        resultAdapter.setNewData(list);
                    }

                    @Override
                    public void onError(Response<VoteResultResponseBody> response) {
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<VoteResultResponseBody, ? extends Request> request) {
                        super.onStart(request);
                        VoteDetailActivity.this.createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        VoteDetailActivity.this.dissmissLoadingDialog();
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * 刷新选项UI
     */
    private void refreshOptions(List<VoteOptionListResponseBody.ResultBean.OptionListBean> listBeans){
        // Recomputes both the total in the participant text and the largest count. For example,
        // counts 4, 1 and 3 give "8人参与了投票" with bars scaled to 4; the total sums option votes, so
        // in multi-select one user choosing two options adds 2.
        maxVoteCount = 0;
        int partCountNum = 0;
        for (int i=0; i<listBeans.size(); i++){
            String sountStr = listBeans.get(i).getCount();
            Integer countInt = Integer.parseInt(sountStr);
            partCountNum+=countInt;
            if (countInt > maxVoteCount)
                maxVoteCount = countInt;
        }
        tvPartCount.setText(partCountNum+"人参与了投票");
        // setNewData replaces the adapter data and redraws it, so convert sees the new
        // maxVoteCount.
        optionAdapter.setNewData(listBeans);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the @BindView fields and the @OnClick handler to this activity's views; unbinder
        // keeps the binding.
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (hasVoted){
            setResult(RESULT_OK);
            finish();
        }else{
            finishAct();
        }
    }

    // 投票选项列表
    public class VoteOptionAdapter extends BaseQuickAdapter<VoteOptionListResponseBody.ResultBean.OptionListBean, BaseViewHolder> {

        public VoteOptionAdapter(int layoutResId, List<VoteOptionListResponseBody.ResultBean.OptionListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Fills a row for an open vote with its content, count text, a bar scaled to maxVoteCount,
         * a 1-based number, and a check icon whose image follows isVoted and selectMode.
         */
        @Override
        protected void convert(BaseViewHolder helper, VoteOptionListResponseBody.ResultBean.OptionListBean item) {
            helper.setText(R.id.tv_content, item.getOptionContent())
                    .setText(R.id.tv_count, item.getCount()+"票");
            // Registers the icon as a child click target, which the listener set in initData
            // handles by submitting a vote.
            helper.addOnClickListener(R.id.iv_check);

            ImageView ivCheck = helper.getView(R.id.iv_check);
            // In voting mode the check icon is hidden on every row, and any other form_tag shows
            // it.
            if (formTag == VOTING_MODE){
                ivCheck.setVisibility(View.GONE);
            }else {
                ivCheck.setVisibility(View.VISIBLE);
            }

            ProgressBar progressbar = helper.getView(R.id.progressbar);
            // The maximum is the list's largest count, so the leading option fills its bar; the
            // progress is the parsed count string.
            progressbar.setMax(maxVoteCount);
            progressbar.setProgress(Integer.parseInt(item.getCount()));
            TextView tvNum = helper.getView(R.id.tv_num);
            // getPosition gives the adapter position, which is displayed starting from 1.
            tvNum.setText(""+(helper.getPosition()+1));

            // Voted rows show the single-select or multi-select selected icon according to
            // selectMode, and unvoted rows show the same plain icon in both modes.
            if (item.getIsVoted() ==1 ){
                if (selectMode == 1){
                    helper.setImageResource(R.id.iv_check, R.drawable.list_ic_vote_danxuan_selected);
                }else {
                    helper.setImageResource(R.id.iv_check, R.drawable.list_ic_vote_duoxuan_selected);
                }
            }else{
                if (selectMode == 1){
                    helper.setImageResource(R.id.iv_check, R.drawable.list_ic_vote);
                }else {
                    helper.setImageResource(R.id.iv_check, R.drawable.list_ic_vote);
                }
            }
        }
    }

    // 投票结果列表
    public class VoteResultAdapter extends BaseQuickAdapter<VoteResultResponseBody.ResultBean.VoteResultListBean, BaseViewHolder> {

        public VoteResultAdapter(int layoutResId, List<VoteResultResponseBody.ResultBean.VoteResultListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Fills a read-only tally row with the same content, count, scaled bar and 1-based number
         * as the option rows, but with no check icon or click target.
         */
        @Override
        protected void convert(BaseViewHolder helper, VoteResultResponseBody.ResultBean.VoteResultListBean item) {
            helper.setText(R.id.tv_content, item.getOptionContent())
                    .setText(R.id.tv_count, item.getCount()+"票");
            ProgressBar progressbar = helper.getView(R.id.progressbar);
            // loadResultList set maxVoteCount just before calling setNewData, so every row shares
            // one scale.
            progressbar.setMax(maxVoteCount);
            progressbar.setProgress(Integer.parseInt(item.getCount()));
            TextView tvNum = helper.getView(R.id.tv_num);
            tvNum.setText(""+(helper.getPosition()+1));
        }
    }
}
