/*
 * Manages one chat group, chosen by the "groupId" intent extra. It shows the group's name and a
 * five-column grid of members followed by an add tile and a delete tile, and lets the user rename
 * the group, change its members or leave it. Member loading and leaving run on worker threads and
 * post their results back with runOnUiThread. The rename and member screens are started for a
 * result, and onActivityResult uses the request code to refresh either the name or the member
 * grid. Leaving destroys the group if the current user owns it and otherwise leaves it, then
 * closes this screen with RESULT_GROUP_EXITED.
 */
package com.elrebex.property.committee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.squareup.picasso.Picasso;
import com.rentalio.loadingview.ADialog;
import com.elrebex.commonutils.customview.ToggleButton;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.ChatgroupMemberListBean;
import com.elrebex.property.committee.entity.HuanXinUserInfoEntity;
import com.elrebex.property.committee.helper.EMMessageHelper;
import com.elrebex.property.committee.manager.UserInformationManager;

import java.util.ArrayList;
import java.util.List;

public class GroupChatManageActivity extends BaseActivity {
    /**
     * Request codes tell onActivityResult which child screen returned: 100 for rename, 200 for
     * adding or deleting members.
     */
    public static final int REQUEST_EDIT_NAME = 100;
    public static final int REQUEST_MEMBER_CHANGE =200;
    /**
     * Result code returned to whoever started this screen once the user has left or destroyed the
     * group.
     */
    public static final int RESULT_GROUP_EXITED = 300;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.rv_group_member)
    RecyclerView rvGroupMember;
    @BindView(R.id.tv_edit_name)
    RelativeLayout tvEditName;
    @BindView(R.id.tob_to_to_top)
    ToggleButton tobToToTop;
    @BindView(R.id.tob_msg_unremind)
    ToggleButton tobMsgUnremind;
    @BindView(R.id.tv_exit_group)
    TextView tvExitGroup;
    @BindView(R.id.activity_mchat)
    LinearLayout activityMchat;
    @BindView(R.id.iv1)
    ImageView iv1;
    private MyAdapter adapter;
    private String groupId;
    /**
     * Taken once from the group manager in initData and read for the owner and name afterwards.
     */
    private EMGroup group;

    @Override
    public int getContentView() {
        return R.layout.activity_group_chat_manage;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        tvTitle.setText("群聊管理");
        tvRightBtn.setVisibility(View.GONE);
        groupId = getIntent().getStringExtra("groupId");
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        // An empty group name is shown as a fixed placeholder text.
        tvGroupName.setText(TextUtils.isEmpty(group.getGroupName())?"未命名":group.getGroupName());
        rvGroupMember.setLayoutManager(new GridLayoutManager(this,5));
        adapter = new MyAdapter(R.layout.item_chat_group_member_list,null);
        rvGroupMember.setAdapter(adapter);
        loadMembers();
    }

    /**
     * Collects the owner first, then pages through the group's members on a worker thread, 20 per
     * request. Each request passes the previous cursor, or "" for the first one. The loop stops
     * when the cursor is empty or a page comes back short. For example, 45 members arrive as 20,
     * 20 and 5, and the short page of 5 ends the loop. A failed request breaks out and keeps the
     * members gathered so far.
     */
    private void loadMembers() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ChatgroupMemberListBean> chatgroupMemberListBeanList = new ArrayList<>();
                final List<String> memberList = new ArrayList<>();
                EMCursorResult<String> result = null;
                final int pageSize = 20;
                //添加群主到成员列表
                memberList.add(group.getOwner());
                do {
                    try {
                        result = EMClient.getInstance().groupManager().fetchGroupMembers(groupId,
                                result != null ? result.getCursor() : "", pageSize);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        break;
                    }
                    //加群成员
                    if (result.getData() != null) {
                        memberList.addAll(result.getData());
                    }
                } while (!TextUtils.isEmpty(result.getCursor()) && result.getData().size() == pageSize);

                // The list is built and set on the UI thread. Members get an empty first argument
                // and their Hyphenate id as the second. The two trailing entries carry "add" and
                // "delete" as the first argument, which is what getUserId returns and what the
                // click listener and convert switch on.
                GroupChatManageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < memberList.size(); i++) {
                            chatgroupMemberListBeanList.add(new ChatgroupMemberListBean("",memberList.get(i)));
                        }
                        chatgroupMemberListBeanList.add(new ChatgroupMemberListBean("add",""));
                        chatgroupMemberListBeanList.add(new ChatgroupMemberListBean("delete",""));
                        adapter.setNewData(chatgroupMemberListBeanList);
                    }
                });
            }
        }).start();

        //点击增加成员或减少成员
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<ChatgroupMemberListBean> data = adapter.getData();
                if (view.getId() == R.id.iv_edit) {
                    //判断增加成员或减少成员
                    switch (data.get(position).getUserId()) {
                        case "add":
                            //增加成员
                            Intent intent = new Intent(GroupChatManageActivity.this,AddChatGroupMemberActivity.class);
                            // The whole current list is passed on, including the add and delete
                            // entries.
                            intent.putParcelableArrayListExtra("memberList",(ArrayList)data);
                            intent.putExtra("groupId",groupId);
                            startActivityForResult(intent,REQUEST_MEMBER_CHANGE);
                            break;
                        case "delete":
                            Intent intent1 = new Intent(GroupChatManageActivity.this,DeleteChatGroupMemberActivity.class);
                            intent1.putParcelableArrayListExtra("memberList",(ArrayList)data);
                            intent1.putExtra("groupId",groupId);
                            startActivityForResult(intent1,REQUEST_MEMBER_CHANGE);
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unsuccessful child screens leave the name and members as they are.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //修改名称成功
            case REQUEST_EDIT_NAME:
                // Reads the name from the same group object again, so it shows whatever name that
                // object now holds.
                tvGroupName.setText(TextUtils.isEmpty(group.getGroupName())?"未命名":group.getGroupName());
                break;
            case REQUEST_MEMBER_CHANGE:
                //添加或减少成员成功
                loadMembers();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * tv_right_btn has no case, so its clicks are ignored. It is hidden in initData.
     */
    @OnClick({R.id.rl_back, R.id.tv_right_btn, R.id.tv_edit_name, R.id.tv_exit_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.tv_edit_name:
                Intent intent = new Intent(this,ChangeChatGroupNameActivity.class);
                intent.putExtra("groupId",groupId);
                intent.putExtra("groupName",group.getGroupName());
                startActivityForResult(intent,REQUEST_EDIT_NAME);
                break;
            case R.id.tv_exit_group:
                // Asks for confirmation first. Only the left "确定" button calls exitGroup, and the
                // right button just closes the dialog.
                getStatusDialog().init().setDoubleListener(new ADialog.DoubleButtonListener() {
                    @Override
                    public boolean onDoubleLeftCallback() {
                        exitGroup();
                        return true;
                    }

                    @Override
                    public boolean onDoubleRightCallback() {
                        return true;
                    }
                }).show("您确认要删除并退出群聊吗？","确定","取消");
                break;
        }
    }

    /**
     * Shows the loading dialog and runs the blocking group call on a new thread. Both the failure
     * and success paths dismiss the dialog on the UI thread.
     */
    private void exitGroup() {
        //在子线程中调用方法
        createLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String owner = group.getOwner();
                    List<String> members = group.getMembers();
                    final String textHuanxingName = UserInformationManager.getInstance().getHuanxinUserName();
                    // Compares the current user's Hyphenate name with the owner. The owner
                    // destroys the group for everyone, and any other member only leaves it.
                    if (textHuanxingName.equals(owner)) {
                        //解散群组
                        EMClient.getInstance().groupManager().destroyGroup(groupId);
                    } else {
                        //退出群聊
                        EMClient.getInstance().groupManager().leaveGroup(groupId);
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    // On failure it dismisses the dialog and shows a toast, then returns so the
                    // success path below does not run.
                    GroupChatManageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dissmissLoadingDialog();
                            ToastUtils.show("退出群聊失败");
                        }
                    });
                    return;
                }
                GroupChatManageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissLoadingDialog();
                        // Closes this screen with RESULT_GROUP_EXITED so the caller can react to
                        // the group being gone.
                        setResult(RESULT_GROUP_EXITED);
                        finish();
                    }
                });

            }
        }).start();
    }

    /**
     * Renders each entry either as a member, with avatar and name, or as an add or delete tile,
     * depending on isMember.
     */
    public class MyAdapter extends BaseQuickAdapter<ChatgroupMemberListBean,BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<ChatgroupMemberListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatgroupMemberListBean item) {
            ImageView ivEdit = (ImageView) helper.getView(R.id.iv_edit);
            LinearLayout llUser = (LinearLayout) helper.getView(R.id.ll_user);
            LinearLayout llEdit = (LinearLayout) helper.getView(R.id.ll_edit);
            // Registers iv_edit for child clicks so the adapter's OnItemChildClickListener
            // receives them.
            helper.addOnClickListener(new int[]{R.id.iv_edit});
            ImageView ivUserPhoto = (ImageView) helper.getView(R.id.iv_user_head);
            try {
                // Looks up user info on every bind, including the add and delete tiles, whose
                // Hyphenate id is empty.
                HuanXinUserInfoEntity userBean = EMMessageHelper.getInstance().getUserInfoByHuanxinId(getApplication(), item.getUserHuanXinId());
                if (item.isMember()) {
                    //显示成员
                    llUser.setVisibility(View.VISIBLE);
                    llEdit.setVisibility(View.GONE);
                    helper.setText(R.id.tv_user_name, userBean.getUserName());
                    // When there is no avatar URL, the default drawable is loaded, and it is also
                    // used as the placeholder and error image.
                    if (!TextUtils.isEmpty(userBean.getHeadImage())) {
                        Picasso.with(GroupChatManageActivity.this).load(userBean.getHeadImage()).placeholder(R.drawable.ic_moren_touxiang_boy).error(R.drawable.ic_moren_touxiang_boy).into(ivUserPhoto);
                    } else {
                        Picasso.with(GroupChatManageActivity.this).load(R.drawable.ic_moren_touxiang_boy).placeholder(R.drawable.ic_moren_touxiang_boy).error(R.drawable.ic_moren_touxiang_boy).into(ivUserPhoto);
                    }
                } else {
                    //显示图标
                    llUser.setVisibility(View.GONE);
                    llEdit.setVisibility(View.VISIBLE);
                    // Shows the blue add icon or the blue subtract icon, matched on the entry's
                    // user id string.
                    switch (item.getUserId()) {
                        case "add":
                            ivEdit.setImageResource(R.drawable.bg_ic_add_blue);
                            break;
                        case "delete":
                            ivEdit.setImageResource(R.drawable.bg_ic_subtract_blue);
                            break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
