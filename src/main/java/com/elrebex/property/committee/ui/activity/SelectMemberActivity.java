/*
 * Lets the user pick a committee member to fill a position whose id arrives in the launching
 * Intent, then sends that choice to the server. Member pages come from a paged, keyword-filtered
 * query. Pull-to-refresh, load-more and every edit of the search box all run through refresh() or
 * loadMore(). Both set the shared paging state (pageNum, isLoadMore, refreshSeq) and then call
 * loadMembers(), whose callback either replaces or extends the adapter's list. Tapping a row opens
 * a confirm dialog; confirming calls setMemberPosition(), and on success the activity returns
 * RESULT_OK and finishes.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.rentalio.loadingview.ADialog;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.CommitteeMemberBean;
import com.elrebex.property.committee.bean.SetMemberToPositionBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.customview.CircleImageView;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberActivity extends BaseActivity {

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
    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.et_search_member)
    EditText etSearchMember;
    private String positionName;
    private String positionId;
    private String deptName;
    private String deptId;
    /**
     * Row adapter for the flattened member list; starts with null data and is filled only by
     * loadMembers() responses.
     */
    private MyAdapter adapter;
    /**
     * Tells the response handler whether to append (true) or replace (false). It is read when the
     * response arrives, not when the request was sent.
     */
    private boolean isLoadMore = false;
    /**
     * 1-based page to request next. It is reset to 1 by refresh() and advanced only after a
     * successful, non-stale response.
     */
    private int pageNum = 1;
    /**
     * Advanced by refresh(). Responses to requests sent before the latest refresh are ignored.
     */
    private int refreshSeq = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_select_member;
    }

    @Override
    public void initListener() {

        // The same refresh()/loadMore() paths serve the gestures, the search box and the first
        // load, so paging state stays consistent.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });


        etSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each keystroke starts a fresh page-1 query with the current text. Older
                // in-flight responses are then dropped by the refreshSeq check in loadMembers().
                refresh();
            }
        });
    }

    /**
     * Bumping refreshSeq first marks every request already sent as stale. Resetting pageNum and
     * isLoadMore makes the next response replace the list instead of appending to it.
     */
    private void refresh() {
        refreshSeq++;
        pageNum = 1;
        isLoadMore = false;
        loadMembers();
    }

    /**
     * Leaves refreshSeq unchanged, so this request is only discarded if a refresh starts before
     * its response arrives.
     */
    private void loadMore() {
        isLoadMore = true;
        loadMembers();
    }

    @Override
    public void initData() {
        tvTitle.setText("选择成员");
        tvRightBtn.setVisibility(View.GONE);

        Intent intent = getIntent();
        deptName = intent.getStringExtra("deptName");
        deptId = intent.getStringExtra("deptId");
        positionName = intent.getStringExtra("positionName");
        // positionId is later sent as position_id by setMemberPosition().
        positionId = intent.getStringExtra("positionId");


        srl.setRefreshHeader(new ClassicsHeader(this));
        srl.setRefreshFooter(new ClassicsFooter(this));

        adapter = new MyAdapter(R.layout.item_committee_members, null);

        rvMember.setLayoutManager(new LinearLayoutManager(this));
        rvMember.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // The list is read at tap time, and position indexes into it again when the
                // confirm button is pressed.
                List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> memberList = adapter1.getData();

                getStatusDialog().reset().setDoubleButtonListener(new ADialog.DoubleButtonListener() {
                    @Override
                    public boolean onDoubleLeftCallback() {


                        return true;
                    }

                    // The right button is the confirm action; the left one does nothing except
                    // return true.
                    @Override
                    public boolean onDoubleRightCallback() {
                        //设置
                        setMemberPosition(memberList.get(position).getPropertyUserId());


                        return true;
                    }
                }).showDoubleButtonDialog("确定将 " + memberList.get(position).getPropertyUserName() + " 设为此岗位吗？", "取消", "确定");
            }
        });

        refresh();

    }

    /**
     * Assigns targetUserId to the position from the Intent. A loading dialog covers the request
     * from onStart to onFinish. Only code 200 with result status 0 counts as success, and the
     * activity closes only after the user dismisses the success dialog.
     */
    private void setMemberPosition(final String targetUserId) {

        OkGo.<SetMemberToPositionBean>post("https://service.example/prop-service/Service")
                .tag(this)
                .params("service", "committeeOrgService")
                .params("function", "set_position")
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("target_user_id", targetUserId)
                .params("position_id", positionId)
                .execute(new JsonCallback<SetMemberToPositionBean>(SetMemberToPositionBean.class) {
                    @Override
                    public void onSuccess(Response<SetMemberToPositionBean> response) {

                        SetMemberToPositionBean body = response.body();
                        // A non-200 code is shown as a toast; a 200 with a non-zero status gets a
                        // failure dialog that includes the server's information text.
                        if (body.getCode() != 200) {
                            ToastUtils.showToast(body.getMessage());
                            return;
                        }

                        if (body.getResult().getStatus() != 0) {
                            showSingleBtnFailDialog("编辑失败:" + body.getResult().getInformation());
                            return;
                        }

                        //编辑成功
                        getStatusDialog().reset().setSingleButtonListener(new ADialog.SingleButtonListener() {
                            @Override
                            public boolean onSingleCallback() {
                                // RESULT_OK tells the caller that the assignment went through.
                                setResult(RESULT_OK);
                                finish();
                                return true;
                            }
                        }).showSingleButtonDialog("编辑成功", "确定");

                    }

                    @Override
                    public void onError(Response<SetMemberToPositionBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<SetMemberToPositionBean, ? extends Request> request) {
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
     * Requests page pageNum (10 per page) for the managed district and the trimmed search text.
     * Example: refresh() sends page 1; on success pageNum becomes 2, so the next loadMore() asks
     * for page 2 and, if it succeeds, leaves 3.
     */
    private void loadMembers() {
        // The sequence number is captured at send time so the callback can tell whether a refresh
        // happened while this request was in flight.
        final int seq = refreshSeq;

        OkGo.<CommitteeMemberBean>post(API.getQueryColleagueListUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("villageDeptId", UserInformationManager.getInstance().getManageDistrictId())
                .params("keywords", etSearchMember.getText().toString().trim())
                .params("pageNum", pageNum)
                .params("pageCount", 10)
                .execute(new JsonCallback<CommitteeMemberBean>(CommitteeMemberBean.class) {
                    @Override
                    public void onSuccess(Response<CommitteeMemberBean> response) {
                        // Stale response: a refresh started after this request was sent, so
                        // applying its data could overwrite or mix into the newer results.
                        if (seq != refreshSeq) {
                            return;
                        }
                        CommitteeMemberBean body = response.body();
                        if (body.getCode() != 200) {

                            ToastUtils.showToast(body.getMessage());
                            return;
                        }

                        if (body.getResult().getStatus() != 0) {
                            ToastUtils.showToast(body.getResult().getInformation());

                            return;
                        }

                        // The response groups users into several lists. These are joined in order
                        // into one flat list, because the adapter shows a single list.
                        List<CommitteeMemberBean.ResultBean.UserListBean> userList
                                = body.getResult().getUserList();

                        List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> memberList
                                = new ArrayList<>();


                        for (int i = 0; i < userList.size(); i++) {

                            List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> users
                                    = userList.get(i).getUsers();

                            for (int j = 0; j < users.size(); j++) {

                                memberList.add(users.get(j));
                            }

                        }

                        // Advanced before the data is applied, and only on this success path. A
                        // failed or stale request leaves the page unchanged, so the same page is
                        // retried.
                        pageNum++;

                        if (isLoadMore) {
                            adapter.addData(memberList);
                        } else {
                            // setNewData drops the earlier rows, which is what a refresh or a new
                            // search needs.
                            adapter.setNewData(memberList);

                        }
                    }

                    @Override
                    public void onError(Response<CommitteeMemberBean> response) {
                        ToastUtils.showToast("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<CommitteeMemberBean, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both indicators are stopped because the callback does not track which
                        // gesture started the request.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                });
    }


    @OnClick({R.id.rl_back, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        // Only rl_back has an action. tv_right_btn is bound to this method but is hidden in
        // initData and has no case here.
        switch (view.getId()) {
            case R.id.rl_back:

                finishAct();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click bindings through SelectMemberActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * Inner (non-static) class so it can use the activity's context and resources for Picasso,
     * drawables and span colours.
     */
    public class MyAdapter extends BaseQuickAdapter
            <CommitteeMemberBean.ResultBean.UserListBean.UsersBean, BaseViewHolder> {


        public MyAdapter(int layoutResId, @Nullable List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommitteeMemberBean.ResultBean.UserListBean.UsersBean item) {
            helper.setText(R.id.tv_user_name, item.getPropertyUserName())
                    .setText(R.id.tv_phonenum, "" + item.getTel());

            TextView tvPosition = helper.getView(R.id.tv_positon);
            TextView tvIsManager = helper.getView(R.id.tv_is_manager);

            // Shows the manager tag when the member's temporaryRole is 3.
            if (item.getTemporaryRole() == 3) {
                tvIsManager.setVisibility(View.VISIBLE);
            } else {
                tvIsManager.setVisibility(View.GONE);
            }

            // Owners always show a fixed label. Other members show their role name only if it is
            // non-empty; otherwise the position view is hidden.
            if ("COMMITTEE_OWNER".equals(item.getUserTypeCode())) {
                tvPosition.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_positon, "业主");
            } else {
                if (!TextUtils.isEmpty(item.getRoleName())) {
                    tvPosition.setVisibility(View.VISIBLE);
                    SpannableString text;
                    // committeeRegist == 0 appends a suffix whose last character applyTempMarkSpan
                    // colours differently from the rest of the text.
                    if (item.getCommitteeRegist() == 0) {

                        text = new SpannableString(item.getRoleName()
                                + "/临");

                        applyTempMarkSpan(text, true);
                    } else {
                        text = new SpannableString(item.getRoleName());
                        applyTempMarkSpan(text, false);
                    }

                    helper.setText(R.id.tv_positon, text);

                } else {
                    tvPosition.setVisibility(View.GONE);
                }
            }
            TextView tvSendMsg = helper.getView(R.id.tv_send_msg);
            CircleImageView imageView = helper.getView(R.id.iv_usericon);

            String url = "aaa";
            String headImageUrl = item.getHeadImageUrl();
            if (!TextUtils.isEmpty(headImageUrl)) {
                url = headImageUrl;
            }
            // The avatar falls back to the default image both while loading and on error.
            Picasso.with(SelectMemberActivity.this)
                    .load(url)
                    .placeholder(R.drawable.ic_moren_touxiang_boy)
                    .error(R.drawable.ic_moren_touxiang_boy)
                    .into(imageView);

            //设置 发消息的按钮
            String propertyUserId = item.getPropertyUserId();
            // The message button is hidden on the logged-in user's own row.
            boolean isLoginUser = propertyUserId.equals(UserInformationManager.getInstance().getUserId());
            if (isLoginUser) {
                tvSendMsg.setVisibility(View.GONE);
            } else {
                tvSendMsg.setVisibility(View.VISIBLE);
            }


            ImageView ivIsActived = helper.getView(R.id.iv_is_actived);
            TextView tvPass = helper.getView(R.id.tv_pass);
            int isCommitteeAdmit = item.getCommitteeAdmit();

            // For members with committeeAdmit 0, the activated icon is hidden. The pass button
            // appears only when the logged-in user has temporaryRole 3 or committee type
            // COMMITTEE_DIRECTOR.
            if (isCommitteeAdmit == 0) {


                ivIsActived.setVisibility(View.GONE);

                if (UserInformationManager.getInstance().getTemporaryRole() != 3
                        && !"COMMITTEE_DIRECTOR".equals(UserInformationManager.getInstance().getCommitteeType())) {
                    tvPass.setVisibility(View.GONE);

                } else {
                    tvPass.setVisibility(View.VISIBLE);

                }
            } else {

                ivIsActived.setVisibility(View.VISIBLE);

                tvPass.setVisibility(View.GONE);
            }

            TextView tvHouseName = helper.getView(R.id.tv_house_name);
            String roomNo = item.getRoomNo();
            // An empty room number shows a fallback label and background in place of the room.
            if (TextUtils.isEmpty(roomNo)) {
                tvHouseName.setBackground(getResources().getDrawable(R.drawable.bg_yzxx_wwsxx));
                tvHouseName.setText("未完善信息");
            } else {
                tvHouseName.setBackground(getResources().getDrawable(R.drawable.bg_yzxx_wsxx));
                tvHouseName.setText(roomNo);
            }


        }

        /**
         * With enable, the last character gets theme_blue and everything before it gets grey. For
         * example, a 3-character text gets blue on [2,3) and grey on [0,2). Without enable, the
         * whole text is grey. The EXCLUSIVE_INCLUSIVE flag lets text added at the end take the
         * blue span.
         */
        private void applyTempMarkSpan(SpannableString text, boolean enable) {

            if (enable) {

                NoUnderlineSpan mNoUnderlineSpan = new NoUnderlineSpan(R.color.theme_blue);
                text.setSpan(mNoUnderlineSpan,
                        text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                NoUnderlineSpan mNoUnderlineSpan1 = new NoUnderlineSpan(R.color.color_text_666666);
                text.setSpan(mNoUnderlineSpan1,
                        0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                NoUnderlineSpan mNoUnderlineSpan = new NoUnderlineSpan(R.color.color_text_666666);
                text.setSpan(mNoUnderlineSpan,
                        0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

        }

        /**
         * Reuses UnderlineSpan's draw hook only to set a colour; the underline is switched off.
         */
        class NoUnderlineSpan extends UnderlineSpan {
            /**
             * Colour resource id, resolved through getResources() each time the span is drawn.
             */
            private int textColor;

            public NoUnderlineSpan(int color) {
                this.textColor = color;
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(textColor));
                ds.setUnderlineText(false);
            }
        }
    }
}
