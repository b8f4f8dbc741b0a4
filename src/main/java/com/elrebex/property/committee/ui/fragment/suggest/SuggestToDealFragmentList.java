/*
 * Shows the suggestions that are waiting for a committee member's verdict and lets the member mark
 * each one solved or unsolved. loadSuggestList picks a query URL from the user's committee type,
 * posts it with the session and village, and replaces the adapter data. It runs on initData, on
 * pull-to-refresh, after the success dialog is dismissed, and when the detail screen returns
 * RESULT_OK. Tapping a row opens ToAssignSuggestDetailActivity with that row's bean, while either
 * verdict button asks for confirmation before submitDealResult posts the status and notifies the
 * DealCallback. ButterKnife binds rvList and srl in onCreateView and clears them in onDestroyView.
 */
package com.elrebex.property.committee.ui.fragment.suggest;

import android.app.Activity;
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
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
import com.elrebex.property.committee.ui.activity.ToAssignSuggestDetailActivity;
import com.elrebex.property.committee.util.ztscutil.MyImageLoadUtil;

import java.util.List;

public class SuggestToDealFragmentList extends BaseSupportFragment {
    /**
     * Sent as rateStatus when the member confirms the suggestion is solved; UNSOLVED_STATUS is
     * sent from the other button.
     */
    public static final String SOLVED_STATUS = "5";
    public static final String UNSOLVED_STATUS = "3";
    /**
     * Request code for the detail screen; onActivityResult reloads the list only when this code
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_DEAL = 300;
    /**
     * Set through setDealCallback and called directly from the submit response, so it must be set
     * before a verdict's response arrives.
     */
    DealCallback dealCallback;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    private Unbinder unbinder;

    /**
     * Creates the fragment with the given message stored in its arguments.
     */
    public static SuggestToDealFragmentList newInstance(String msg) {
        Bundle args = new Bundle();
        args.putString(extraMsgKey, msg);
        SuggestToDealFragmentList fragment = new SuggestToDealFragmentList();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getInflateView() {
        return R.layout.fm_layout_to_deal_list;
    }

    /**
     * Holds the rows; both click handlers and submitDealResult index its current data list by
     * position.
     */
    private BaseQuickAdapter<SuggestListBean.ResultBean.ListBean, BaseViewHolder> adapter;

    @Override
    public void initListener() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // The adapter starts with null data, so rows appear only after loadSuggestList succeeds.
        adapter = new BaseQuickAdapter<SuggestListBean.ResultBean.ListBean, BaseViewHolder>(R.layout.item_layout_suggest_to_deal, null) {
            @Override
            protected void convert(BaseViewHolder helper, SuggestListBean.ResultBean.ListBean item) {
                ((RelativeLayout) helper.getView(R.id.rl_deal)).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_contant, item.getOpinionContent())
                        .setText(R.id.tv_title, item.getOpinionTitle())
                        .setText(R.id.tv_time, item.getCreateTimeStr())
                        .setText(R.id.tv_solve_msg, "这个问题我觉得还没有解决，漏水问题目前依然存...");
                // Registering both buttons as child views sends their taps to the
                // OnItemChildClickListener below instead of the row click listener.
                helper.addOnClickListener(new int[]{R.id.tv_done})
                        .addOnClickListener(new int[]{R.id.tv_not_have_done});

                RelativeLayout rlSolveBox = (RelativeLayout) helper.getView(R.id.rl_solve_box);
                // The reply box is hidden by default so a recycled row never keeps the previous
                // item's reply; it is shown only when a non-empty reply exists.
                rlSolveBox.setVisibility(View.GONE);
                List<SuggestListBean.ResultBean.ListBean.OpinionRateListBean> opinionRateList = item.getOpinionRateList();
                // Show the first reply, if there is one
                if (opinionRateList != null && opinionRateList.size() > 0) {
                    SuggestListBean.ResultBean.ListBean.OpinionRateListBean opinionRateListBean = opinionRateList.get(0);
                    if (!TextUtils.isEmpty(opinionRateListBean.getRateReply())) {
                        rlSolveBox.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_unsolve, "物业" + opinionRateListBean.getRateUserName() + "回复：")
                                .setText(R.id.tv_solve_msg, opinionRateListBean.getRateReply());
                    }
                }
                ImageView ivImage = (ImageView) helper.getView(R.id.iv_img);
                String imageUrls = item.getImageUrls();
                MyImageLoadUtil.loadImage(getActivity(), ivImage, imageUrls);

            }
        };

        rvList.setAdapter(adapter);
        // Binding gives the adapter its RecyclerView, which it needs to find the item child views
        // used by the child click listener.
        adapter.bindToRecyclerView(rvList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ToAssignSuggestDetailActivity.class);
                Bundle bundle = new Bundle();
                // Position indexes the adapter's current data; the whole ListBean goes into the
                // extras as a Serializable under "bean", with status "deal".
                List<SuggestListBean.ResultBean.ListBean> dataList = adapter.getData();
                SuggestListBean.ResultBean.ListBean listBean = dataList.get(position);
                bundle.putSerializable("bean", listBean);
                intent.putExtra("status", "deal");
                intent.putExtras(bundle);
                // Started for a result so that onActivityResult can refresh the list when the
                // detail screen finishes with RESULT_OK.
                startActivityForResult(intent, REQUEST_CODE_DEAL);
            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSuggestList();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the two registered button ids reach this switch; each shows a confirm
                // dialog and submits from the left-button callback, while the right callback only
                // returns true.
                switch (view.getId()) {
                    case R.id.tv_done:
                        getDialog().builder().setDoubleButtonListener(new ADialog.DoubleButtonListener() {
                            @Override
                            public boolean onDoubleLeftCallback() {
                                // position is captured when the button is tapped and is read again
                                // only when the dialog is confirmed.
                                submitDealResult(SOLVED_STATUS, position);
                                return true;
                            }

                            @Override
                            public boolean onDoubleRightCallback() {
                                return true;
                            }
                        }).showDoubleButtonDialog("你确定当前问题已解决吗？", "确认", "取消");
                        break;
                    case R.id.tv_not_have_done:
                        getDialog().builder().setDoubleButtonListener(new ADialog.DoubleButtonListener() {
                            @Override
                            public boolean onDoubleLeftCallback() {
                                submitDealResult(UNSOLVED_STATUS, position);
                                return true;
                            }

                            @Override
                            public boolean onDoubleRightCallback() {
                                return true;
                            }
                        }).showDoubleButtonDialog("你确定当前问题未解决吗？", "确认", "取消");
                        break;
                }
            }
        });
    }

    /**
     * Sends the chosen resolve status for the suggestion at the given position.
     */
    private void submitDealResult(String resoveStatus, int position) {
        // The row is read by index from the adapter's live data, so position must still be in
        // range when the dialog is confirmed.
        List<SuggestListBean.ResultBean.ListBean> data = adapter.getData();
        SuggestListBean.ResultBean.ListBean listBean = data.get(position);
        String id = listBean.getId();
        List<SuggestListBean.ResultBean.ListBean.OpinionRateListBean> rateList = listBean.getOpinionRateList();
        // The first rate reply is sent back with the verdict, or null when the row has no rate
        // list or the list is empty.
        String rateReply = (rateList != null && !rateList.isEmpty()) ? rateList.get(0).getRateReply() : null;
        // tag(this) labels the request with this fragment so that OkGo can find it by tag.
        OkGo.<SuggestionAssignResultBean>post(API.getCommitMemberReviewOpinionUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("rateStatus", resoveStatus)
                .params("opinionId", id)
                .params("rateReply", rateReply)
                .execute(new JsonCallback<SuggestionAssignResultBean>(SuggestionAssignResultBean.class) {

                    @Override
                    public void onSuccess(Response<SuggestionAssignResultBean> response) {
                        SuggestionAssignResultBean body = response.body();
                        // Failure is checked at two levels: a non-200 code shows the server
                        // message as a toast and stops, and a non-zero result status shows a fail
                        // dialog with the result information.
                        if (body.getCode() != 200) {
                            ToastUtils.showToast(body.getMessage());
                            return;
                        }
                        if (body.getResult().getStatus() != 0) {
                            getDialog().builder().setFailListener(new ADialog.SingleButtonListener() {
                                @Override
                                public boolean onSingleCallback() {
                                    return true;
                                }
                            }).showFailDialog("确认失败：" + body.getResult().getInformation(), "确定");
                        } else {
                            getDialog().builder().setSuccessListener(new ADialog.SingleButtonListener() {
                                @Override
                                public boolean onSingleCallback() {
                                    // The list reloads only after the user dismisses the success
                                    // dialog, not as soon as the response arrives.
                                    loadSuggestList();
                                    return true;
                                }
                            }).showSuccessDialog("确认成功", "确定");

                        }
                        // This is reached after either dialog, so the callback fires for both zero
                        // and non-zero result statuses, but not for a non-200 code or a request
                        // error.
                        dealCallback.onDealFinished();

                    }

                    @Override
                    public void onError(Response<SuggestionAssignResultBean> response) {
                        // A failed request shows a fixed toast, and neither the DealCallback nor a
                        // reload runs.
                        ToastUtils.showToast("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<SuggestionAssignResultBean, ? extends Request> request) {
                        super.onStart(request);
                        // The loading indicator brackets the request; onFinish dismisses it and
                        // also stops the swipe spinner.
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                        srl.setRefreshing(false);
                    }
                });

    }

    @Override
    public void initData() {
        // First load of the list when the fragment initializes its data.
        loadSuggestList();
    }

    public void setDealCallback(DealCallback dealSuggestionCallBack) {
        this.dealCallback = dealSuggestionCallBack;
    }

    private void loadSuggestList() {
        String url = "";
        // The query url depends on the committee role of the user
        if ("COMMITTEE_SUPERVISOR".equals(UserInformationManager.getInstance().getCommitteeType())) {
            url = API.getQueryOpinionForSuperUrl();
        } else if ("COMMITTEE_DIRECTOR".equals(UserInformationManager.getInstance().getCommitteeType())
                || "COMMITTEE_ORDINARY".equals(UserInformationManager.getInstance().getCommitteeType())
                || UserInformationManager.getInstance().getTemporaryRole() == 3) {
            url = API.getQueryAppointOpinionForCommitMemberUrl();
        }
        OkGo.<SuggestListBean>post(url)
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("villageId", UserInformationManager.getInstance().getVillageId())
                .params("queryType", "2")
                .params("pageNum", "1")
                .params("pageCount", "1000")
                .execute(new JsonCallback<SuggestListBean>(SuggestListBean.class) {

                    @Override
                    public void onSuccess(Response<SuggestListBean> response) {
                        SuggestListBean body = response.body();
                        if (body.getCode() != 200) {
                            ToastUtils.showToast(body.getMessage());
                            return;
                        }
                        // A non-zero result status shows the information text and keeps the rows
                        // that are already displayed.
                        if (body.getResult().getStatus() != 0) {
                            ToastUtils.showToast(body.getResult().getInformation());
                            return;
                        }
                        SuggestListBean.ResultBean result = body.getResult();
                        List<SuggestListBean.ResultBean.ListBean> list = result.getList();
                        // A null list leaves the current rows in place, whereas an empty list
                        // replaces them with nothing.
                        if (list != null) {
                            adapter.setNewData(list);
                        }
                    }

                    @Override
                    public void onError(Response<SuggestListBean> response) {
                        ToastUtils.showToast("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<SuggestListBean, ? extends Request> request) {
                        super.onStart(request);
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                        // Ends the pull-to-refresh spinner whether the load succeeded or failed.
                        srl.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so a cancelled detail screen or another request code leaves
        // the list unchanged.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == REQUEST_CODE_DEAL)) {
            loadSuggestList();
        }
    }

    /**
     * Implemented by the host so it can react once a verdict response has been handled.
     */
    public interface DealCallback {
        void onDealFinished();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds rvList and srl to the inflated root view and keeps the Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields so the fragment stops holding the destroyed view
        // hierarchy.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
