/*
 * Shows opinions in two pages, pending and awaiting confirmation, with a tab bar and a pager kept
 * in step by two listeners. The right-hand button toggles batch select mode on the pending
 * fragment and is shown only on the first page. The two fragments report back through callbacks. A
 * finished batch ends select mode and reloads the confirmation page. A finished confirmation
 * reloads the pending page. The activity keeps selectMode as its own copy of the fragment's mode,
 * so every toggle must update both.
 */
package com.elrebex.property.committee.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.ui.fragment.suggest.SuggestToAssignListFragment;
import com.elrebex.property.committee.ui.fragment.suggest.SuggestToDealFragmentList;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见处理：待处理(指派/处理，可批量处理) 与 待确认 两个标签。
 */
public class SuggestionDealListActivity extends BaseActivity implements
        SuggestToAssignListFragment.OnResultListener, SuggestToDealFragmentList.DealCallback {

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
    @BindView(R.id.vp_suggest_list)
    ViewPager vpSuggestList;

    /**
     * Order must match the fragment list: index 0 is the pending page, index 1 the confirmation
     * page.
     */
    private String[] tabTitles = {"待处理", "待确认"};
    /**
     * Replaced in instantiateItem with the instance the pager actually shows, which can differ
     * after the activity is recreated.
     */
    private SuggestToAssignListFragment assignFragment;
    private SuggestToDealFragmentList dealFragment;
    /** Mirrors the assign list's select mode, which toggleSelectMode flips. */
    private boolean selectMode = false;

    @Override
    public int getContentView() {
        return R.layout.activity_suggestion_deal_list;
    }

    @Override
    public void initListener() {
        // Tab and pager listeners call each other. The loop ends because selecting an already
        // selected tab fires onTabReselected, which does nothing here.
        tabStatus.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpSuggestList.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vpSuggestList.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabStatus.getTabAt(position).select();
                // Batch mode belongs to the first tab; leaving it ends the mode.
                if (position != 0 && selectMode) {
                    // The fragment is toggled back before onReset clears the flag, keeping both
                    // sides in the same mode.
                    assignFragment.toggleSelectMode();
                    onReset();
                }
                // Batch processing applies only to the first page, so the button is hidden
                // elsewhere.
                rlRightBtn.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        tvTitle.setText("意见处理");
        tvRightBtn.setText("批量处理");
        for (String title : tabTitles) {
            tabStatus.addTab(tabStatus.newTab().setText(title));
        }
        // Each fragment is created with a fixed label string as its argument.
        assignFragment = SuggestToAssignListFragment.newInstance("意见-待处理");
        assignFragment.setListener(this);
        dealFragment = SuggestToDealFragmentList.newInstance("意见-待确认");
        dealFragment.setDealCallback(this);
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(assignFragment);
        fragments.add(dealFragment);
        // FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for a
        // position yet.
        vpSuggestList.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the FragmentManager returns restored fragments rather than the
                // ones in the list. The fields and callbacks are repointed so later calls reach
                // the visible instances.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    assignFragment = (SuggestToAssignListFragment) fragment;
                    assignFragment.setListener(SuggestionDealListActivity.this);
                } else {
                    dealFragment = (SuggestToDealFragmentList) fragment;
                    dealFragment.setDealCallback(SuggestionDealListActivity.this);
                }
                return fragment;
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.rl_right_btn:
                // The fragment toggles first, then the local flag flips, so the two stay in step;
                // the button label shows the action that would come next.
                assignFragment.toggleSelectMode();
                selectMode = !selectMode;
                tvRightBtn.setText(selectMode ? "取消" : "批量处理");
                break;
        }
    }

    /** The assign list left select mode after a deal; handled opinions now wait for confirmation. */
    @Override
    public void onReset() {
        // Also reached from onPageSelected when leaving the first page mid-selection.
        selectMode = false;
        tvRightBtn.setText("批量处理");
        onDataChanged();
    }

    @Override
    public void onDataChanged() {
        // Reloads only when the fragment is attached and its view exists; otherwise there is no
        // list to refresh yet.
        if (dealFragment.isAdded() && dealFragment.getView() != null) {
            dealFragment.initData();
        }
    }

    /** An opinion confirmed as unsolved goes back to the list to be handled again. */
    @Override
    public void onDealFinished() {
        // Same guard as onDataChanged, so a page that has not been created or has lost its view is
        // skipped.
        if (assignFragment.isAdded() && assignFragment.getView() != null) {
            assignFragment.initData();
        }
    }
}
