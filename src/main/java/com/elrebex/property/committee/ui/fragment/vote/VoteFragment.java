/*
 * Shows a pull-to-refresh list of vote subjects fetched from the server, either open votes or past
 * ones depending on the integer tag passed to newInstance. onCreateView binds rvVote and srl
 * through ButterKnife, initData reads the tag into voteType, builds the adapter and starts the
 * first load, and initListener makes a swipe reload the list. loadVotes posts the user's
 * credentials and a status filter derived from voteType, then replaces the adapter data when the
 * reply succeeds. Tapping a row opens VoteDetailActivity for a result, and an OK result for that
 * request reloads the list. The adapter also reads voteType, so the request and each row's time
 * label follow the same tab type.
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseSupportFragment;
import com.elrebex.property.committee.bean.VoteListBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.activity.VoteDetailActivity;
import com.elrebex.property.committee.util.ztscutil.MyUtil;

import java.util.List;

public class VoteFragment extends BaseSupportFragment {
    /**
     * Values of the tag argument: TYPE_VOTING selects open votes (voteStatus "1") and a deadline
     * label, while any other value, TYPE_HISTORY included, is treated as history (voteStatus "2")
     * with a start-to-end span.
     */
    public static final int TYPE_VOTING = 1;
    public static final int TYPE_HISTORY = 2;
    public static final String EXTRA_TAG = "extra_tag";

    @BindView(R.id.rv_vote)
    RecyclerView rvVote;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    private Unbinder unbinder;
    private MyAdapter adapter;
    private int voteType;

    /**
     * Request code checked in onActivityResult; only a RESULT_OK return under this code triggers a
     * reload.
     */
    public static final int REQUEST_VOTE_DETAIL = 100;
    public static final int REQUEST_CODE_OTHER = 200;


    /**
     * Puts the message and the tab type into the arguments bundle so they are kept when the
     * fragment is re-created; initData later reads the tag back.
     */
    public static VoteFragment newInstance(String msg, int tag) {

        Bundle args = new Bundle();
        args.putString(extraMsgKey, msg);
        args.putInt(EXTRA_TAG, tag);
        VoteFragment fragment = new VoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getInflateView() {
        return R.layout.layout_fragment_vote;
    }

    @Override
    public void initListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVotes();
            }
        });
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // Without arguments voteType stays 0, which is not TYPE_VOTING, so the list loads and
            // renders as history.
            voteType = (int) getArguments().get(EXTRA_TAG);

        }
        srl.setColorSchemeColors(colors);
        // The adapter starts with null data; rows appear only after loadVotes delivers a list.
        adapter = new MyAdapter(R.layout.item_vote_list, null);
        rvVote.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvVote.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads the row's bean from the fragment's adapter rather than the callback
                // parameter, which is the same adapter here, and passes it as a Serializable extra
                // under "bean" with the detail screen opened in its result mode.
                VoteListBean.ResultBean.VoteSubjectListBean voteSubjectListBean = VoteFragment.this.adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), VoteDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", voteSubjectListBean);
                intent.putExtra("form_tag", VoteDetailActivity.RESULT_MODE);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_VOTE_DETAIL);
            }
        });
        // Loads at once so the list is filled without waiting for a swipe.
        loadVotes();
    }

    public class MyAdapter extends BaseQuickAdapter<VoteListBean.ResultBean.VoteSubjectListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<VoteListBean.ResultBean.VoteSubjectListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VoteListBean.ResultBean.VoteSubjectListBean item) {
            // tv_time is set here to the raw end time but is overwritten further down with a
            // formatted value chosen by voteType.
            helper.setText(R.id.tv_time, item.getVoteEndTime())
                    .setText(R.id.tv_title, item.getVoteSubject())
                    .setText(R.id.tv_content, item.getVoteContent());
            TextView tvPartCount = helper.getView(R.id.tv_part_count);
            // Appends the participant count to a fixed suffix, so a count of 12 gives "12人参与了投票".
            tvPartCount.setText(item.getPartCount() + "人参与了投票");
            tvPartCount.setVisibility(View.VISIBLE);
            RelativeLayout rlStatus = helper.getView(R.id.rl_status);
            ImageView ivStatus = helper.getView(R.id.iv_1);
            TextView tvStatus = helper.getView(R.id.tv_status);
            // The subject counts as voted when any option has isVoted equal to 1; the loop stops
            // at the first match, so options [0, 1, 0] give true at index 1, and an empty option
            // list leaves it false.
            boolean isVoted = false;

            List<VoteListBean.ResultBean.VoteSubjectListBean.OptionListBean> optionList = item.getOptionList();
            for (int i = 0; i < optionList.size(); i++) {
                int isVoted1 = optionList.get(i).getIsVoted();
                if (isVoted1 == 1) {
                    isVoted = true;
                    break;
                }
            }
            // Voted rows get the voted icon, the vote tag background and white text reading "已投票";
            // the rest get the not-started background with theme-blue text reading "未投票".
            if (isVoted) {
                ivStatus.setImageResource(R.drawable.tag_ic_small_toupiao);
                rlStatus.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_tag_vote));
                helper.setText(R.id.tv_status, "已投票");
                tvStatus.setTextColor(getResources().getColor(R.color.color_bg_ffffff));
            } else {
                helper.setText(R.id.tv_status, "未投票");
                ivStatus.setImageResource(R.drawable.tag_ic_small_weitoupiao);
                rlStatus.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_tag_vote_not_start));
                tvStatus.setTextColor(getResources().getColor(R.color.theme_blue));
            }

            // Open votes show only the formatted deadline; every other type shows start and end
            // joined by a hyphen, each formatted by MyUtil.formatTime.
            if (voteType == TYPE_VOTING) {
                helper.setText(R.id.tv1, "投票截止")
                .setText(R.id.tv_time,MyUtil.formatDeadlineTime(item.getVoteEndTime()));
            } else {
                helper.setText(R.id.tv1, "投票时间")
                .setText(R.id.tv_time,MyUtil.formatTime(item.getVoteStartTime())+ "-" + MyUtil.formatTime(item.getVoteEndTime()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen returns RESULT_OK for REQUEST_VOTE_DETAIL; a
        // cancelled return leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_VOTE_DETAIL) {
                loadVotes();
            }
        }
    }

    /**
     * 加载投票列表
     */
    public void loadVotes() {
        // Tags the request with this fragment and reads the credentials from
        // UserInformationManager at call time; the time window is a fixed wide range, and
        // voteStatus is "1" for open votes and "2" otherwise.
        PostRequest the = OkGo.post(API.getQueryVoteSubjectUrl()).tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("villageId", UserInformationManager.getInstance().getVillageId())
                .params("businessId", "committee")
                .params("timeType", "1")
                .params("startTime", "2000-01-01")
                .params("endTime", "2100-01-01")
                .params("voteStatus", voteType == TYPE_VOTING ? "1" : "2");
        the
                .execute(new JsonCallback<VoteListBean>(VoteListBean.class) {
                    @Override
                    public void onSuccess(Response<VoteListBean> response) {
                        VoteListBean voteListBean = response.body();
                        // Failure is checked at two levels: a non-200 code toasts the top-level
                        // message, and a result status other than 0 toasts the result's
                        // information; either way the current rows stay.
                        if (voteListBean.getCode() != 200) {
                            ToastUtils.showToast(voteListBean.getMessage());
                            return;
                        } else {
                            if (voteListBean.getResult().getStatus() != 0) {
                                ToastUtils.showToast(voteListBean.getResult().getInformation());
                                return;

                            }
                            VoteListBean.ResultBean result = voteListBean.getResult();
                            List<VoteListBean.ResultBean.VoteSubjectListBean> voteSubjectList = result.getVoteSubjectList();
                            // A null subject list keeps the previous rows, while a non-null list,
                            // even an empty one, replaces them.
                            if (voteSubjectList != null) {
                                adapter.setNewData(voteSubjectList);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<VoteListBean> response) {
                        // Network or parse failures show a generic try-again-later toast and keep
                        // the current rows.
                        ToastUtils.showToast("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<VoteListBean, ? extends Request> request) {
                        super.onStart(request);
                        // Shows the loading indicator before the request goes out; onFinish hides
                        // it.
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success and error alike, so the loading indicator and the
                        // swipe spinner are both cleared whatever the outcome.
                        dismissLoading();
                        srl.setRefreshing(false);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds rvVote and srl to the view built by the base class and keeps the Unbinder so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Clears the bound view fields so the fragment stops referencing the destroyed view
            // hierarchy; unbinder is null only if onCreateView never ran.
            unbinder.unbind();
        }
    }
}
