package com.elrebex.property.committee.ui.activity;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.ChatgroupMemberListBean;
import com.elrebex.property.committee.bean.CommitteeMemberBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.customview.CircleImageView;
import com.elrebex.property.committee.helper.EMMessageHelper;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 添加群聊联系人：列出还不在群里的同事（不含自己），勾选后加入群聊，成功后 RESULT_OK。
 * extras: memberList (ArrayList&lt;ChatgroupMemberListBean&gt;，含"add"/"delete"两个按钮项), groupId。
 */
public class AddChatGroupMemberActivity extends BaseActivity {

    @BindView(R.id.tv_left_btn)
    TextView tvLeftBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    private MyAdapter adapter;
    private String groupId;
    /** Huanxin ids already in the group. */
    private Set<String> memberIds = new HashSet<>();

    @Override
    public int getContentView() {
        return R.layout.activity_edit_chat_group_member;
    }

    @Override
    public void initListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadColleagues();
            }
        });
    }

    @Override
    public void initData() {
        tvTitle.setText("添加群聊联系人");
        tvLeftBtn.setText("取消");
        tvRightBtn.setText("完成");
        srl.setColorSchemeColors(refreshColorArray);
        groupId = getIntent().getStringExtra("groupId");
        List<ChatgroupMemberListBean> members = getIntent().getParcelableArrayListExtra("memberList");
        if (members != null) {
            for (ChatgroupMemberListBean member : members) {
                if (member.isMember()) {
                    memberIds.add(member.getUserHuanXinId());
                }
            }
        }
        adapter = new MyAdapter(R.layout.item_select_committee_members, null);
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        rvMember.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_do) {
                    List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> list = adapter.getData();
                    list.get(position).setChecked(!list.get(position).isChecked());
                    adapter.notifyItemChanged(position);
                    tvRightBtn.setText(checkedIds().isEmpty() ? "完成" : "完成" + checkedIds().size());
                }
            }
        });
        loadColleagues();
    }

    private void loadColleagues() {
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
                        CommitteeMemberBean body = response.body();
                        if (body.getCode() != 200) {
                            ToastUtils.showToast(body.getMessage());
                            return;
                        }
                        if (body.getResult().getStatus() != 0) {
                            ToastUtils.showToast(body.getResult().getInformation());
                            return;
                        }
                        String myHuanxinId = UserInformationManager.getInstance().getHuanxinUserName();
                        List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> list = new ArrayList<>();
                        for (CommitteeMemberBean.ResultBean.UserListBean group : body.getResult().getUserList()) {
                            for (CommitteeMemberBean.ResultBean.UserListBean.UsersBean user : group.getUsers()) {
                                String huanxinId = user.getHuanxinId();
                                // Without a chat account a colleague cannot join; members and self are left out.
                                if (TextUtils.isEmpty(huanxinId) || huanxinId.equals(myHuanxinId) || memberIds.contains(huanxinId)) {
                                    continue;
                                }
                                list.add(user);
                            }
                        }
                        adapter.setNewData(list);
                    }

                    @Override
                    public void onError(Response<CommitteeMemberBean> response) {
                        ToastUtils.showToast("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        srl.setRefreshing(false);
                    }
                });
    }

    private List<String> checkedIds() {
        List<String> ids = new ArrayList<>();
        for (CommitteeMemberBean.ResultBean.UserListBean.UsersBean user : adapter.getData()) {
            if (user.isChecked()) {
                ids.add(user.getHuanxinId());
            }
        }
        return ids;
    }

    @OnClick({R.id.tv_left_btn, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left_btn:
                finishAct();
                break;
            case R.id.tv_right_btn:
                addSelectedMembers();
                break;
        }
    }

    /** The owner adds directly; a member invites, which the group's member-can-invite style allows. */
    private void addSelectedMembers() {
        List<String> ids = checkedIds();
        if (ids.isEmpty()) {
            ToastUtils.showToast("未选择成员");
            return;
        }
        // Keeps the new members' names and avatars for the group chat.
        for (CommitteeMemberBean.ResultBean.UserListBean.UsersBean user : adapter.getData()) {
            if (user.isChecked()) {
                EMMessageHelper.getInstance().savaUserInfo(getApplication(), user.getHuanxinId(), user.getPropertyUserId(), user.getPropertyUserName(), user.getHeadImageUrl());
            }
        }
        final String[] newMembers = ids.toArray(new String[0]);
        createLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
                    String me = UserInformationManager.getInstance().getHuanxinUserName();
                    if (group != null && me != null && me.equals(group.getOwner())) {
                        EMClient.getInstance().groupManager().addUsersToGroup(groupId, newMembers);
                    } else {
                        EMClient.getInstance().groupManager().inviteUser(groupId, newMembers, null);
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    error = e.getDescription();
                }
                final String failInfo = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissLoadingDialog();
                        if (failInfo == null) {
                            ToastUtils.showToast("添加成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showToast("添加失败：" + failInfo);
                        }
                    }
                });
            }
        }).start();
    }

    public class MyAdapter extends BaseQuickAdapter<CommitteeMemberBean.ResultBean.UserListBean.UsersBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommitteeMemberBean.ResultBean.UserListBean.UsersBean item) {
            helper.setText(R.id.tv_user_name, item.getPropertyUserName());
            helper.getView(R.id.tv_is_manager).setVisibility(item.getTemporaryRole() == 3 ? View.VISIBLE : View.GONE);
            TextView tvPosition = helper.getView(R.id.tv_positon);
            if ("COMMITTEE_OWNER".equals(item.getUserTypeCode())) {
                tvPosition.setVisibility(View.VISIBLE);
                tvPosition.setText("业主");
            } else if (!TextUtils.isEmpty(item.getRoleName())) {
                tvPosition.setVisibility(View.VISIBLE);
                tvPosition.setText(item.getRoleName());
            } else {
                tvPosition.setVisibility(View.GONE);
            }
            helper.addOnClickListener(R.id.rl_do);
            CircleImageView imageView = helper.getView(R.id.iv_usericon);
            String url = TextUtils.isEmpty(item.getHeadImageUrl()) ? "aaa" : item.getHeadImageUrl();
            Picasso.with(AddChatGroupMemberActivity.this).load(url)
                    .placeholder(R.drawable.ic_moren_touxiang_boy)
                    .error(R.drawable.ic_moren_touxiang_boy)
                    .into(imageView);
            ImageView ivCheck = helper.getView(R.id.iv_check);
            ivCheck.setImageResource(item.isChecked() ? R.drawable.list_ic_yixuanze : R.drawable.list_ic_weixuanze);
        }
    }
}
