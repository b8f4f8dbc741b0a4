/*
 * Lists the chat groups the current user has joined and opens a group's chat when its row is
 * tapped. The list starts empty. Every onResume calls loadGroups, which fetches the joined groups
 * from the Hyphenate server on a worker thread and hands the result to the adapter on the UI
 * thread. A loading dialog is shown while the fetch runs. The top bar's add area opens the person
 * selection screen for building a group, and the back area closes the screen.
 */
package com.elrebex.property.committee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.adapter.GroupChatListAdapter;
import com.elrebex.property.committee.base.BaseActivity;

import java.util.List;

public class GroupChatListActivity extends BaseActivity {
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
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.rv_group_chat)
    RecyclerView rvGroupChat;
    /**
     * Its data is replaced as a whole by each successful loadGroups, and row clicks read their
     * group from it.
     */
    private GroupChatListAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_group_chat_list;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        tvTitle.setText("我的群组");
        tvRightBtn.setVisibility(View.GONE);
        rvGroupChat.setLayoutManager(new LinearLayoutManager(this));
        // Built with null data, so the list is empty until the first fetch finishes.
        adapter = new GroupChatListAdapter(R.layout.chat_group_item,null);
        rvGroupChat.setAdapter(adapter);
        rvGroupChat.setNestedScrollingEnabled(false);
        //点击跳转到群聊界面
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the list set by the
                // latest successful load.
                List<EMGroup> data = adapter.getData();
                GroupChatActivity.start(GroupChatListActivity.this,data.get(position).getGroupId());
            }
        });
    }

    /**
     * Shows the loading dialog, then makes a blocking server call on a new thread so the UI thread
     * is not held up while it runs.
     */
    private void loadGroups() {
        createLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //从服务器获取已加入的群组列表
                List<EMGroup> grouplist = null;
                try {
                    grouplist = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    // Copied into a final local so the UI-thread runnable can capture it.
                    final List<EMGroup> finalGrouplist = grouplist;
                    GroupChatListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setNewData(finalGrouplist);
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                } finally {
                    // Posted from finally so the dialog is dismissed after both success and
                    // failure.
                    GroupChatListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dissmissLoadingDialog();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * tv_right_btn is bound here but has no case below, so its clicks do nothing. It is also
     * hidden in initData.
     */
    @OnClick({R.id.rl_back, R.id.tv_right_btn, R.id.rl_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.rl_add:
            startAct(BuildGroupChatSelectPersonActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so groups created or left on other screens
        // show up on return.
        loadGroups();
    }
}
