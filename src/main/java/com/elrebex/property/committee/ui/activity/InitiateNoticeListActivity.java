/*
 * Shows the notice list screen: a title chosen from the current user's committee type and
 * temporary role, two tabs kept in step with a two-page ViewPager, and an add button that opens
 * InitiateNoticeActivity for a result. initData builds the tabs and then the pages, and
 * initListener links tab and page selection both ways. On a RESULT_OK return both page fragments
 * reload, so the activity must hold the exact instances the pager shows.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.ui.fragment.notice.InitiateNoticeListFragment;

import java.util.ArrayList;
import java.util.List;

public class InitiateNoticeListActivity extends BaseActivity {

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
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.tab_status)
    TabLayout tabStatus;
    @BindView(R.id.vp_notice_list)
    ViewPager vpNoticeList;

    /**
     * Passed to startActForResult for the add screen; onActivityResult does not check it.
     */
    public static final int REQUEST_CODE=100;
    /**
     * The order must match the fragment order in initFragments and the counts must agree, since a
     * tab position is used directly as a page index and the reverse.
     */
    private String tabTitles[]={"历史记录","草稿箱"};

    private InitiateNoticeListFragment historyFragment,draftFragment;

    @Override
    public int getContentView() {
        return R.layout.activity_initiate_notice_list;
    }

    @Override
    public void initListener() {
        tabStatus.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpNoticeList.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vpNoticeList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null for a position with no tab, so this relies on the pager
                // having no more pages than there are tabs.
                tabStatus.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        // The first title is used only when the committee type is not COMMITTEE_DIRECTOR and the
        // temporary role is not 3; if either fails, the second is shown.
        String strTitle=(!"COMMITTEE_DIRECTOR".equals(UserInformationManager.getInstance().getCommitteeType()) &&
                UserInformationManager.getInstance().getTemporaryRole()!=3)?"申请公告列表":"发起公告列表";
        tvTitle.setText(strTitle);
        tvRightBtn.setVisibility(View.GONE);
        initTabs();
        initFragments();
    }

    private void initFragments(){
        List<Fragment>fragments=new ArrayList<>();
        // Index 0 is history and index 1 is drafts, matching tabTitles.
        // Reuse the pages the fragment manager restored after recreation, if any.
        Fragment restoredHistory=getSupportFragmentManager().findFragmentByTag(makePageTag(0));
        Fragment restoredDraft=getSupportFragmentManager().findFragmentByTag(makePageTag(1));
        // A tagged fragment is reused only if it is an InitiateNoticeListFragment; otherwise a new
        // one is created, the history page with 1 and the draft page with 0.
        historyFragment=restoredHistory instanceof InitiateNoticeListFragment?(InitiateNoticeListFragment)restoredHistory:InitiateNoticeListFragment.newInstance("公告-历史记录",1);
        draftFragment=restoredDraft instanceof InitiateNoticeListFragment?(InitiateNoticeListFragment)restoredDraft:InitiateNoticeListFragment.newInstance("公告-草稿箱",0);
        fragments.add(historyFragment);
        fragments.add(draftFragment);
        vpNoticeList.setAdapter(new NoticePagerAdapter(getSupportFragmentManager(),fragments));
    }

    private String makePageTag(int position){
        // Matches the tag FragmentPagerAdapter gives each page it adds, built from the pager's
        // view id and the item id, which equals the position because NoticePagerAdapter does not
        // override getItemId.
        return "android:switcher:"+R.id.vp_notice_list+":"+position;
    }

    private void initTabs(){
        for(int i=0;i<tabTitles.length;i++){
            tabStatus.addTab(tabStatus.newTab().setText(tabTitles[i]));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_add,R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_add:
                startActForResult(InitiateNoticeActivity.class,REQUEST_CODE);
                break;
            case R.id.rl_back:
                finishAct();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads both pages; other result codes leave the lists untouched.
        if(resultCode == RESULT_OK){
            draftFragment.loadNoticeList();
            historyFragment.loadNoticeList();
        }
    }

    /**
     * After recreation the FragmentManager reattaches pages it already holds by tag instead of
     * calling getItem, which is why initFragments looks them up first.
     */
    class NoticePagerAdapter extends FragmentPagerAdapter{

        List<Fragment>fragments;

        public NoticePagerAdapter(FragmentManager fm,List<Fragment>fragments) {
            super(fm);
            this.fragments=fragments;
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
