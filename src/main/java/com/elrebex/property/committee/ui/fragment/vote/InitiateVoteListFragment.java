/*
 * Shows the current user's own vote subjects in a swipe-to-refresh list, in voting mode or review
 * mode depending on the tag passed to newInstance. initData copies that tag into listType, builds
 * the adapter and calls loadVoteList. loadVoteList posts the query and replaces the adapter data
 * when it succeeds. Pull-to-refresh, a confirmed successful delete and an OK result from the edit
 * screen all call loadVoteList again. Row buttons delete a subject through deleteVote after a
 * confirmation dialog, open the edit screen with request code 200, or open the detail screen with
 * request code 100. MyAdapter reads listType and the user's role when it binds each row.
 */
package com.elrebex.property.committee.ui.fragment.vote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.elrebex.property.committee.bean.DeleteNoticeResultBean;
import com.elrebex.property.committee.bean.VoteListBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.activity.InitiateVoteActivity;
import com.elrebex.property.committee.ui.activity.VoteDetailActivity;
import com.elrebex.property.committee.util.ztscutil.MyUtil;

import java.util.List;

public class InitiateVoteListFragment extends BaseSupportFragment {

    @BindView(R.id.rv_vote)
    RecyclerView rvVote;
    /**
     * Set in onCreateView and released in onDestroyView; it holds the bindings for rvVote and srl.
     */
    Unbinder unbinder;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    private MyAdapter adapter;
    /**
     * Argument key for the list type; newInstance stores TYPE_VOTING or TYPE_EXAMINE under it.
     */
    public static final String EXTRA_TAG = "extra_tag";
    public static final int TYPE_VOTING = 1;
    public static final int TYPE_EXAMINE = 2;
    /**
     * Copied from the EXTRA_TAG argument in initData; it decides the checkStatus that loadVoteList
     * sends and which row controls MyAdapter shows.
     */
    private int listType;

    /**
     * Builds the arguments that initData depends on: the stored Integer under EXTRA_TAG is unboxed
     * there, so a fragment made without these arguments has no list type to read. msg goes under
     * the inherited extraMsgKey.
     */
    public static final InitiateVoteListFragment newInstance(String msg, int tag) {
        Bundle mBundle = new Bundle();
        mBundle.putString(extraMsgKey, msg);
        mBundle.putInt(EXTRA_TAG, tag);
        InitiateVoteListFragment mFragment = new InitiateVoteListFragment();
        mFragment.setArguments(mBundle);
        return mFragment;
    }


    @Override
    public int getInflateView() {
        return R.layout.layout_fragment_initiate_vote_list;
    }

    @Override
    public void initListener() {
        // Each pull re-runs the full query, and that request's onFinish turns the spinner off.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVoteList();
            }
        });
    }

    @Override
    public void initData() {
        listType = (int) getArguments().get(EXTRA_TAG);
        srl.setColorSchemeColors(colors);
        // Starts with no data, so the list stays empty until loadVoteList succeeds.
        adapter = new MyAdapter(R.layout.item_initiate_vote_list, null);
        rvVote.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvVote.setAdapter(adapter);
        // Fires only for the child ids that convert registers with addOnClickListener.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_delete:
                        getDialog().builder().setDoubleButtonListener(new ADialog.DoubleButtonListener() {
                            @Override
                            public boolean onDoubleLeftCallback() {
                                // The item is looked up by the position captured at click time,
                                // but only once the confirm button is pressed; the other button
                                // just closes the dialog.
                                VoteListBean.ResultBean.VoteSubjectListBean voteSubjectListBean = InitiateVoteListFragment.this.adapter.getData().get(position);
                                deleteVote(voteSubjectListBean.getVoteSubjectId());
                                return true;
                            }

                            @Override
                            public boolean onDoubleRightCallback() {
                                return true;
                            }
                        }).showDoubleButtonDialog("您确认要删除这条内容吗？", "确定", "取消");
                        break;
                    case R.id.tv_edit:
                        VoteListBean.ResultBean.VoteSubjectListBean voteSubjectListBean = InitiateVoteListFragment.this.adapter.getData().get(position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", voteSubjectListBean);
                        // Request code 200 is the only one that onActivityResult answers with a
                        // reload, once the edit screen returns RESULT_OK.
                        startActForResult(bundle, InitiateVoteActivity.class, 200);
                        break;
                    case R.id.tv_look_detail:
                        VoteListBean.ResultBean.VoteSubjectListBean bean = InitiateVoteListFragment.this.adapter.getData().get(position);
                        Intent intent2 = new Intent(getActivity(), VoteDetailActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("bean", bean);
                        intent2.putExtras(bundle2);
                        // Opens the detail in voting mode whatever listType is; request code 100
                        // has no branch in onActivityResult, so coming back from the detail screen
                        // does not reload.
                        intent2.putExtra("form_tag", VoteDetailActivity.VOTING_MODE);
                        startActivityForResult(intent2, 100);
                        break;
                }
            }

        });
        loadVoteList();
    }

    /**
     * Sends one id as voteSubjectIds. Success needs both code 200 and a result status of 0; the
     * success dialog's button then calls loadVoteList so the removed row disappears. A non-zero
     * status puts the server's information into a failure dialog, any other code toasts the
     * message, and request errors reach onError with a fixed toast.
     */
    private void deleteVote(String voteSubjectId) {
        OkGo.<DeleteNoticeResultBean>post(API.getDeleteVoteSubjectUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("voteSubjectIds", voteSubjectId)
                .execute(new JsonCallback<DeleteNoticeResultBean>(DeleteNoticeResultBean.class) {
                    @Override
                    public void onSuccess(Response<DeleteNoticeResultBean> response) {
                        DeleteNoticeResultBean resultBean = response.body();
                        if (resultBean.getCode() == 200) {
                            if (resultBean.getResult().getStatus() == 0) {
                                getDialog().builder().setSuccessListener(new ADialog.SingleButtonListener() {
                                    @Override
                                    public boolean onSingleCallback() {
                                        loadVoteList();
                                        return true;
                                    }
                                }).showSuccessDialog("删除成功", "确定");
                            } else {
                                getDialog().builder().setFailureListener(new ADialog.SingleButtonListener() {
                                    @Override
                                    public boolean onSingleCallback() {
                                        return true;
                                    }
                                }).showFailureDialog("删除失败：" + resultBean.getResult().getInformation(), "确定");
                            }
                        } else {
                            ToastUtils.show(resultBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<DeleteNoticeResultBean> response) {
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    // The loading indicator is shown just before the request goes out and hidden
                    // again in onFinish.
                    @Override
                    public void onStart(Request<DeleteNoticeResultBean, ? extends Request> request) {
                        super.onStart(request);
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit flow's code 200 with RESULT_OK triggers a reload; cancelled results and
        // code 100 are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 200) {
                loadVoteList();
            }
        }
    }


    /**
     * Queries subjects created by the current user in the current village, with a fixed, very wide
     * date window so that a subject's age never filters it out. checkStatus is "2" when listType
     * is 2 and "1" for every other value, so TYPE_VOTING sends "1". On code 200 with status 0 the
     * returned list replaces the adapter data, while a null list keeps the rows already shown.
     */
    public void loadVoteList() {
        OkGo.<VoteListBean>post(API.getQueryVoteSubjectUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("villageId", UserInformationManager.getInstance().getVillageId())
                .params("businessId", "committee")
                .params("timeType", "1")
                .params("startTime", "2000-01-01")
                .params("endTime", "2100-01-01")
                .params("createUserId", UserInformationManager.getInstance().getUserId())
                .params("voteStatus", "9")
                .params("checkStatus", listType == 2 ? "2" : "1")
                .execute(new JsonCallback<VoteListBean>(VoteListBean.class) {
                    @Override
                    public void onSuccess(Response<VoteListBean> response) {
                        VoteListBean resultBean = response.body();
                        if (resultBean.getCode() == 200) {
                            if (resultBean.getResult().getStatus() == 0) {
                                VoteListBean.ResultBean voteSubjectList = resultBean.getResult();
                                List<VoteListBean.ResultBean.VoteSubjectListBean> result = voteSubjectList.getVoteSubjectList();
                                if (result != null) {
                                    adapter.setNewData(result);
                                }
                            } else {
                                ToastUtils.show(resultBean.getResult().getInformation());
                            }
                        } else {
                            ToastUtils.show(resultBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<VoteListBean> response) {
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<VoteListBean, ? extends Request> request) {
                        super.onStart(request);
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                        // Stops the pull-to-refresh spinner after both success and error, and also
                        // after a load started from initData, a delete or an activity result.
                        srl.setRefreshing(false);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and binding follows, so the @BindView fields stay
        // null until this method has run.
        View inflateView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflateView);
        return inflateView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvVote and srl through the binding created in onCreateView.
        unbinder.unbind();
    }

    /**
     * Inner class, so convert can read listType and call the fragment's getActivity and
     * getResources.
     */
    public class MyAdapter extends BaseQuickAdapter<VoteListBean.ResultBean.VoteSubjectListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<VoteListBean.ResultBean.VoteSubjectListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, VoteListBean.ResultBean.VoteSubjectListBean item) {
            holder.setText(R.id.tv_title, item.getVoteSubject())
                    .setText(R.id.tv_content, item.getVoteContent());
            TextView tvPartCount = holder.getView(R.id.tv_part_count);
            TextView tvLookDetail = holder.getView(R.id.tv_look_detail);
            RelativeLayout rlDo = holder.getView(R.id.rl_do);
            RelativeLayout rlTag = holder.getView(R.id.rl_tag);
            ImageView imageView = holder.getView(R.id.iv_1);
            RelativeLayout rlStatus = holder.getView(R.id.rl_status);
            TextView tvStatus = holder.getView(R.id.tv_status);
            RelativeLayout rlExamineStatus = holder.getView(R.id.rl_examine_status);
            TextView tvExamineStatus = holder.getView(R.id.tv_examine_status);

            // Directors and users whose temporary role is 3 get one time label and everyone else
            // gets another; both show the formatted creation date.
            if ("COMMITTEE_DIRECTOR".equals(UserInformationManager.getInstance().getCommitteeType()) ||
                    UserInformationManager.getInstance().getTemporaryRole() == 3) {
                holder.setText(R.id.tv1, "发起时间").setText(R.id.tv_time, MyUtil.formatDate(item.getCreateDate()));
            } else {
                holder.setText(R.id.tv1, "申请时间").setText(R.id.tv_time, MyUtil.formatDate(item.getCreateDate()));
            }
            // Voting mode shows the detail link and the status tag; any other listType, such as
            // TYPE_EXAMINE, shows the rl_do action row instead.
            if (listType == TYPE_VOTING) {
                tvPartCount.setText(item.getPartCount() + "人参与了投票");
                rlDo.setVisibility(View.GONE);
                tvLookDetail.setVisibility(View.VISIBLE);
                /**
                 * 状态
                 */
                if (item.getCheckStatus() == 2) {
                    // checkStatus 2 replaces the participant count and tag with the review status;
                    // 0 hides all three; any other value shows the tag and count and hides the
                    // review status.
                    tvPartCount.setVisibility(View.GONE);
                    rlExamineStatus.setVisibility(View.VISIBLE);
                    rlTag.setVisibility(View.GONE);
                } else if (item.getCheckStatus() == 0) {
                    rlTag.setVisibility(View.GONE);
                    tvPartCount.setVisibility(View.GONE);
                    rlExamineStatus.setVisibility(View.GONE);
                } else {
                    rlTag.setVisibility(View.VISIBLE);
                    tvPartCount.setVisibility(View.VISIBLE);
                    rlExamineStatus.setVisibility(View.GONE);
                }
                // Values 1, 2 and 0 each set the icon, background, label and text colour; any
                // other value leaves these views as the recycled holder last had them.
                int voteStatus = item.getVoteStatus();
                if (voteStatus == 1) {
                    //进行中
                    imageView.setImageResource(R.drawable.tag_ic_small_time);
                    rlStatus.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_tag_vote));
                    holder.setText(R.id.tv_status, "进行中");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_bg_ffffff));
                } else if (voteStatus == 2) {
                    //已结束
                    imageView.setImageResource(R.drawable.tag_ic_small_yijieshu);
                    rlStatus.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_tag_vote_end));
                    holder.setText(R.id.tv_status, "已结束");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_bg_ffffff));
                } else if (voteStatus == 0) {
                    //未开始
                    holder.setText(R.id.tv_status, "未开始");
                    imageView.setImageResource(R.drawable.tag_ic_small_weikaishi);
                    rlStatus.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_tag_vote_not_start));
                    tvStatus.setTextColor(getResources().getColor(R.color.theme_blue));
                }
            } else {
                // Hides the detail link and the tag and shows rl_do; participant count and review
                // status keep whatever visibility they already had.
                tvLookDetail.setVisibility(View.GONE);
                rlDo.setVisibility(View.VISIBLE);
                rlTag.setVisibility(View.GONE);
            }
            // Registered on every bind so the adapter routes these three ids to the
            // OnItemChildClickListener set in initData.
            holder.addOnClickListener(new int[]{R.id.tv_delete})
                    .addOnClickListener(new int[]{R.id.tv_edit})
                    .addOnClickListener(new int[]{R.id.tv_look_detail});

        }
    }
}
