/*
 * Lets the owner of a Hyphenate chat group pick colleagues who are already in the group and remove
 * them. initData reads the current member list and the group id from the launching Intent.
 * loadMembers then fetches the district colleague list and keeps only those colleagues who are
 * group members, leaving out the current user. Tapping a row's rl_do toggles its checked flag on
 * the shared adapter data, and the right button shows how many rows are checked. Pressing that
 * button runs removeSelectedMembers, which checks ownership and removes each checked member on a
 * worker thread. When every removal succeeds, it returns RESULT_OK and closes.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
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
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.squareup.picasso.Picasso;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.ChatgroupMemberListBean;
import com.elrebex.property.committee.bean.CommitteeMemberBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.customview.CircleImageView;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeleteChatGroupMemberActivity extends BaseActivity {

    @BindView(R.id.tv_left_btn)
    TextView tvLeftBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Holds the flattened, filtered colleague rows; their checked flags are the selection that
     * removeSelectedMembers reads.
     */
    private MyAdapter adapter;

    /**
     * Group members passed in by the caller under "memberList"; entries whose user id is "add" or
     * "delete" are skipped when matching, so only the other entries count as group members.
     */
    private List<ChatgroupMemberListBean> existingMembers;
    /**
     * Hyphenate group id, used both to look up the owner and as the target of each removal.
     */
    private String groupId;

    @Override
    public int getContentView() {
        return R.layout.activity_edit_chat_group_member;
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reruns the same fetch; the onFinish callback in loadMembers turns the
        // spinner off again.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMembers();
            }
        });
    }

    @Override
    public void initData() {
        tvTitle.setText("删除群聊联系人");
        tvRightBtn.setText("完成");
        tvLeftBtn.setText("取消");
        srl.setColorSchemeColors(refreshColorArray);

        Intent intent = getIntent();
        existingMembers = intent.getParcelableArrayListExtra("memberList");
        groupId = intent.getStringExtra("groupId");
        // The adapter starts empty; rows arrive later through setNewData when the fetch succeeds.
        adapter = new MyAdapter(R.layout.item_select_committee_members, null);
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        rvMember.setAdapter(adapter);
        // Whole-row clicks do nothing; selection is driven only by the rl_do child view registered
        // in convert.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_do) {
                    List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> list =
                     adapter.getData();
                    // Flips the tapped row's flag in place; notifyItemChanged redraws only that
                    // row, so convert swaps its check icon.
                    list.get(position).setChecked(!list.get(position).isChecked());
                    adapter.notifyItemChanged(position);
                    // Recounts every checked row over the whole list instead of adding or
                    // subtracting one, so the label stays right after any sequence of taps; with
                    // rows 0 and 2 checked the button reads 完成2.
                    int count = 0;
                    for (int i =0; i<list.size(); i++) {
                        if(list.get(i).isChecked()){
                            count++;
                            tvRightBtn.setVisibility(View.VISIBLE);
                        }
                    }
                    tvRightBtn.setText("完成"+count);
                }
            }
        });
        // Initial fetch; existingMembers and groupId are set above because the success callback
        // filters against them.
        loadMembers();
    }

    /**
     * Requests the colleague list for the user's managed district as a single page of up to 1000
     * entries, so colleagues beyond that page cannot appear. The response is reduced to current
     * group members in three steps before it replaces the adapter data.
     */
    private void loadMembers() {
        PostRequest<CommitteeMemberBean> postRequest = OkGo.<CommitteeMemberBean>post(API.getQueryColleagueListUrl()).tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("villageDeptId", UserInformationManager.getInstance().getManageDistrictId())
                .params("pageNum", 1)
                .params("pageCount", 1000);
        postRequest.execute(new JsonCallback<CommitteeMemberBean>(CommitteeMemberBean.class) {
            @Override
            public void onSuccess(Response<CommitteeMemberBean> response) {
                CommitteeMemberBean body = response.body();
                // Two layers of status: code 200 means the call itself succeeded and result status
                // 0 means the query succeeded; each failure toasts its own server message.
                if (body.getCode() == 200) {
                    if (body.getResult().getStatus() == 0) {
                        List<CommitteeMemberBean.ResultBean.UserListBean> userList = body.getResult().getUserList();
                        //1 处理从网络获取到的成员列表， 一组一组的
                        List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> memberList = new ArrayList<>();
                        // The server returns users in groups; this flattens all groups into one
                        // list in their original order.
                        for (int i = 0; i < userList.size(); i++) {
                            List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> users = userList.get(i).getUsers();
                            for (int j = 0; j < users.size(); j++) {
                                memberList.add(users.get(j));
                            }
                        }

                        //2 群聊现有成员列表， 以环信id 作为键值， 存到map里
                        Map<String, ChatgroupMemberListBean> map1 = new HashMap<>();
                        // Keyed by Hyphenate id so each network row is matched with one map
                        // lookup; a duplicate id keeps the last entry.
                        for(int i=0; i<existingMembers.size(); i++){
                            if(!existingMembers.get(i).getUserId().equals("add") && !existingMembers.get(i).getUserId().equals("delete")){
                                map1.put(existingMembers.get(i).getUserHuanXinId(), existingMembers.get(i));
                            }
                        }

                        //3 从网络请求到的所有成员列表里， 挑出所有的群聊成员（不含自己）
                        List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> list = new ArrayList<>();
                        for(int i=0; i<memberList.size(); i++){
                            CommitteeMemberBean.ResultBean.UserListBean.UsersBean usersBean = memberList.get(i);
                            String  huanxinId = usersBean.getHuanxinId();
                            // The current user is skipped, so the owner can never select
                            // themselves for removal.
                            if(huanxinId.equals(UserInformationManager.getInstance().getHuanxinUserName())){
                                continue;
                            }

                            // Only colleagues already in the group survive; with existing members
                            // A and B and network rows A, B, C and the current user, the list
                            // becomes A, B.
                            if(map1.containsKey(huanxinId)){
                                list.add(usersBean);
                            }
                        }
                        // setNewData replaces all rows with the freshly parsed objects from this
                        // response.
                        adapter.setNewData(list);
                    } else {
                        ToastUtils.show(body.getResult().getInformation());
                    }
                } else {
                    ToastUtils.show(body.getMessage());
                }
            }

            @Override
            public void onError(Response<CommitteeMemberBean> response) {
                // A network or parse failure shows a generic retry toast, and the list keeps
                // whatever it showed before.
                ToastUtils.show("服务君开小差了，请稍后再试");
            }

            @Override
            public void onStart(Request<CommitteeMemberBean, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // OkGo calls onFinish after success or error, so the pull-to-refresh spinner stops
                // in both cases.
                srl.setRefreshing(false);
            }
        });
    }

    @OnClick({R.id.tv_left_btn, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        // The left button leaves without changes; the right button starts the removal.
        switch (view.getId()) {
            case R.id.tv_left_btn:
                finishAct();
                break;
            case R.id.tv_right_btn:
                removeSelectedMembers();
                break;
        }
    }

    /**
     * 首先要判断是不是群主
     */
    private void removeSelectedMembers() {
        // Only the Hyphenate group owner may remove members; the owner from getGroup is compared
        // with the current user's Hyphenate name.
        final EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        String owner = group.getOwner();
        if(!owner.equals(UserInformationManager.getInstance().getHuanxinUserName())){
            ToastUtils.show("您没有删除成员的权限");
            return;
        }
        // Collects the checked Hyphenate ids so an empty selection is caught before any dialog or
        // thread starts.
        final List<String> members = new ArrayList<>();
        final List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> data = adapter.getData();
        for (int i =0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                members.add(data.get(i).getHuanxinId());
            }
        }
        if (members.size() == 0) {
            ToastUtils.show("未选择成员");
            return;
        }
        // The loading dialog stays up until the UI-thread callback below dismisses it.
        createLoadingDialog();

        final String[] strings = new String[members.size()];
        members.toArray(strings);
        // removeUserFromGroup is a blocking call that throws HyphenateException, so the removals
        // run on a worker thread and the outcome is posted back with runOnUiThread, where views
        // and toasts may be touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A one-element array lets the anonymous Runnables share a mutable flag, since
                // captured locals must be effectively final.
                final boolean[] failed = {false};
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isChecked()) {
                        try {
                            // Members are removed one at a time by Hyphenate id; removals that
                            // already succeeded stay done even if a later one fails.
                            EMClient.getInstance().groupManager().removeUserFromGroup(groupId, data.get(i).getHuanxinId());
                        } catch (HyphenateException e) {
                            // A failed removal is logged and the loop continues. The success
                            // toast and RESULT_OK follow only when every removal succeeded.
                            e.printStackTrace();
                            failed[0] = true;
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissLoadingDialog();
                        if (failed[0]) {
                            ToastUtils.show("移除失败，请稍后再试");
                            return;
                        }
                        ToastUtils.show("移除成功");
                        // RESULT_OK lets the caller tell that every selected member was removed.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Renders one selectable colleague row per UsersBean; as an inner class it can pass the
     * activity to Picasso as the context.
     */
    public class MyAdapter extends BaseQuickAdapter<CommitteeMemberBean.ResultBean.UserListBean.UsersBean,BaseViewHolder>{

        public MyAdapter(int layoutResId, @Nullable List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommitteeMemberBean.ResultBean.UserListBean.UsersBean item) {
            ImageView ivCheck = helper.getView(R.id.iv_check);
            helper.setText(R.id.tv_user_name, item.getPropertyUserName());
            TextView tvPosition = helper.getView(R.id.tv_positon);
            TextView tvIsManager = helper.getView(R.id.tv_is_manager);

            // Every branch sets visibility both ways because rows are recycled; a temporary role
            // of 3 shows the tv_is_manager tag.
            if (item.getTemporaryRole() == 3) {
                tvIsManager.setVisibility(View.VISIBLE);
            } else {
                tvIsManager.setVisibility(View.GONE);
            }

            // The position label prefers a fixed label for COMMITTEE_OWNER users, otherwise uses
            // the role name, and hides when neither applies.
            if ("COMMITTEE_OWNER".equals(item.getUserTypeCode())) {
                tvPosition.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_positon, "业主");
            } else if (!TextUtils.isEmpty(item.getRoleName())) {
                tvPosition.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_positon, "" + item.getRoleName());
            } else {
                tvPosition.setVisibility(View.GONE);
            }

            // Registers rl_do so its taps reach the activity's OnItemChildClickListener, which
            // toggles the check.
            helper.addOnClickListener(new int[]{R.id.rl_do});

            CircleImageView imageView = helper.getView(R.id.iv_usericon);
            // Picasso rejects an empty path, so a fixed non-empty string is loaded when no head
            // image is set; the load then fails and the error drawable shows the default avatar.
            String url = "aaa";
            String headImageUrl = item.getHeadImageUrl();
            if (!TextUtils.isEmpty(headImageUrl)) {
                url = headImageUrl;
            }

            Picasso.with(DeleteChatGroupMemberActivity.this)
                    .load(url)
                    .placeholder(R.drawable.ic_moren_touxiang_boy)
                    .error(R.drawable.ic_moren_touxiang_boy)
                    .into(imageView);

            // The check icon mirrors the model flag, so toggles survive scrolling and rebinding.
            if (item.isChecked()) {
                ivCheck.setImageResource(R.drawable.list_ic_yixuanze);
            } else {
                ivCheck.setImageResource(R.drawable.list_ic_weixuanze);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through
        // DeleteChatGroupMemberActivity_ViewBinding.
        ButterKnife.bind(this);
    }

}
