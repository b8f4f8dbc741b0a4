package com.elrebex.property.committee.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.Picasso;
import com.rentalio.customview.circleimageview.CircleImageView;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseFragment;
import com.elrebex.property.committee.bean.HomeUnReadDataBean;
import com.elrebex.property.committee.bean.home.HomeMenuBean;
import com.elrebex.property.committee.bean.home.MenuType;
import com.elrebex.property.committee.bean.notice.NoticeForMemberBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.customview.MaxRecyclerView;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.activity.CommonWebViewActivity;
import com.elrebex.property.committee.ui.activity.DeptManageActivity;
import com.elrebex.property.committee.ui.activity.IndustryCommitteeMembersActivity;
import com.elrebex.property.committee.ui.activity.InitiateNoticeListActivity;
import com.elrebex.property.committee.ui.activity.InitiateVoteListActivity;
import com.elrebex.property.committee.ui.activity.NoticeActivity;
import com.elrebex.property.committee.ui.activity.OfficeAuthActivity;
import com.elrebex.property.committee.ui.activity.PropertyUserDealOptionActivity;
import com.elrebex.property.committee.ui.activity.SelectLoginWayActivity;
import com.elrebex.property.committee.ui.activity.SetMeActivity;
import com.elrebex.property.committee.ui.activity.SuggestionBoxActivity;
import com.elrebex.property.committee.ui.activity.SuggestionDealListActivity;
import com.elrebex.property.committee.ui.activity.ToExamineActivity;
import com.elrebex.property.committee.ui.activity.VoteActivity;
import com.elrebex.property.committee.util.ztscutil.LoadUnReadDataUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeFragment extends BaseFragment {
    private BaseQuickAdapter<HomeMenuBean, BaseViewHolder> willDoAdapter; // 待办
    private BaseQuickAdapter<HomeMenuBean, BaseViewHolder> workbenchAdapter; // 我的工作台
    private BaseQuickAdapter<HomeMenuBean, BaseViewHolder> settingAdapter;
    @BindView(R.id.iv_pb_notice_1)
    ImageView ivPbNotice1;
    @BindView(R.id.iv_pb_notice_2)
    ImageView ivPbNotice2;
    @BindView(R.id.tv_notice_msg)
    TextView tvNoticeMsg;
    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_committee_name)
    TextView tvCommitteeName;
    @BindView(R.id.iv_authentication_icon)
    ImageView ivAuthenticationIcon;
    @BindView(R.id.tv_authentication_status)
    TextView tvAuthenticationStatus;
    @BindView(R.id.rv_will_do)
    MaxRecyclerView rvWillDo;
    @BindView(R.id.rv_workbench)
    MaxRecyclerView rvWorkbench;
    @BindView(R.id.tv_committee_position)
    TextView tvCommitteePosition;
    @BindView(R.id.tv_welecome)
    TextView tvWelecome;
    @BindView(R.id.rv_setting)
    MaxRecyclerView rvSetting;
    private Unbinder unbinder;
    private ArrayList<HomeMenuBean> willDoList;
    @BindView(R.id.tv_auth_status)
    TextView tvAuthStatus;
    @BindView(R.id.rl_is_auth)
    RelativeLayout rlIsAuth;
    @BindView(R.id.tv_no_auth)
    TextView tvNoAuth;
    @BindView(R.id.rl_msg_top)
    RelativeLayout rlMsgTop;
    private ArrayList<HomeMenuBean> workbenchList;
    private ArrayList<HomeMenuBean> settingList;
    @BindView(R.id.tv_will_do)
    TextView tvWillDo;
    @BindView(R.id.tv_workbench)
    TextView tvWorkbench;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.rl_user_msg)
    RelativeLayout rlUserMsg;
    @BindView(R.id.rl_word_bench)
    RelativeLayout rlWordBench;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.viewflipper)
    ViewFlipper viewflipper;
    private int flipIndex = 0;

    public static HomeFragment newInstance(String msg) {
        HomeFragment f = new HomeFragment();
        Bundle args = new Bundle(1);
        args.putString(BaseFragment.extraMsgKey, msg);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getInflateView() {
        return R.layout.fragment_layout_home;
    }

    @Override
    public void initListener() {
        setupRecyclerViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        loadNotices();
        loadUnReadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 从后台到前台，刷新一下数据
            loadUnReadData();
            refreshUserInfo();
        }
    }

    private void loadUnReadData() {
        LoadUnReadDataUtils.getInstance().loadUnReadData(new LoadUnReadDataUtils.UnReadCountCallback() {
            @Override
            public void onCountLoaded(HomeUnReadDataBean.ResultBean.CountMapBean countMapBean) {
                loadWillDoMenus(countMapBean.getOpinionCon() + countMapBean.getOpinionPro(),
                        countMapBean.getBulletinReview() + countMapBean.getVoteReview(), countMapBean.getVoteNoPart());
            }
        });
    }

    private void handleMenuClick(@NonNull HomeMenuBean homeMenuBean) {
        if(homeMenuBean == null) {
            return;
        }
        switch (homeMenuBean.getTypeCode()) {
            case SUGGESTION_DEAL:
                if("COMMITTEE_PROPERTY".equals(UserInformationManager.getInstance().getCommitteeType())) {
                    startAct(PropertyUserDealOptionActivity.class, false);
                }else {
                    startAct(SuggestionDealListActivity.class, false);
                }
                break;
            case CHECK:
                startAct(ToExamineActivity.class, false);
                break;
            case VOTE_LOOK:
                startAct(VoteActivity.class, false);
                break;
            case INITIATE_VOTE:
                startAct(InitiateVoteListActivity.class, false);
                break;
            case INITIATE_NOTICE:
                startAct(InitiateNoticeListActivity.class, false);
                break;
            case NOTICE_LOOK:
                startAct(NoticeActivity.class, false);
                break;
            case SUGGESTION_SUBMIT:
                startAct(SuggestionBoxActivity.class, false);
                break;
            case COMMITTEE_NUMBER:
                startAct(IndustryCommitteeMembersActivity.class, false);
                break;
            case DEPT_MANAGE:
                startAct(DeptManageActivity.class, false);
                break;
            case DEPT_AUTH:
                startAct(OfficeAuthActivity.class, false);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_user_head, R.id.tv_user_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_head:
                startActForResult(SetMeActivity.class, 405);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 405 && resultCode == Activity.RESULT_OK) {
            refreshUserInfo();
            if (data != null) {
                boolean isLogOut = data.getBooleanExtra("isLogOut", false);
                if (isLogOut) {
                    Bundle args = new Bundle();
                    args.putString("needFastLogin", "true");
                    startAct(args, SelectLoginWayActivity.class, true);
                }
            }
        }
    }

    @Override
    public void initData() {
        loadWillDoMenus(0, 0, 0);
        loadWorkbenchMenus();
        refreshUserInfo();
        loadSettingMenus();
    }

    private void loadNotices() {
        viewflipper.removeAllViews();
        viewflipper.stopFlipping();
        viewflipper.setAutoStart(false);
        PostRequest<NoticeForMemberBean> postRequest = OkGo.<NoticeForMemberBean>post(API.getQueryCommitteeBulletinByPubUrl()).tag(this);
        postRequest.params("userId", UserInformationManager.getInstance().getUserId());
        postRequest.params("token", UserInformationManager.getInstance().getToken());
        postRequest.execute(new JsonCallback<NoticeForMemberBean>(NoticeForMemberBean.class) {
            @Override
            public void onSuccess(Response<NoticeForMemberBean> response) {
                NoticeForMemberBean allData = response.body();
                if (allData.getCode() != 200) {
                    return;
                }
                NoticeForMemberBean.ResultBean resultBean = allData.getResult();
                if (resultBean.getStatus() != 0) {
                    return;
                }
                final List<NoticeForMemberBean.ResultBean.ListBean> homeVerticalAdList = resultBean.getList();
                if (homeVerticalAdList == null) {
                    return;
                }
                for (int i = 0; i < homeVerticalAdList.size(); i++) {
                    // 设置滚动的单个布局
                    View moreView = View.inflate(getActivity(), R.layout.layout_home_ad_item1, null);
                    TextView tv = moreView.findViewById(R.id.tv_ad_title_top);
                    final NoticeForMemberBean.ResultBean.ListBean homeVerticalAdBean = homeVerticalAdList.get(i);
                    tv.setText(homeVerticalAdBean.getTitle());

                    viewflipper.addView(moreView);
                    final int finalI = i;
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NoticeForMemberBean.ResultBean.ListBean homeVerticalAdBean1 = homeVerticalAdList.get(finalI);
                            CommonWebViewActivity.start(getActivity(), "公告详情", homeVerticalAdBean1.getDetailUrl());
                        }
                    });
                }

                if(viewflipper.getChildCount() > 0) {
                    viewflipper.setAutoStart(true);
                    viewflipper.startFlipping();
                    viewflipper.setDisplayedChild(0);
                }
            }
        });
    }

    public void refreshUserInfo() {
        tvUserName.setText(UserInformationManager.getInstance().getNickName());
        tvCommitteeName.setText(UserInformationManager.getInstance().getVillageName());
        if (UserInformationManager.getInstance().getTemporaryRole() == 3) {
            if (TextUtils.isEmpty(UserInformationManager.getInstance().getRoleName())) {
                tvCommitteePosition.setText("管理员");
            } else {
                tvCommitteePosition.setText("管理员 / " + UserInformationManager.getInstance().getRoleName());
            }
        } else {
            // 根据委员会类型显示
            if ("COMMITTEE_OWNER".equals(UserInformationManager.getInstance().getCommitteeType())) {
                tvCommitteePosition.setText("业主");
            } else {
                tvCommitteePosition.setText("" + UserInformationManager.getInstance().getRoleName());
            }
        }

        String iconUrl = UserInformationManager.getInstance().getHeadImage();
        if(TextUtils.isEmpty(iconUrl)) {
            iconUrl = "aaa";
        }
        Picasso.with(getActivity())
                .load(iconUrl)
                .placeholder(R.drawable.ic_moren_touxiang_boy) // 占位图片
                .error(R.drawable.ic_moren_touxiang_boy) // 错误图片
                .into(ivUserHead);

        long mCurrentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        Date date = new Date(mCurrentTimeMillis);
        String dateStr = formatter.format(date);
        int timeInt = Integer.parseInt(dateStr);
        if (timeInt >= 6 && timeInt < 11) {
            tvWelecome.setText("上午好~");
        } else if (timeInt >= 11 && timeInt < 13) {
            tvWelecome.setText("中午好~");
        } else if (timeInt >= 13 && timeInt < 18) {
            tvWelecome.setText("下午好~");
        } else if (timeInt >= 18 || timeInt < 6) {
            tvWelecome.setText("晚上好~");
        }

        switch (UserInformationManager.getInstance().getValidStatus()) {
            case 0:
                tvAuthStatus.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvAuthStatus.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvAuthStatus.setVisibility(View.GONE);
                break;
            case 3:
                tvAuthStatus.setVisibility(View.VISIBLE);
                break;
        }

        switch (UserInformationManager.getInstance().getCommitteeAdmit()) {
            case 0:
                rlIsAuth.setVisibility(View.GONE);
                tvNoAuth.setVisibility(View.VISIBLE);
                break;
            case 1:
                rlIsAuth.setVisibility(View.VISIBLE);
                tvNoAuth.setVisibility(View.GONE);
                break;
        }
    }

    private void loadWorkbenchMenus() {
        String dataType = UserInformationManager.getInstance().getCommitteeType();
        workbenchList = new ArrayList<>();

        // 发起投票的权限和申请的权限一样,主任，监事，委员,管理员
        rlWordBench.setVisibility(View.VISIBLE);
        if ("COMMITTEE_DIRECTOR".equals(dataType) || "COMMITTEE_SUPERVISOR".equals(dataType) || "COMMITTEE_ORDINARY".equals(dataType) || UserInformationManager.getInstance().getTemporaryRole() == 3) {
            workbenchList.add(new HomeMenuBean(MenuType.INITIATE_VOTE, ("COMMITTEE_DIRECTOR".equals(dataType)) || UserInformationManager.getInstance().getTemporaryRole() == 3 ? "发起投票" : "申请投票", 0, "发起投票", R.drawable.home_menu_ic_faqitoupiao));
        }
        // 发起公告的权限和申请的权限一样,主任，监事，委员,管理员
        if ("COMMITTEE_DIRECTOR".equals(dataType) || "COMMITTEE_SUPERVISOR".equals(dataType) || "COMMITTEE_ORDINARY".equals(dataType) || UserInformationManager.getInstance().getTemporaryRole() == 3) {
            workbenchList.add(new HomeMenuBean(MenuType.INITIATE_NOTICE, ("COMMITTEE_DIRECTOR".equals(dataType)) || UserInformationManager.getInstance().getTemporaryRole() == 3 ? "发起公告" : "申请公告", 0, "发起公告", R.drawable.home_menu_ic_faqigonggao));
        }
        // 查看公告的权限：主任，监事，委员，业主,管理员
        if ("COMMITTEE_DIRECTOR".equals(dataType) || "COMMITTEE_SUPERVISOR".equals(dataType) || "COMMITTEE_ORDINARY".equals(dataType) || UserInformationManager.getInstance().getTemporaryRole() == 3 || "COMMITTEE_OWNER".equals(dataType)) {
            workbenchList.add(new HomeMenuBean(MenuType.NOTICE_LOOK, "查看公告", 0, "查看公告", R.drawable.home_menu_ic_chakangonggao));
        }

        // 意见箱的权限：（主任，监事，委员，业主,管理员）
        if ("COMMITTEE_DIRECTOR".equals(dataType) || "COMMITTEE_SUPERVISOR".equals(dataType) || "COMMITTEE_ORDINARY".equals(dataType) || UserInformationManager.getInstance().getTemporaryRole() == 3 || "COMMITTEE_OWNER".equals(dataType)) {
            workbenchList.add(new HomeMenuBean(MenuType.SUGGESTION_SUBMIT, "意见箱", 0, "意见箱", R.drawable.bt_sy_ptyz_yjx));
        }

        // 业主信息的权限:都可以访问
        workbenchList.add(new HomeMenuBean(MenuType.COMMITTEE_NUMBER, "业主信息", 0, "业主信息", R.drawable.home_menu_ic_yeweichengyuan));
        workbenchAdapter.setNewData(workbenchList);
    }

    private void loadWillDoMenus(int suggestionCount, int checkCount, int voteCount) {
        String dataType = UserInformationManager.getInstance().getCommitteeType();
        willDoList = new ArrayList<>();
        // 意见处理的权限出现在：(主任，监事，委员，管理员，物业)
        if ("COMMITTEE_DIRECTOR".equals(dataType) || "COMMITTEE_SUPERVISOR".equals(dataType) || "COMMITTEE_PROPERTY".equals(dataType) || "COMMITTEE_ORDINARY".equals(dataType) || UserInformationManager.getInstance().getTemporaryRole() == 3) {
            willDoList.add(new HomeMenuBean(MenuType.SUGGESTION_DEAL, "意见处理", suggestionCount, "意见处理", R.drawable.home_menu_ic_yijianchuli));
        }
        // 审核的权限：（主任，管理员）
        if ("COMMITTEE_DIRECTOR".equals(dataType) || UserInformationManager.getInstance().getTemporaryRole() == 3) {
            willDoList.add(new HomeMenuBean(MenuType.CHECK, "审核", checkCount, "审核", R.drawable.home_menu_ic_shenhe));
        }
        // 投票的权限：（主任，监事，委员，业主,管理员）
        if ("COMMITTEE_DIRECTOR".equals(dataType) || "COMMITTEE_SUPERVISOR".equals(dataType) || "COMMITTEE_ORDINARY".equals(dataType) || UserInformationManager.getInstance().getTemporaryRole() == 3 || "COMMITTEE_OWNER".equals(dataType)) {
            willDoList.add(new HomeMenuBean(MenuType.VOTE_LOOK, "投票", voteCount, "投票", R.drawable.home_menu_ic_toupiao));
        }

        willDoAdapter.setNewData(willDoList);
    }

    private void loadSettingMenus() {
        String dataType = UserInformationManager.getInstance().getCommitteeType();
        settingList = new ArrayList<>();
        if ("COMMITTEE_DIRECTOR".equals(dataType) || UserInformationManager.getInstance().getTemporaryRole() == 3) {
            settingList.add(new HomeMenuBean(MenuType.DEPT_MANAGE, "机构管理", 0, "审核", R.drawable.home_menu_ic_jigouguanli));
        }
        if ("COMMITTEE_DIRECTOR".equals(dataType) || UserInformationManager.getInstance().getTemporaryRole() == 3) {
            settingList.add(new HomeMenuBean(MenuType.DEPT_AUTH, "机构认证", 0, "机构认证", R.drawable.bt_sy_jgrz));
        }

        if(settingList.size() == 0) {
            rlSetting.setVisibility(View.GONE);
        }else {
            rlSetting.setVisibility(View.VISIBLE);
        }
        settingAdapter.setNewData(settingList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if(viewflipper != null) {
            viewflipper.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(viewflipper != null) {
            viewflipper.stopFlipping();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setupRecyclerViews() {
        rvWillDo.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        willDoAdapter = new BaseQuickAdapter<HomeMenuBean, BaseViewHolder>(R.layout.item_home_menu_willdo_adapter, null) {
            @Override
            protected void convert(BaseViewHolder helper, HomeMenuBean item) {
                helper.setText(R.id.tv_home_title, item.getTypeName()).setImageResource(R.id.iv_msg_icon, item.getIconResId()).setVisible(R.id.tv_msg_count, item.getMsgCount() != 0).setText(R.id.tv_msg_count, String.valueOf(item.getMsgCount()));
                TextView tvMsgCount = helper.getView(R.id.tv_msg_count);
                if (item.getMsgCount() == 0) {
                    tvMsgCount.setVisibility(View.GONE);
                } else {
                    tvMsgCount.setVisibility(View.VISIBLE);
                    tvMsgCount.setText("" + item.getMsgCount());
                }
            }
        };
        rvWillDo.setAdapter(willDoAdapter);
        willDoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                handleMenuClick((HomeMenuBean) adapter.getData().get(position));
            }
        });
        rvWillDo.setNestedScrollingEnabled(false);


        rvWorkbench.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        workbenchAdapter = new BaseQuickAdapter<HomeMenuBean, BaseViewHolder>(R.layout.item_home_menu_willdo_adapter, null) {
            @Override
            protected void convert(BaseViewHolder helper, HomeMenuBean item) {
                helper.setText(R.id.tv_home_title, item.getTypeName()).setImageResource(R.id.iv_msg_icon, item.getIconResId()).setVisible(R.id.tv_msg_count, item.getMsgCount() != 0).setText(R.id.tv_msg_count, String.valueOf(item.getMsgCount()));
            }
        };
        rvWorkbench.setAdapter(workbenchAdapter);
        workbenchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeMenuBean homeMenuBean = (HomeMenuBean) adapter.getData().get(position);
                handleMenuClick(homeMenuBean);
            }
        });
        rvWorkbench.setNestedScrollingEnabled(false);


        rvSetting.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        settingAdapter = new BaseQuickAdapter<HomeMenuBean, BaseViewHolder>(R.layout.item_home_menu_willdo_adapter, null) {
            @Override
            protected void convert(BaseViewHolder helper, HomeMenuBean item) {
                helper.setText(R.id.tv_home_title, item.getTypeName()).setImageResource(R.id.iv_msg_icon, item.getIconResId()).setVisible(R.id.tv_msg_count, item.getMsgCount() != 0).setText(R.id.tv_msg_count, String.valueOf(item.getMsgCount()));
            }
        };
        rvSetting.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeMenuBean homeMenuBean = (HomeMenuBean) adapter.getData().get(position);
                handleMenuClick(homeMenuBean);
            }
        });
        rvSetting.setNestedScrollingEnabled(false);
    }

}
