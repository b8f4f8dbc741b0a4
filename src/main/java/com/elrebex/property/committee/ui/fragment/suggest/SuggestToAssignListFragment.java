/*
 * Shows a list of opinions waiting to be assigned and lets the user open an item's detail, assign
 * one item to another user, or mark one or many items as dealt with. The list comes from one
 * request, sent to an endpoint chosen by the user's committee role. Assigning, dealing and opening
 * the detail each start a separate activity for a result. onActivityResult then either posts the
 * assignment or clears selection state and reloads the list. The selectMode and selectAll flags
 * and each bean's select flag drive both the row layout and the bottom batch bar, so any change to
 * them is followed by an adapter notify or a bar update. View fields are bound in onCreateView and
 * released in onDestroyView.
 */
package com.elrebex.property.committee.ui.fragment.suggest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.rentalio.loadingview.ADialog;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseSupportFragment;
import com.elrebex.property.committee.bean.suggestion.SuggestListBean;
import com.elrebex.property.committee.bean.suggestion.SuggestionAssignResultBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.activity.DealSuggestionActivity;
import com.elrebex.property.committee.ui.activity.SuggestionAssignSelectActivity;
import com.elrebex.property.committee.ui.activity.ToAssignSuggestDetailActivity;
import com.elrebex.property.committee.util.ztscutil.MyImageLoadUtil;

import java.util.List;

/**
 * 建议管理，委派意见
 */
public class SuggestToAssignListFragment extends BaseSupportFragment {


    private Unbinder unbinder;
    /**
     * When true, rows show the selection area instead of the assign and deal buttons. It is
     * flipped by toggleSelectMode and cleared when a deal or detail result comes back.
     */
    private boolean selectMode = false;
    /**
     * Tracks whether every row is selected and drives the header select icon. It is set true by
     * the select-all toggle or when a row tap leaves every row selected, and reset by
     * toggleSelectMode and by deal or detail results.
     */
    private boolean selectAll = false;

    /**
     * Stores msg in the arguments bundle under the base class's extraMsgKey, so it survives
     * fragment recreation.
     */
    public static SuggestToAssignListFragment newInstance(String msg) {
        SuggestToAssignListFragment fragment = new SuggestToAssignListFragment();
        Bundle args = new Bundle();
        args.putString(extraMsgKey, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getInflateView() {
        return R.layout.fm_layout_to_assign_list;
    }

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Row data live in the adapter's own list, which loadSuggestList replaces. The select flag on
     * each bean is the only per-row selection state.
     */
    private BaseQuickAdapter<SuggestListBean.ResultBean.ListBean, BaseViewHolder> adapter;


    @Override
    public void initListener() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // The adapter starts with a null list; rows arrive later through setNewData in
        // loadSuggestList.
        adapter = new BaseQuickAdapter<SuggestListBean.ResultBean.ListBean, BaseViewHolder>(R.layout.item_layout_suggest_to_assign, null) {
            @Override
            protected void convert(BaseViewHolder helper, SuggestListBean.ResultBean.ListBean item) {
                //初始化数据
                helper.setText(R.id.tv_contant, item.getOpinionContent())
                        .setText(R.id.tv_title, item.getOpinionTitle())
                        .setText(R.id.tv_time, item.getCreateTimeStr())
                        .setText(R.id.tv_solve_msg, "这个问题我觉得还没有解决，漏水问题目前依然存...");


                RelativeLayout rlDeal = helper.getView(R.id.rl_deal);

                ImageView ivSelect = helper.getView(R.id.iv_select);
                RelativeLayout rlSelect = helper.getView(R.id.rl_select);
                // One row layout holds both the deal area and the select area, and selectMode
                // decides which one shows. toggleSelectMode must therefore call
                // notifyDataSetChanged for rows already on screen to switch.
                if (selectMode) {
                    ivSelect.setImageResource(item.isSelect() ? R.drawable.list_ic_yixuanze : R.drawable.list_ic_weixuanze);
                    rlDeal.setVisibility(View.GONE);
                    rlSelect.setVisibility(View.VISIBLE);
                } else {
                    rlDeal.setVisibility(View.VISIBLE);
                    rlSelect.setVisibility(View.GONE);
                }

                // Registering these child ids sends their taps to the OnItemChildClickListener
                // below rather than to the row's item click.
                helper.addOnClickListener(R.id.tv_assign)
                        .addOnClickListener(R.id.tv_dealed)
                        .addOnClickListener(R.id.rl_select);

                //处理结果
                RelativeLayout rlSolveBox = helper.getView(R.id.rl_solve_box);
                // Hidden on every bind because holders are recycled; without this, a row with no
                // reply could keep the box still showing from a previous item.
                rlSolveBox.setVisibility(View.GONE);
                List<SuggestListBean.ResultBean.ListBean.OpinionRateListBean> opinionRateList = item.getOpinionRateList();
                // Only the first rate entry is used, and only when its reply text is non-empty.
                // For example, if the first entry has an empty reply, the box stays hidden even
                // when later entries have replies.
                if (opinionRateList != null && opinionRateList.size() > 0) {
                    SuggestListBean.ResultBean.ListBean.OpinionRateListBean opinionRateListBean = opinionRateList.get(0);
                    if (!TextUtils.isEmpty(opinionRateListBean.getRateReply())) {
                        rlSolveBox.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_solve_time, opinionRateListBean.getRateDateStr())
                                .setText(R.id.tv_solve_msg, opinionRateListBean.getRateReply());
                    }
                }

                //图片
                ImageView ivImage = helper.getView(R.id.iv_img);
                String imageUrls = item.getImageUrls();
                // Passes the item's imageUrls string unchanged to the shared image helper.
                MyImageLoadUtil.loadImage(getActivity(), ivImage, imageUrls);
            }
        };
        rvList.setAdapter(adapter);
        adapter.bindToRecyclerView(rvList);

        //item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the whole bean serialized under bean and status set
                // to assign. The result returns under REQUEST_DETAIL and triggers a reset and
                // reload.
                Intent intent = new Intent(getActivity(), ToAssignSuggestDetailActivity.class);
                Bundle bundle = new Bundle();
                List<SuggestListBean.ResultBean.ListBean> dataList = adapter.getData();
                SuggestListBean.ResultBean.ListBean listBean = dataList.get(position);
                bundle.putSerializable("bean", listBean);

                intent.putExtras(bundle);
                intent.putExtra("status", "assign");
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        });


        //下拉刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the full list; the spinner is stopped in the request's onFinish, whether
                // the request succeeded or failed.
                loadSuggestList();
            }
        });


        //子控件点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<SuggestListBean.ResultBean.ListBean> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.rl_select:
                        // Flips this row's select flag and redraws only that row.
                        SuggestListBean.ResultBean.ListBean listBean = (SuggestListBean.ResultBean.ListBean) adapter.getData().get(position);
                        if (listBean.isSelect()) {
                            listBean.setSelect(false);
                        } else {
                            listBean.setSelect(true);
                        }
                        adapter.notifyItemChanged(position);

                        // Scans every row, and state stays true only if no row is unselected.
                        // Example: with three rows where the first two were already selected and
                        // this tap selected the third, state ends true and the header icon
                        // switches to selected.
                        boolean state = true;
                        for (int i = 0; i < data.size(); i++) {
                            SuggestListBean.ResultBean.ListBean listBean1 = data.get(i);
                            if (!listBean1.isSelect()) {
                                state = false;
                                break;
                            }
                        }

                        if (state) {
                            selectAll = true;
                            setDealAllBarVisible(true);
                        }
                        break;

                    case R.id.tv_assign:
                        // 委派
                        SuggestListBean.ResultBean.ListBean item = (SuggestListBean.ResultBean.ListBean) adapter.getItem(position);
                        opinionId = item.getId();
                        Intent intent = new Intent(getActivity(), SuggestionAssignSelectActivity.class);
                        startActivityForResult(intent, 100);
                        break;

                    case R.id.tv_dealed:
                        // 处理
                        SuggestListBean.ResultBean.ListBean listBean1 = data.get(position);
                        Intent intentDeal = new Intent(getActivity(), DealSuggestionActivity.class);
                        intentDeal.putExtra("id", listBean1.getId());

                        startActivityForResult(intentDeal, REQUEST_DEAL);
                        break;
                }
            }
        });
    }


    /**
     * These codes are used by the startActivityForResult calls and also appear as literal cases in
     * onActivityResult, so changing a value here means changing the matching case there.
     */
    public static final int REQUEST_DEAL = 200;
    public static final int REQUEST_DETAIL = 300;

    /**
     * Id of the opinion whose assign button was last tapped; assignTo uses it once the target user
     * comes back.
     */
    private String opinionId = "";

    @Override
    public void initData() {
        // selectMode is false on first load, so this hides the batch bar.
        setDealAllBarVisible(selectMode);
        //刷新列表
        loadSuggestList();
    }

    /**
     * 加载建议列表
     */
    private void loadSuggestList() {
        String url = "";
        // The query endpoint depends on the committee role. Supervisors use one URL; directors,
        // ordinary members and users with temporary role 3 use another.
        if ("COMMITTEE_SUPERVISOR".equals(UserInformationManager.getInstance().getCommitteeType())) {
            url = API.getQueryOpinionForSuperUrl();
        } else if ("COMMITTEE_DIRECTOR".equals(UserInformationManager.getInstance().getCommitteeType())
                ||
                "COMMITTEE_ORDINARY".equals(UserInformationManager.getInstance().getCommitteeType())
                || UserInformationManager.getInstance().getTemporaryRole() == 3) {
            url = API.getQueryAppointOpinionForCommitMemberUrl();
        }


        // Fetches page 1 with a page size of 1000 in one request, tagged with this fragment, so
        // the whole list is expected in one response.
        OkGo.<SuggestListBean>post(url)
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("queryType", "1")
                .params("villageId", UserInformationManager.getInstance().getVillageId())
                .params("pageNum", "1")
                .params("pageCount", "1000")
                .execute(new JsonCallback<SuggestListBean>(SuggestListBean.class) {

                    @Override
                    public void onSuccess(Response<SuggestListBean> response) {
                        final SuggestListBean body = response.body();

                        // Failures are checked at two levels, in order. A code other than 200
                        // shows the top-level message; then a result status other than 0 shows the
                        // result's information text. The list is applied only after both checks
                        // pass.
                        if (body.getCode() != 200) {
                            ToastUtils.show(body.getMessage());
                            return;
                        }

                        if (body.getResult().getStatus() != 0) {
                            ToastUtils.show(body.getResult().getInformation());
                            return;
                        }

                        SuggestListBean.ResultBean result = body.getResult();
                        List<SuggestListBean.ResultBean.ListBean> list = result.getList();
                        // A null list leaves the current rows in place. A non-null list, even an
                        // empty one, replaces them all, which also drops any select flags set on
                        // the old beans.
                        if (list != null) {
                            adapter.setNewData(list);
                        }
                    }

                    @Override
                    public void onError(Response<SuggestListBean> response) {
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<SuggestListBean, ? extends Request> request) {
                        super.onStart(request);
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or error, so the loading dialog and the
                        // pull-to-refresh spinner are cleared in both cases.
                        super.onFinish();
                        dismissLoading();
                        srl.setRefreshing(false);
                    }
                });
    }

    /**
     * 委派
     */
    private void assignTo(String targetUserId) {
        // Posts the assignment of opinionId to targetUserId; opinionId must have been set by an
        // assign tap before this runs.
        PostRequest<SuggestionAssignResultBean> request = OkGo.<SuggestionAssignResultBean>post(API.getSuperAppointOpinionUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("targetUserId", targetUserId)
                .params("opinionId", opinionId);

        // appoinType is 1 for supervisors and 2 for directors, ordinary members or temporary role
        // 3, the same role split used when loading the list. For any other role the parameter is
        // not sent.
        if ("COMMITTEE_SUPERVISOR".equals(UserInformationManager.getInstance().getCommitteeType())) {
            request.params("appoinType", "1");
        } else if ("COMMITTEE_DIRECTOR".equals(UserInformationManager.getInstance().getCommitteeType())
                ||
                "COMMITTEE_ORDINARY".equals(UserInformationManager.getInstance().getCommitteeType())
                || UserInformationManager.getInstance().getTemporaryRole() == 3) {
            request.params("appoinType", "2");
        }

        request.execute(new JsonCallback<SuggestionAssignResultBean>(SuggestionAssignResultBean.class) {
            @Override
            public void onSuccess(Response<SuggestionAssignResultBean> response) {
                SuggestionAssignResultBean body = response.body();

                if (body.getCode() != 200) {
                    ToastUtils.show(body.getMessage());
                    return;
                }

                // A non-zero status shows a failure dialog with the server's information text and
                // leaves the list unchanged.
                if (body.getResult().getStatus() != 0) {
                    //委派失败
                    getDialog().builder()
                            .setFailListener(new ADialog.SingleButtonListener() {
                                @Override
                                public boolean onSingleCallback() {
                                    return true;
                                }
                            })
                            .showFail("指派失败："+body.getResult().getInformation(), "确定");
                    return;
                }

                // On success, the list is reloaded only when the user confirms the success dialog.
                getDialog().builder()
                        .setSuccessListener(
                                new ADialog.SingleButtonListener() {
                                    @Override
                                    public boolean onSingleCallback() {
                                        //刷新列表
                                        loadSuggestList();
                                        return true;
                                    }
                                }
                        )
                        .showSuccess("指派成功", "确定");
            }

            @Override
            public void onError(Response<SuggestionAssignResultBean> response) {
                ToastUtils.show("服务君开小差了，请稍后再试");
            }

            @Override
            public void onStart(Request<SuggestionAssignResultBean, ? extends Request> request) {
                super.onStart(request);
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
                // Also clears the pull-to-refresh spinner, matching how loadSuggestList finishes.
                srl.setRefreshing(false);
            }
        });
    }


    /**
     * Views of the bottom batch bar, bound from the fragment layout. ivSelect is the header select
     * icon; rows use the same id inside their own layout and look it up through the holder
     * instead.
     */
    @BindView(R.id.line_bottom)
    TextView lineBottom;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_select_all)
    RelativeLayout rlSelectAll;
    @BindView(R.id.rl_deal_all)
    RelativeLayout rlDealAll;
    @BindView(R.id.rl_status_deal_all)
    LinearLayout rlStatusDealAll;

    /**
     * 设置批量处理栏是否显示
     *
     * @param isDealAll true = 展示批量处理栏
     */
    private void setDealAllBarVisible(boolean isDealAll) {
        // When the bar is shown, the header icon is synced to selectAll so it matches the current
        // selection.
        if (isDealAll) {
            rlStatusDealAll.setVisibility(View.VISIBLE);
            ivSelect.setImageResource(selectAll ? R.drawable.list_ic_yixuanze : R.drawable.list_ic_weixuanze);
        } else {
            rlStatusDealAll.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.rl_select_all, R.id.rl_deal_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select_all:
                // Applies the flipped flag to every row, then redraws all rows and the header
                // icon. When selectAll goes from false to true, every row becomes selected.
                selectAll = !selectAll;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    List<SuggestListBean.ResultBean.ListBean> data1 = adapter.getData();
                    data1.get(i).setSelect(selectAll);
                }
                adapter.notifyDataSetChanged();
                ivSelect.setImageResource(selectAll ? R.drawable.list_ic_yixuanze : R.drawable.list_ic_weixuanze);
                break;

            case R.id.rl_deal_all://批量处理
                List<SuggestListBean.ResultBean.ListBean> data = adapter.getData();

                // Builds a comma-separated id list with a trailing comma; for example, selected
                // ids 7 and 9 give 7,9, . An empty buffer means no row is selected.
                StringBuffer stringBuffer = new StringBuffer();

                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect()) {
                        stringBuffer.append(data.get(i).getId() + ",");
                    }
                }

                if (TextUtils.isEmpty(stringBuffer.toString())) {
                    ToastUtils.show("您未选中任何意见");
                    return;
                }

                // The result returns under REQUEST_DEAL, which clears selection and reloads the
                // list.
                Intent intent = new Intent(getActivity(), DealSuggestionActivity.class);
                intent.putExtra("id", stringBuffer.toString());
                startActivityForResult(intent, REQUEST_DEAL);
                break;
        }
    }

    /**
     * Switches between normal and selection mode and shows or hides the batch bar. In both
     * directions it clears every row's select flag and selectAll, so the new mode starts with
     * nothing chosen.
     */
    public void toggleSelectMode() {
        if (!selectMode) {
            selectMode = true;
            rlStatusDealAll.setVisibility(View.VISIBLE);
        } else {
            selectMode = false;
            rlStatusDealAll.setVisibility(View.GONE);
        }


        selectAll = false;

        for (int i = 0; i < adapter.getData().size(); i++) {
            List<SuggestListBean.ResultBean.ListBean> data1 = adapter.getData();
            data1.get(i).setSelect(selectAll);
        }
        ivSelect.setImageResource(selectAll ? R.drawable.list_ic_yixuanze : R.drawable.list_ic_weixuanze);

        // A full redraw is needed so each row's convert switches between the deal and select
        // areas.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result is ignored. A cancelled target pick therefore
        // leaves opinionId set but sends no assignment.
        if (resultCode != -1) {
            return;
        }

        switch (requestCode) {
            case 100://指派
                // The chosen target's code is passed to assignTo as the target user id.
                String objTypeName = data.getStringExtra("objTypeName");
                String objTypeCode = data.getStringExtra("objTypeCode");
                assignTo(objTypeCode);
                break;


            case 200://处理
                // After a deal, selection mode ends, both flags clear, the bar hides, the list
                // reloads and the registered listener is told to reset.
                selectMode = false;
                selectAll = false;
                rlStatusDealAll.setVisibility(View.GONE);
                loadSuggestList();
                if (listener != null) {
                    listener.onReset();
                }
                break;


            // Returning from the detail screen resets state the same way as a deal result.
            case 300:
                //处理详情中的处理按钮

                selectMode = false;
                selectAll = false;
                rlStatusDealAll.setVisibility(View.GONE);
                loadSuggestList();
                if (listener != null) {
                    listener.onReset();
                }

        }
    }

    /**
     * Optional callback set by the owner; null is allowed and is checked before each call.
     */
    private OnResultListener listener;

    public void setListener(OnResultListener callback) {
        listener = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the view the base class inflated,
        // and keeps the unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is destroyed; they are bound again on the next
        // onCreateView.
        unbinder.unbind();
    }


    /**
     * Callback to the fragment's owner. onReset is called after a deal or detail result has
     * cleared selection and reloaded the list.
     */
    public interface OnResultListener {

        /**
         * 处理完成、列表刷新后调用
         */
        void onReset();

        void onDataChanged();
    }
}
