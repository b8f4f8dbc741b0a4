/*
 * Lists votes in two pages, history and drafts, each an InitiateVoteListFragment inside a
 * ViewPager that is kept in step with a two-tab TabLayout. initData sets the title and add-button
 * text from the user's committee role, then builds the tabs and the pager. The add button starts
 * InitiateVoteActivity for a result. A RESULT_OK return makes onActivityResult find both page
 * fragments and reload them.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.ui.fragment.vote.InitiateVoteListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起/申请投票列表：历史记录(TYPE_VOTING) 与 草稿箱(TYPE_EXAMINE，可编辑删除) 两个标签，底部新建投票。
 */
public class InitiateVoteListActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tab_status)
    TabLayout tabStatus;
    @BindView(R.id.vp_vote_list)
    ViewPager vpVoteList;

    /**
     * Passed to startActForResult and checked again in onActivityResult; only results carrying
     * this code trigger a reload.
     */
    public static final int REQUEST_CODE = 100;
    private String[] tabTitles = {"历史记录", "草稿箱"};
    private InitiateVoteListFragment votingFragment, examineFragment;

    @Override
    public int getContentView() {
        return R.layout.activity_initiate_vote_list;
    }

    @Override
    public void initListener() {
        tabStatus.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab and pager listeners feed each other without looping: choosing the item
                // already shown does not fire onPageSelected, and selecting the current tab only
                // reaches the empty onTabReselected.
                vpVoteList.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vpVoteList.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions line up because the tab bar and the pager both hold exactly two
                // entries, so getTabAt does not return null here.
                tabStatus.getTabAt(position).select();
            }
        });
    }

    @Override
    public void initData() {
        // Putting the constant first makes a null committee type compare false. Example: a
        // non-director whose temporary role is 3 still gets the first text of each pair below.
        boolean initiate = "COMMITTEE_DIRECTOR".equals(UserInformationManager.getInstance().getCommitteeType())
                || UserInformationManager.getInstance().getTemporaryRole() == 3;
        tvTitle.setText(initiate ? "发起投票列表" : "申请投票列表");
        tvAdd.setText(initiate ? "+ 发起投票" : "+ 申请投票");
        tvRightBtn.setVisibility(View.GONE);
        for (String title : tabTitles) {
            tabStatus.addTab(tabStatus.newTab().setText(title));
        }
        // These instances are what the adapter returns from getItem. After recreation the adapter
        // may reuse restored fragments instead, which is why onActivityResult looks the pages up
        // again.
        votingFragment = InitiateVoteListFragment.newInstance("投票-历史记录", InitiateVoteListFragment.TYPE_VOTING);
        examineFragment = InitiateVoteListFragment.newInstance("投票-草稿箱", InitiateVoteListFragment.TYPE_EXAMINE);
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(votingFragment);
        fragments.add(examineFragment);
        vpVoteList.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Index i follows the list order: 0 is history (TYPE_VOTING) and 1 is drafts
                // (TYPE_EXAMINE), matching tabTitles.
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    @OnClick({R.id.rl_add, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_add:
                startActForResult(InitiateVoteActivity.class, REQUEST_CODE);
                break;
            case R.id.rl_back:
                finishAct();
                break;
        }
    }

    /** A new vote may land in either list, so both reload. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave both lists as they are.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            votingFragment = findPage(0, votingFragment);
            examineFragment = findPage(1, examineFragment);
            votingFragment.loadVoteList();
            examineFragment.loadVoteList();
        }
    }

    /** Returns the page fragment the pager adapter actually attached, e.g. one restored after recreation. */
    private InitiateVoteListFragment findPage(int position, InitiateVoteListFragment fallback) {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_vote_list + ":" + position);
        // Falls back to the field when no fragment with that tag is attached yet, or when the
        // attached one is of another class.
        return fragment instanceof InitiateVoteListFragment ? (InitiateVoteListFragment) fragment : fallback;
    }
}
