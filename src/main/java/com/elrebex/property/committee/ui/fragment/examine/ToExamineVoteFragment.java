/*
 * Shows the vote subjects awaiting examination as a pull-to-refresh list and opens a detail screen
 * for the tapped one. initData builds the adapter and makes the first load. Pull-to-refresh and an
 * OK result from the detail screen each repeat the same POST through loadVoteList. Its callback
 * replaces the adapter's data and, when the request finishes, hides both the loading indicator and
 * the refresh spinner. The adapter turns each subject into a row with author, position tags,
 * avatar and audience text.
 */
package com.elrebex.property.committee.ui.fragment.examine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.squareup.picasso.Picasso;
import com.rentalio.loadingview.customview.RoundImageView;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseSupportFragment;
import com.elrebex.property.committee.bean.VoteListBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.activity.ExamineVoteDetailActivity;

import java.util.List;

public class ToExamineVoteFragment extends BaseSupportFragment {

    @BindView(R.id.rv_option)
    RecyclerView rvOption;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    private MyAdapter adapter;

    @Override
    public int getInflateView() {
        return R.layout.fragment_to_examine;
    }

    @Override
    public void initListener() {
        // Each pull gesture reruns the full query; the spinner is switched off in the request's
        // onFinish, so it stops whether the load succeeds or fails.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVoteList();
            }
        });
    }

    /**
     * The message is kept in the arguments bundle under the inherited key, so it comes back with
     * the fragment when the system recreates it.
     */
    public static ToExamineVoteFragment newInstance(String msg) {

        Bundle args = new Bundle();

        args.putString(extraMsgKey, msg);

        ToExamineVoteFragment fragment = new ToExamineVoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        srl.setColorSchemeColors(colors);


        // Starts with no data; rows appear only after loadVoteList succeeds with a non-null list.
        adapter = new MyAdapter(R.layout.item_to_examine_vote, null);
        rvOption.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOption.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The adapter's data is the list last passed to setNewData, so position indexes
                // the same subject the tapped row shows.
                VoteListBean.ResultBean.VoteSubjectListBean bean = (VoteListBean.ResultBean.VoteSubjectListBean) adapter.getData().get(position);
                bundle.putSerializable("bean", bean);
                // Started for a result so onActivityResult can reload the list after the detail
                // screen reports success.
                startActForResult(bundle, ExamineVoteDetailActivity.class, EXAMINE_DETAIL_REQUEST_CODE);
            }
        });


        loadVoteList();
    }

    private void loadVoteList() {
        // Always requests page 1 with a page size of 1000 over a fixed 2000-to-2100 time window,
        // so one response is meant to hold the whole list; checkStatus and timeType are sent as
        // fixed strings. The tag ties the request to this fragment so OkGo can cancel it by tag.
        OkGo.<VoteListBean>post(API.getQueryVoteSubjectUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("villageId", UserInformationManager.getInstance().getVillageId())
                .params("businessId", "committee")
                .params("timeType", "1")
                .params("pageNum", "1")
                .params("pageCount", "1000")
                .params("startTime", "2000-01-01 00:00:00")
                .params("endTime", "2100-01-01 00:00:00")
                .params("checkStatus", "3")
                .execute(new JsonCallback<VoteListBean>(VoteListBean.class) {
                    @Override
                    public void onSuccess(Response<VoteListBean> response) {
                        VoteListBean body = response.body();
                        // Two levels of failure are checked in order: a code other than 200 shows
                        // the body message, then a result status other than 0 shows the result's
                        // information text; either way the current rows stay as they were.
                        if (body.getCode() != 200) {
                            ToastUtils.show(body.getMessage());
                            return;
                        }
                        if (body.getResult().getStatus() != 0) {
                            ToastUtils.show(body.getResult().getInformation());
                            return;
                        }

                        VoteListBean.ResultBean result = body.getResult();
                        List<VoteListBean.ResultBean.VoteSubjectListBean> list = result.getVoteSubjectList();
                        // A null list keeps the rows already shown instead of clearing them.
                        if (list != null) {
                            adapter.setNewData(list);
                        }
                    }

                    @Override
                    public void onError(Response<VoteListBean> response) {
                        // Any request error shows one fixed message and leaves the list with its
                        // previous contents.
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<VoteListBean, ? extends Request> request) {
                        super.onStart(request);
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        // Runs after onSuccess or onError, so the loading indicator and the swipe
                        // spinner are cleared on every outcome.
                        super.onFinish();
                        dismissLoading();
                        srl.setRefreshing(false);
                    }
                });
    }

    public static final int EXAMINE_DETAIL_REQUEST_CODE = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the detail request code triggers a reload; a cancelled return
        // leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EXAMINE_DETAIL_REQUEST_CODE) {
                //从ExamineVoteDetailActivity处返回
                loadVoteList();
            }
        }
    }


    /**
     * Rows are recycled, so convert sets the visibility of both tag views in every branch instead
     * of relying on the layout default.
     */
    public class MyAdapter extends BaseQuickAdapter<VoteListBean.ResultBean.VoteSubjectListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<VoteListBean.ResultBean.VoteSubjectListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VoteListBean.ResultBean.VoteSubjectListBean item) {
            helper.setText(R.id.tv_user_name, item.getCreateUserName())//姓名
                    .setText(R.id.tv_title, item.getVoteSubject())//标题
                    .setText(R.id.tv_content, item.getVoteContent())//内容
                    .setText(R.id.tv_create_time, item.getCreateDate());//创建时间

            TextView tvPosition = helper.getView(R.id.tv_positon);//业委会职位
            TextView tvIsManager = helper.getView(R.id.tv_is_manager);//是否是物业管理人员
            // Temporary role 3 shows the manager tag; any other value hides it.
            if (item.getTemporaryRole() == 3) {
                tvIsManager.setVisibility(View.VISIBLE);
            } else {
                tvIsManager.setVisibility(View.GONE);
            }

            // Owner accounts always get the fixed owner label even when a position is present;
            // others show their position text, and a null or empty position hides the tag.
            if ("COMMITTEE_OWNER".equals(item.getUserTypeCode())) {
                tvPosition.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_positon, "业主");//业委会职位
            } else if( !TextUtils.isEmpty(item.getCreateUserPosition())){
                tvPosition.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_positon, ""+item.getCreateUserPosition());//业委会职位
            }else{
                tvPosition.setVisibility(View.GONE);
            }

            RoundImageView ivUser = helper.getView(R.id.iv_user_icon);//业主图像
            // Starts non-empty so load is never handed an empty path; a path that cannot be loaded
            // ends in the error drawable, the same default avatar used as the placeholder.
            String url = "aaa";
            String headImageUrl = item.getCreateUserHeadImageUrl();
            if (!TextUtils.isEmpty(headImageUrl)) {
                url = headImageUrl;
            }
            Picasso.with(getActivity()).load(url).placeholder(R.drawable.ic_moren_touxiang_boy).error(R.drawable.ic_moren_touxiang_boy).into(ivUser);

            int objtype = item.getReleaseObjType();
            // Release object types 0 to 4 map to fixed audience labels; any other value sets no
            // text.
            switch (objtype) {
                case 0:
                    helper.setText(R.id.tv_range, "业委会成员");
                    break;
                case 1:
                    helper.setText(R.id.tv_range, "全部业主");
                    break;
                case 2:
                    helper.setText(R.id.tv_range, "部分业主");

                    break;
                case 3:
                    helper.setText(R.id.tv_range, "业委会加全部业主");
                    break;
                case 4:
                    helper.setText(R.id.tv_range, "业委会加部分业主");
                    break;
            }
        }
    }


    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding follows the base inflation because it needs the root view to find rvOption and
        // srl.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran for this instance; unbind clears both bound
        // fields.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
