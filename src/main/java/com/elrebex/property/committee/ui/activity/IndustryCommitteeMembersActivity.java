/*
 * Shows a paged, searchable list of committee members and owners for the current user's village,
 * and lets the user chat with a member, approve an owner's certification, or delete a member.
 * Pull-to-refresh, each edit of the search box and initData call reloadFirstPage; load-more calls
 * loadNextPage. Both go through loadMembers, which posts the keywords and page number and then
 * replaces or appends the adapter's rows. A generation counter shared by these methods drops
 * responses to requests sent before the latest reload, and pageNum only advances after a page
 * arrives. passAudit and deleteMember find the affected row again by user id before they change
 * the adapter.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.elrebex.property.committee.bean.PassTheAuditResultBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.customview.CircleImageView;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;

import java.util.ArrayList;
import java.util.List;

/**
 * 业委会成员界面
 */

public class IndustryCommitteeMembersActivity extends BaseActivity {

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
    /**
     * Next page to request. A reload sets it back to 1, and it only moves forward when a response
     * arrives, so a failed load-more asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Tells the next loadMembers call whether to append rows or replace them; loadMembers captures
     * it when the request is sent.
     */
    private boolean loadingMore = false;
    /**
     * Bumped on every first-page reload. Responses of requests sent before the latest reload are
     * ignored.
     */
    private int listGeneration = 0;
    /**
     * Created in initData and read by loadMembers, passAudit, deleteMember and indexOfMember, so
     * none of them may run before initData.
     */
    private MyAdapter adapter;


    @Override
    public int getContentView() {
        return R.layout.activity_industry_committee_members;
    }

    @Override
    public void initListener() {
        // Refresh restarts the list at page 1, while load-more asks for the following page and
        // keeps the current rows.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//下拉刷新
                reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//加载更多
                loadNextPage();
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
                // Each edit starts a new first-page request. Requests for earlier keywords are
                // still sent, but their responses fail the generation check, so only the latest
                // keywords fill the list.
                reloadFirstPage();
            }
        });

    }

    @Override
    public void initData() {
        tvTitle.setText("业主信息");

        tvRightBtn.setVisibility(View.GONE);

        srl.setRefreshHeader(new ClassicsHeader(this));
        srl.setRefreshFooter(new ClassicsFooter(this));

        // Starts with no rows; the first loadMembers response fills it.
        adapter = new MyAdapter(R.layout.item_committee_owner_members, null);
        rvMember.setLayoutManager(new LinearLayoutManager(this));

        rvMember.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {

                // Only users whose temporary role is 3 or whose type code is COMMITTEE_DIRECTOR
                // get the delete dialog. convert uses the same test to show the pass button.
                if (UserInformationManager.getInstance().getTemporaryRole() == 3 || "COMMITTEE_DIRECTOR".equals(UserInformationManager.getInstance().getUserTypeCode())) {
                    // This dialog puts confirm ("确定") on the left, so deletion happens in the left
                    // callback. The pass dialog below puts confirm on the right.
                    getStatusDialog().init().setDoubleListener(new ADialog.DoubleButtonListener() {
                        @Override
                        public boolean onDoubleLeftCallback() {

                            List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> list = adapter.getData();
                            // Reads the row at the position pressed. deleteMember still looks the
                            // row up again by id before removing it.
                            CommitteeMemberBean.ResultBean.UserListBean.UsersBean usersBean = list.get(position);
                            deleteMember(usersBean.getPropertyUserId(), position);
                            return true;
                        }

                        @Override
                        public boolean onDoubleRightCallback() {
                            return true;
                        }
                    }).show("您确定要删除该成员吗？", "确定", "取消");
                }
                // The long click is reported as not consumed, whether or not the dialog was shown.
                return false;
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> list = adapter.getData();
                final CommitteeMemberBean.ResultBean.UserListBean.UsersBean usersBean = list.get(position);
                switch (view.getId()) {
                    case R.id.tv_send_msg:
                        // The extras are filled before the checks. The Huanxin check below reads
                        // its id back from this intent.
                        Intent intent = new Intent(IndustryCommitteeMembersActivity.this, ChatActivity.class);
                        intent.putExtra("friendHuanxinId", usersBean.getHuanxinId());
                        intent.putExtra("friendName", usersBean.getPropertyUserName());
                        intent.putExtra("friendIcon", usersBean.getHeadImageUrl());
                        intent.putExtra("userId", usersBean.getPropertyUserId());
                        // Refuses to chat with the logged-in user. convert already hides
                        // tv_send_msg on that user's own row.
                        if (usersBean.getPropertyUserId().equals(UserInformationManager.getInstance().getUserId())) {
                            ToastUtils.show("不能和自己聊天");
                            return;
                        }
                        if (TextUtils.isEmpty(intent.getStringExtra("friendHuanxinId"))) {
                            ToastUtils.show("对方没有注册环信");
                            return;
                        }
                        startActivity(intent);
                        break;


                    case R.id.tv_pass:

                        // Here "取消" is the left button and "确定" the right, so passAudit runs only
                        // from the right callback.
                        getStatusDialog().init().setDoubleListener(new ADialog.DoubleButtonListener() {
                            @Override
                            public boolean onDoubleLeftCallback() {
                                return true;
                            }

                            @Override
                            public boolean onDoubleRightCallback() {
                                passAudit(usersBean.getPropertyUserId(), position);
                                return true;
                            }
                        }).show("您确定要通过该业主的认证吗？确认后，将成为已认证业主", "取消", "确定");
                        break;

                }

            }
        });

        // Loads the first page once the adapter and listeners are in place.
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        // Makes every request still in flight stale. For example, if a generation 3 request is
        // pending and the user types, the generation becomes 4 and the generation 3 response is
        // dropped at the check in onSuccess.
        listGeneration++;
        pageNum = 1;
        loadingMore = false;
        loadMembers();
    }

    private void loadNextPage() {
        // Does not change the generation, so its result is kept unless a reload starts before it
        // returns.
        loadingMore = true;
        loadMembers();
    }

    private void loadMembers() {
        // Takes copies of the fields, because a reload or another load-more can change them before
        // the callback runs.
        final int generation = listGeneration;
        final int requestedPage = pageNum;
        final boolean append = loadingMore;
        // Sends the search keywords trimmed, with the current page number and a fixed page size of
        // 10.
        OkGo.<CommitteeMemberBean>post(API.getQueryColleagueListUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("villageDeptId", UserInformationManager.getInstance().getVillageDeptId())
                .params("keywords", etSearchMember.getText().toString().trim())
                .params("pageNum", pageNum)
                .params("pageCount", 10)
                .execute(new JsonCallback<CommitteeMemberBean>(CommitteeMemberBean.class) {


                    @Override
                    public void onSuccess(Response<CommitteeMemberBean> response) {
                        // Drops a stale response. onFinish still runs for it and stops the refresh
                        // and load-more indicators.
                        if (generation != listGeneration) {
                            return;
                        }
                        CommitteeMemberBean body = response.body();

                        // A code of 200 and a result status of 0 both mean success. Otherwise the
                        // result's information or the body's message is shown as a toast.
                        if (body.getCode() == 200) {
                            if (body.getResult().getStatus() == 0) {
                                // The result arrives as groups of users and is flattened in group
                                // order. For example, groups holding 2 and 3 users give 5 rows.
                                List<CommitteeMemberBean.ResultBean.UserListBean> userList = body.getResult().getUserList();
                                List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> memberList = new ArrayList<>();
                                for (int i = 0; i < userList.size(); i++) {
                                    List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> users = userList.get(i).getUsers();
                                    for (int j = 0; j < users.size(); j++) {
                                        memberList.add(users.get(j));
                                    }
                                }

                                // Sets the next page from the page this request asked for, not
                                // from the field. Page 2 returning makes it 3, even if that page
                                // came back empty.
                                pageNum = requestedPage + 1;
                                if (append) {
                                    adapter.addData(memberList);
                                } else {
                                    adapter.setNewData(memberList);
                                }

                            } else {
                                ToastUtils.show(body.getResult().getInformation());

                            }
                        } else {
                            ToastUtils.show(body.getMessage());
                        }
                    }


                    @Override
                    public void onError(Response<CommitteeMemberBean> response) {
                        // Only shows a toast. The rows and pageNum are left as they were.
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<CommitteeMemberBean, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The callback does not know whether a refresh or a load-more started it,
                        // so it ends both indicators.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                });
    }


    /**
     * 认证业主
     */
    private void passAudit(final String userId, final int position) {
        // On success, marks the row as both admitted and registered in memory instead of
        // reloading. The redrawn row then hides the pass button, shows the certified icon and
        // drops the "/临" suffix.
        OkGo.<PassTheAuditResultBean>post(API.getMarkUserAsOursUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("targetUserId", userId)
                .execute(new JsonCallback<PassTheAuditResultBean>(PassTheAuditResultBean.class) {
                    @Override
                    public void onSuccess(Response<PassTheAuditResultBean> response) {
                        PassTheAuditResultBean body = response.body();

                        if (body.getCode() == 200) {

                            if (body.getResult().getStatus() == 0) {
                                showSingleBtnSuccessfulDialog("审核成功");

                                // Looks the row up again by id, since the list may have been
                                // reloaded or changed while the request was pending. It does
                                // nothing if the member is no longer listed.
                                int index = indexOfMember(userId);
                                if (index >= 0) {
                                    List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> list = adapter.getData();
                                    CommitteeMemberBean.ResultBean.UserListBean.UsersBean usersBean = list.get(index);
                                    usersBean.setCommitteeAdmit(1);
                                    usersBean.setCommitteeRegist(1);
                                    // Puts the changed bean back at the same index and notifies
                                    // that row, so convert draws it again.
                                    adapter.setData(index, usersBean);
                                }

                            } else {
                                showSingleBtnFailDialog("请求失败，请重试");
                            }

                        } else {
                            ToastUtils.show(body.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<PassTheAuditResultBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<PassTheAuditResultBean, ? extends Request> request) {
                        super.onStart(request);
                        // Shows the loading dialog while the request runs. onFinish closes it
                        // after success or error.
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
     * 删除业委会成员
     */
    private void deleteMember(final String userId, final int position) {
        // Asks the server to delete the given user. On success, the row is removed from the list
        // without a reload.
        OkGo.<PassTheAuditResultBean>post("https://api.committee-app.example/prop-service/Service")
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("del_user_id", userId)
                .params("service", "userService")
                .params("function", "del_user")
                .execute(new JsonCallback<PassTheAuditResultBean>(PassTheAuditResultBean.class) {
                    @Override
                    public void onSuccess(Response<PassTheAuditResultBean> response) {
                        PassTheAuditResultBean body = response.body();

                        if (body.getCode() == 200) {

                            if (body.getResult().getStatus() == 0) {

                                // Looks the row up again by id rather than trusting the pressed
                                // position, because the list may have changed while the dialog and
                                // the request were open.
                                int index = indexOfMember(userId);
                                if (index >= 0) {
                                    adapter.remove(index);
                                }
                                showSingleBtnSuccessfulDialog("删除成功");


                            } else {
                                showSingleBtnFailDialog("请求失败，请重试");
                            }

                        } else {
                            ToastUtils.show(body.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<PassTheAuditResultBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<PassTheAuditResultBean, ? extends Request> request) {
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
     * Scans the rows in order and returns the index of the first one whose property user id equals
     * userId, or -1 if none matches. userId must not be null, since equals is called on it.
     */
    private int indexOfMember(String userId) {
        List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (userId.equals(list.get(i).getPropertyUserId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects the @OnClick handler through
        // IndustryCommitteeMembersActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            // initData hides this button, and this case takes no action.
            case R.id.tv_right_btn:
                break;
        }
    }


    /**
     * An inner class, so it can use the activity's resources and the activity as Picasso's
     * context.
     */
    public class MyAdapter extends BaseQuickAdapter<CommitteeMemberBean.ResultBean.UserListBean.UsersBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, CommitteeMemberBean.ResultBean.UserListBean.UsersBean item) {

            helper.setText(R.id.tv_user_name, item.getPropertyUserName())
                    .setText(R.id.tv_phonenum, item.getTel() + "");
            TextView tvPositon = helper.getView(R.id.tv_positon);

            TextView tvIsManager = helper.getView(R.id.tv_is_manager);


            // Shows the manager badge only for rows whose temporary role is 3.
            if (item.getTemporaryRole() == 3) {
                tvIsManager.setVisibility(View.VISIBLE);
            } else {
                tvIsManager.setVisibility(View.GONE);
            }


            // Picks the position label: the owner type code shows "业主"; otherwise a non-empty role
            // name is shown; otherwise the label is hidden.
            if ("COMMITTEE_OWNER".equals(item.getUserTypeCode())) {
                //业主
                tvPositon.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_positon, "业主");

            } else if (!TextUtils.isEmpty(item.getRoleName())) {
                //成员
                tvPositon.setVisibility(View.VISIBLE);
                // A committeeRegist of 0 marks a temporary member. For example, role "委员" becomes
                // "委员/临".
                boolean isCommitteeRegistZero = item.getCommitteeRegist() == 0;
                SpannableString ss;


                if (isCommitteeRegistZero) {
                    // 为临时成员

                    ss = new SpannableString(item.getRoleName() + "/临");

                    // Colors the final "临" differently from the rest of the label.
                    applyRoleSpans(ss, true);
                } else {
                    ss = new SpannableString(item.getRoleName());
                    applyRoleSpans(ss, false);
                }

                helper.setText(R.id.tv_positon, ss);
            } else {
                tvPositon.setVisibility(View.GONE);
            }


            TextView tvSendMsg = helper.getView(R.id.tv_send_msg);

            // Registers both child views on every bind, so that onItemChildClick receives their
            // taps.
            helper.addOnClickListener(new int[]{R.id.tv_send_msg});
            helper.addOnClickListener(new int[]{R.id.tv_pass});

            CircleImageView civIcon = helper.getView(R.id.iv_usericon);
            String headImageUrl = item.getHeadImageUrl();
            // Picasso rejects an empty path, so an empty URL is replaced with a non-empty one. The
            // placeholder and error drawable then stand in for the avatar.
            if (TextUtils.isEmpty(headImageUrl)) {
                headImageUrl = "aaa";
            }

            Picasso.with(IndustryCommitteeMembersActivity.this).load(headImageUrl).placeholder(R.drawable.ic_moren_touxiang_boy).error(R.drawable.ic_moren_touxiang_boy).into(civIcon);
            String propertyUserId = item.getPropertyUserId();
            // propertyUserId must not be null here. The message button is hidden on the logged-in
            // user's own row, matching the check in onItemChildClick.
            if (propertyUserId.equals(UserInformationManager.getInstance().getUserId())) {
                tvSendMsg.setVisibility(View.GONE);
            } else {
                tvSendMsg.setVisibility(View.VISIBLE);
            }

            ImageView ivIsActived = helper.getView(R.id.iv_is_actived);
            TextView tvPass = helper.getView(R.id.tv_pass);

            int cA = item.getCommitteeAdmit();
            // A committeeAdmit of 0 means not certified. The pass button then appears only for the
            // same users who may delete members.
            if (cA == 0) {
                //未认证
                ivIsActived.setVisibility(View.GONE);


                if (UserInformationManager.getInstance().getTemporaryRole() == 3 || "COMMITTEE_DIRECTOR".equals(UserInformationManager.getInstance().getUserTypeCode())) {
                    tvPass.setVisibility(View.VISIBLE);
                } else {
                    tvPass.setVisibility(View.GONE);
                }

            } else {
                //已认证
                ivIsActived.setVisibility(View.VISIBLE);
                tvPass.setVisibility(View.GONE);
            }

            TextView tvHouseName = helper.getView(R.id.tv_house_name);
            String roomNo = item.getRoomNo();
            // A row with no room number shows "未完善信息" on a different background.
            if (TextUtils.isEmpty(roomNo)) {
                tvHouseName.setBackground(getResources().getDrawable(R.drawable.bg_yzxx_wwsxx));
                tvHouseName.setText("未完善信息");
            } else {
                tvHouseName.setBackground(getResources().getDrawable(R.drawable.bg_yzxx_wsxx));
                tvHouseName.setText(roomNo);
            }


        }

        /**
         * Colors the role label. For a temporary role, only the last character gets theme_blue and
         * the rest gets gray. For example, in "委员/临" (length 4) the range [3,4) is blue and [0,3)
         * is gray, including the slash. SPAN_EXCLUSIVE_INCLUSIVE also extends the blue to text
         * inserted at the end.
         */
        private void applyRoleSpans(SpannableString ss, boolean isTempRole) {

            if (isTempRole) {
                NoUnderlineSpan mNoUnderlineSpan = new NoUnderlineSpan(R.color.theme_blue);
                ss.setSpan(mNoUnderlineSpan, ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                NoUnderlineSpan mNoUnderlineSpan1 = new NoUnderlineSpan(R.color.color_text_666666);
                ss.setSpan(mNoUnderlineSpan1, 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                NoUnderlineSpan mNoUnderlineSpan2 = new NoUnderlineSpan(R.color.color_text_666666);
                ss.setSpan(mNoUnderlineSpan2, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        /**
         * Subclasses UnderlineSpan only to reach updateDrawState. That method sets the text color
         * from the resource id each time it draws and turns the underline off, so the span acts
         * purely as a color span.
         */
        class NoUnderlineSpan extends UnderlineSpan {

            private int colorRes;

            public NoUnderlineSpan(int color) {
                this.colorRes = color;
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(colorRes));
                ds.setUnderlineText(false);
            }
        }
    }
}
