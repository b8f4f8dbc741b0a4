/*
 * Lets the user pick colleagues from the managed district's member list and then creates a group
 * chat with them. initData sets up the title bar and the adapter, reads the group name from the
 * intent and calls loadMemberList. That method posts one request, flattens every group's users
 * except the current user into one list and gives it to the adapter, and swipe-to-refresh repeats
 * the same request. Tapping an item's rl_do view toggles that bean's checked flag. The right
 * button collects the checked users' chat ids and creates the group on a worker thread, then opens
 * GroupChatActivity when a group comes back.
 */
package com.elrebex.property.committee.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMGroup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.squareup.picasso.Picasso;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.CommitteeMemberBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.customview.CircleImageView;
import com.elrebex.property.committee.helper.EMMessageHelper;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建群聊，选择人页面
 *
 */
public class BuildGroupChatSelectPersonActivity extends BaseActivity {
    /**
     * The view fields below are filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.tv_left_btn)
    TextView tvLeftBtn;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;

    @Override
    public int getContentView() {
        return R.layout.activity_group_chat_select_person;
    }

    @Override
    public void initListener() {
        // A refresh repeats the full request and replaces the adapter's data with the newly parsed
        // list.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMemberList();
            }
        });

    }

    @Override
    public void initData() {
        tvTitle.setText("添加群聊联系人");
        tvRightBtn.setText("完成");
        tvLeftBtn.setText("取消");
        srl.setColorSchemeColors(refreshColorArray);
        // If the extra is missing this stays null and is passed unchanged to createChatGroup.
        groupName = getIntent().getStringExtra("groupName");
        // The adapter starts without data, and loadMemberList fills it once the response arrives.
        adapter = new MyAdapter(R.layout.item_select_committee_members, null);
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        rvMember.setAdapter(adapter);
        // A tap on the whole row does nothing; selection only changes through the rl_do child view
        // registered in convert.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_do:
                        // The flag is changed on the bean inside the adapter's own data, so it
                        // survives row rebinding and createGroupChat reads it later;
                        // notifyItemChanged redraws only that row's check icon.
                        List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> list = adapter.getData();
                        list.get(position).setChecked(!list.get(position).isChecked());
                        adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
        loadMemberList();
    }

    private void loadMemberList() {
        // Only page 1 with a page size of 1000 is requested, and no further pages are fetched;
        // tag(this) marks the request with this activity as its tag.
        OkGo.<CommitteeMemberBean>post(API.getQueryColleagueListUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("villageDeptId", UserInformationManager.getInstance().getManageDistrictId())
                .params("pageNum", 1)
                .params("pageCount", 1000)
                .execute(new JsonCallback<CommitteeMemberBean>(CommitteeMemberBean.class) {
                    @Override
                    public void onSuccess(Response<CommitteeMemberBean> response) {

                        CommitteeMemberBean committeeMemberBean = response.body();
                        // Two checks must pass: the outer code must equal 200, and then the result
                        // status must equal 0. A failure at either level shows that level's
                        // message.
                        if (committeeMemberBean.getCode() == 200) {
                            if (committeeMemberBean.getResult().getStatus() == 0) {
                                List<CommitteeMemberBean.ResultBean.UserListBean> userList = committeeMemberBean.getResult().getUserList();
                                List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> users = new ArrayList<>();
                                // Example: two groups with 3 and 2 users, one of whom is the
                                // current user, give 4 rows; a user listed in two groups appears
                                // twice.
                                for (int i = 0; i < userList.size(); i++) {
                                    List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> user = userList.get(i).getUsers();
                                    for (int j = 0; j < user.size(); j++) {
                                        // The current user is compared with each propertyUserId so
                                        // that the creator is never offered as a member.
                                        if (!UserInformationManager.getInstance().getUserId().equals(user.get(j).getPropertyUserId())) {
                                            users.add(user.get(j));
                                        }
                                    }
                                }
                                adapter.setNewData(users);
                            } else {
                                ToastUtils.showToast(committeeMemberBean.getResult().getInformation());
                            }
                        } else {
                            ToastUtils.showToast(committeeMemberBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<CommitteeMemberBean> response) {
                        // A network or parse failure shows a generic toast and leaves the current
                        // list as it is.
                        ToastUtils.showToast("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<CommitteeMemberBean, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after both success and error, so the refresh spinner stops
                        // either way.
                        super.onFinish();
                        srl.setRefreshing(false);
                    }
                });
    }

    /**
     * Each row shows the name, an optional admin tag, a position label, an avatar and a check
     * icon.
     */
    public class MyAdapter extends BaseQuickAdapter<CommitteeMemberBean.ResultBean.UserListBean.UsersBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommitteeMemberBean.ResultBean.UserListBean.UsersBean item) {
            ImageView ivCheck = helper.getView(R.id.iv_check);
            helper.setText(R.id.tv_user_name, item.getPropertyUserName());

            TextView tvPosition = helper.getView(R.id.tv_positon);
            TextView tvIsManager = helper.getView(R.id.tv_is_manager);//是否管理员
            // Rows are recycled, so the tag is set to GONE explicitly whenever the role is
            // anything other than 3.
            if (item.getTemporaryRole() == 3) {//临时角色为3，标记为管理员
                tvIsManager.setVisibility(View.VISIBLE);
            } else {
                tvIsManager.setVisibility(View.GONE);
            }

            // The owner type takes precedence over roleName, so such users always get the fixed
            // owner label; with neither value present the label is hidden.
            if ("COMMITTEE_OWNER".equals(item.getUserTypeCode())) {//业委，特殊处理
                tvPosition.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_positon, "业主");

            } else if (!TextUtils.isEmpty(item.getRoleName())) {
                tvPosition.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_positon, "" + item.getRoleName());
            } else {
                tvPosition.setVisibility(View.GONE);
            }
            // Registering rl_do is what routes its taps to onItemChildClick in initData.
            helper.addOnClickListener(R.id.rl_do);

            CircleImageView imageView = (CircleImageView) helper.getView(R.id.iv_usericon);
            // urlStr starts non-empty and is replaced only when the item has a head image URL; the
            // placeholder shows while loading and the error drawable shows if loading fails.
            String urlStr = "aaa";
            String headImageUrl = item.getHeadImageUrl();
            if (!TextUtils.isEmpty(headImageUrl)) {
                urlStr = headImageUrl;
            }
            Picasso.with(BuildGroupChatSelectPersonActivity.this).load(urlStr)
                    .placeholder(R.drawable.ic_moren_touxiang_boy)
                    .error(R.drawable.ic_moren_touxiang_boy)
                    .into(imageView);

            // The icon is set on every bind from the bean's flag, because recycled rows would
            // otherwise keep an earlier icon.
            if (item.isChecked()) {
                ivCheck.setImageResource(R.drawable.list_ic_yixuanze);
            } else {
                ivCheck.setImageResource(R.drawable.list_ic_weixuanze);
            }
        }
    }

    /**
     * Created in initData and read by the click handlers and by createGroupChat.
     */
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.tv_left_btn, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left_btn:
                finishAct();
                break;
            case R.id.tv_right_btn:
                createGroupChat();
                break;
        }
    }

    /**
     * Set once in initData from the launching intent.
     */
    private String groupName;

    private void createGroupChat() {
        // Collects the huanxinId of every checked bean, in list order.
        List<String> members = new ArrayList<>();
        List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                members.add(data.get(i).getHuanxinId());
            }
        }
        // With nothing selected, a toast is shown and no dialog or thread is started.
        if (members.size() == 0) {
            ToastUtils.showToast("未选择群聊成员");
            return;
        }
        String[] strings = new String[members.size()];
        final String[] s = members.toArray(strings);
        createLoadingDialog();
        // createChatGroup runs on a worker thread, and its result is passed back through
        // runOnUiThread because the dialog and the navigation must happen on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EMMessageHelper helper = EMMessageHelper.getInstance();
                final EMGroup chatGroup = helper.createChatGroup(groupName, "新建群聊", s);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissLoadingDialog();
                        // A null group only closes the dialog, and the screen stays open with the
                        // current selection.
                        if (chatGroup != null) {
                            GroupChatActivity.start(BuildGroupChatSelectPersonActivity.this, chatGroup.getGroupId());
                            finish();
                        }
                    }
                });
            }
        }).start();

    }
}
