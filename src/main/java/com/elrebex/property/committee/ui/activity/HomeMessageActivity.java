/*
 * Shows one of two platform fragments, system messages and conversations, in the same container,
 * switched by a two-tab TabLayout. initData finds or adds both fragments under fixed tags and
 * shows the system one. Selecting a tab calls showTab, which records the position in currentTab
 * and swaps which fragment is visible. The right-hand button reads currentTab to choose which
 * fragment's mark-as-read method to call.
 */
package com.elrebex.property.committee.ui.activity;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.ui.fragment.msg.MyConversationFragment;
import com.elrebex.property.committee.ui.fragment.msg.SystemMessageFragment;

/**
 * 我的消息：系统消息 / 我的会话 两个标签，右上角"全部已读"作用于当前标签。
 */
public class HomeMessageActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.tab_status)
    TabLayout tabStatus;

    /**
     * The order sets the tab positions: index 0 must stay the system tab, because showTab and
     * onViewClicked treat position 0 as systemMessageFragment.
     */
    private String[] tabTitles = {"系统消息", "我的会话"};
    private SystemMessageFragment systemMessageFragment;
    private MyConversationFragment conversationFragment;
    /**
     * Starts at 0 to match initData, which shows the system fragment first; only showTab changes
     * it.
     */
    private int currentTab = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_home_message;
    }

    @Override
    public void initListener() {
        tabStatus.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        tvTitle.setText("我的消息");
        tvRightBtn.setText("全部已读");
        // Looking up by tag first lets fragments restored after recreation be reused, instead of
        // adding a second copy of each into fl_content.
        systemMessageFragment = (SystemMessageFragment) getFragmentManager().findFragmentByTag("system_message");
        conversationFragment = (MyConversationFragment) getFragmentManager().findFragmentByTag("my_conversation");
        // Platform fragments, shown and hidden in place so each keeps its list and refreshes in
        // onHiddenChanged.
        if (systemMessageFragment == null || conversationFragment == null) {
            systemMessageFragment = SystemMessageFragment.newInstance("系统消息");
            conversationFragment = MyConversationFragment.newInstance("我的会话");
            getFragmentManager().beginTransaction()
                    .add(R.id.fl_content, systemMessageFragment, "system_message")
                    .add(R.id.fl_content, conversationFragment, "my_conversation")
                    .hide(conversationFragment)
                    .commit();
        } else {
            getFragmentManager().beginTransaction()
                    .show(systemMessageFragment)
                    .hide(conversationFragment)
                    .commit();
        }
        // Adding the first tab selects it, which reaches showTab if the listener is already
        // attached; both fragment fields are set by this point.
        for (String title : tabTitles) {
            tabStatus.addTab(tabStatus.newTab().setText(title));
        }
    }

    private void showTab(int position) {
        currentTab = position;
        // Any position other than 0 maps to the conversation fragment.
        Fragment show = position == 0 ? systemMessageFragment : conversationFragment;
        Fragment hide = position == 0 ? conversationFragment : systemMessageFragment;
        // Hiding and showing in one transaction leaves the hidden fragment in place with its
        // state.
        getFragmentManager().beginTransaction().hide(hide).show(show).commit();
    }

    @OnClick({R.id.rl_back, R.id.rl_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.rl_right_btn:
                // Example: after the second tab is tapped, currentTab is 1, so the button calls
                // conversationFragment.markAllReadAndRefresh.
                if (currentTab == 0) {
                    systemMessageFragment.markAllMessagesRead();
                } else {
                    conversationFragment.markAllReadAndRefresh();
                }
                break;
        }
    }
}
