package com.elrebex.property.committee.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.HomeUnReadDataBean;
import com.elrebex.property.committee.ui.fragment.examine.ToExamineNoticeFragment;
import com.elrebex.property.committee.ui.fragment.examine.ToExamineVoteFragment;
import com.elrebex.property.committee.util.ztscutil.LoadUnReadDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容摘要：待处理-审核
 */
public class ToExamineActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.tab_status)
    TabLayout tabStatus;
    @BindView(R.id.vp_examine)
    ViewPager vpExamine;
    @BindView(R.id.tv_notice_count)
    TextView tvNoticeCount;
    @BindView(R.id.tv_vote_count)
    TextView tvVoteCount;

    private String[] tabTitles = new String[]{"公告审核", "投票审核"};

    @Override
    public int getContentView() {
        return R.layout.activity_to_examine;
    }

    @Override
    public void initListener() {

        tabStatus.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpExamine.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vpExamine.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabStatus.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void initData() {

        tvTitle.setText("审核");
        tvRightBtn.setVisibility(View.GONE);

        //填充tab
        addTabs();

        //装载Fragment
        initPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnReadCounts();
    }

    private void refreshUnReadCounts() {

        LoadUnReadDataUtils loadUnReadDataUtil = LoadUnReadDataUtils.getInstance();
        loadUnReadDataUtil.loadUnReadData(new LoadUnReadDataUtils.UnReadCountCallback() {
            @Override
            public void onCountLoaded(HomeUnReadDataBean.ResultBean.CountMapBean countMap) {
                //未读具体数
                int voteCount = countMap.getVoteReview();//投票
                if (voteCount == 0 ){
                    tvVoteCount.setVisibility(View.GONE);
                }else {
                    tvVoteCount.setVisibility(View.VISIBLE);
                    tvVoteCount.setText(voteCount+"");
                }


                int topcCount = countMap.getBulletinReview();
                if (topcCount == 0 ){
                    tvNoticeCount.setVisibility(View.GONE);
                }else {
                    tvNoticeCount.setVisibility(View.VISIBLE);
                    tvNoticeCount.setText(topcCount+"");
                }

            }
        });
    }

    //配置ViewPager
    private void initPager() {
        List<Fragment> pagers = new ArrayList<>();
        ToExamineNoticeFragment unDeal = ToExamineNoticeFragment.newInstance("审核-公告");
        ToExamineVoteFragment dealed = ToExamineVoteFragment.newInstance("审核-已审核");

        pagers.add(unDeal);
        pagers.add(dealed);
        vpExamine.setAdapter(new ToExamineFragmentAdapter(getSupportFragmentManager(), pagers));
    }

    /**
     * 添加文本描述
     */
    private void addTabs() {
        //填充tab
        for (int i = 0; i < tabTitles.length; i++) {
            tabStatus.addTab(tabStatus.newTab().setText(tabTitles[i]));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_back) {
            finishAct();
        }
    }

    class ToExamineFragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;

        public ToExamineFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
